// Stand-in for the QQ Connect SDK (com.tencent.tauth): nothing remote behind it.
package com.tencent.tauth;

/**
 * Why a QQ Connect request failed.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
