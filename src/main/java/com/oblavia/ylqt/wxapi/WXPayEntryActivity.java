/*
 * Exposes the GYSdk WeChat pay-result activity under this package, adding no behaviour of its own.
 */
package com.oblavia.ylqt.wxapi;

import android.os.Bundle;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends com.jalvero.gamesdk.wxapi.WXPayEntryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
