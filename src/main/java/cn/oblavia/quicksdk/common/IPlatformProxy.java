/*
 * Declares the operations a channel platform implementation provides: setup, listener
 * registration, toolbar, account, payment, role data, exit and resource release. Four of them take
 * their parameters as a JSON string.
 */
package cn.oblavia.quicksdk.common;

public interface IPlatformProxy {
    int getChannelID();

    void initSDK(String jsonParams);

    void setListener(String gameObject, String callback);

    boolean isFuncSupported(String funcName);

    void showToolBar(int place);

    void hideToolBar();

    void switchAccount();

    void logout();

    void showUserCenter();

    void submitExtraData(String jsonParams);

    void login(String jsonParams);

    void releaseSDKResource();

    void exit();

    void pay(String jsonParams);
}
