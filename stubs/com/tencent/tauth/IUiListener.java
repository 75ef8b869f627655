// Stand-in for the QQ SDK (not available here): receives the answers of the QQ stand-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
    void onError(UiError e);
    void onCancel();
}
