package com.obrevo.mobile.captcha.dx;

/**
 * Response callback of the captcha page's JS bridge.
 */
public interface b {
}
