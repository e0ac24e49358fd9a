// Stand-in for the QQ Connect SDK (com.tencent.tauth): nothing remote behind it.
package com.tencent.tauth;

/**
 * Where a QQ Connect request reports back.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
