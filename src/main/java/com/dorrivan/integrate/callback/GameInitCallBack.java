/*
 * Tells the game whether the channel SDK started; SDKHelper calls one.
 */
package com.dorrivan.integrate.callback;

public interface GameInitCallBack {
    void initSuccess();
    void initFail();
}
