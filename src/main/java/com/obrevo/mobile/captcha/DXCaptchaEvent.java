/*
 * Maps event-name strings to constants by comparing each constant's jsName while ignoring case.
 */
package com.obrevo.mobile.captcha;

/**
 * 功能描述：DXCaptchaView的事件类型；JS事件名由fromString转换。
 */
public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS("success"),
    DXCAPTCHA_FAIL("fail"),
    DXCAPTCHA_UNKNOWN("unknown");

    private final String jsName;

    DXCaptchaEvent(String name) {
        this.jsName = name;
    }

    /**
     * Never null: an unknown event name gives DXCAPTCHA_UNKNOWN.
     */
    public static DXCaptchaEvent fromString(String name) {
        for (DXCaptchaEvent event : values()) {
            // equalsIgnoreCase returns false for null, so a null name also falls through to
            // DXCAPTCHA_UNKNOWN. The literal name unknown maps to that constant as well.
            if (event.jsName.equalsIgnoreCase(name)) {
                return event;
            }
        }
        return DXCAPTCHA_UNKNOWN;
    }
}
