/*
 * Collects string identifiers for SDK operations such as init, login, pay and exit as interface
 * constants, which are implicitly public, static and final. Several values match IPlatformProxy
 * method names, such as login and pay, while submitRole differs from submitExtraData.
 */
package cn.oblavia.quicksdk.common;

public interface FuncType {
    /**
     * 初始化SDK
     */
    String YL_SDK_FUNC_TYPE_INIT_SDK = "initSDK";

    /**
     * 显示浮动条
     */
    String YL_SDK_FUNC_TYPE_SHOW_TOOLBAR = "showToolBar";

    /**
     * 隐藏浮动条
     */
    String YL_SDK_FUNC_TYPE_HIDE_TOOLBAR = "hideToolBar";

    /**
     * 登陆
     */
    String YL_SDK_FUNC_TYPE_LOGIN = "login";

    /**
     * 切换账号
     */
    String YL_SDK_FUNC_TYPE_SWITCH_ACCOUNT = "switchAccount";

    /**
     * 账号失效
     */
    String YL_SDK_FUNC_TYPE_ACCOUNT_INVALID = "accountInvalid";

    /**
     * 游戏内注销
     */
    String YL_SDK_FUNC_TYPE_LOGOUT = "logout";

    /**
     * 付款
     */
    String YL_SDK_FUNC_TYPE_PAY = "pay";

    /**
     * 进入用户中心
     */
    String YL_SDK_FUNC_TYPE_ENTER_USER_CENTER = "showUserCenter";

    /**
     * 退出游戏
     */
    String YL_SDK_FUNC_TYPE_EXIT = "exit";

    /**
     * 上传角色信息
     */
    String YL_SDK_FUNC_TYPE_SUBMIT_ROLE = "submitRole";
}
