/*
 * Outcome of a role data submit; DYBSDK.setData does not answer it.
 */
package com.dorrivan.integrate.callback;

public interface GameSetDataBack {
    void setDataSuccess();
    void setDataFail();
}
