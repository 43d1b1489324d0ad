// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (SDK not served): the result
// callback of a QQ sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
