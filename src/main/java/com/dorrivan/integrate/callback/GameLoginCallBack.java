/*
 * Login's outcome: a LoginResult with user id and token, or failure.
 */
package com.dorrivan.integrate.callback;

import com.dorrivan.integrate.bean.LoginResult;

public interface GameLoginCallBack {
    void loginSuccess(LoginResult loginResult);
    void loginFail();
}
