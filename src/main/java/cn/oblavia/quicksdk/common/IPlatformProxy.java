package cn.oblavia.quicksdk.common;

public interface IPlatformProxy {
    int getChannelID();

    void initSDK(String paramString);

    void setListener(String paramString1, String paramString2);

    boolean isFuncSupported(String paramString);

    void showToolBar(int paramInt);

    void hideToolBar();

    void switchAccount();

    void logout();

    void showUserCenter();

    void submitExtraData(String paramString);

    void login(String paramString);

    void releaseSDKResource();

    void exit();

    void pay(String paramString);
}
