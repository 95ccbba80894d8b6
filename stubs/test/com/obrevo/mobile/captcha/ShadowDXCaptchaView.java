// Stand-in for the captcha's native library DXCaptcha-1.5.0 (not here): a Robolectric shadow of DXCaptchaView.
// It skips System.loadLibrary and answers startToLoad by passing the captcha: on the main looper the
// listener gets DXCAPTCHA_SUCCESS with {"token": DXRisk.getToken(appId, tokenConfig)}.
package com.obrevo.mobile.captcha;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obrevo.mobile.risk.DXRisk;

import java.util.HashMap;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = DXCaptchaView.class, isInAndroidSdk = false)
public class ShadowDXCaptchaView extends ShadowWebView {

    @RealObject
    private DXCaptchaView view;

    /**
     * Robolectric runs this empty method instead of DXCaptchaView's static initializer, so none of
     * that class's static setup happens in tests, unlike on a device, where it runs when the class
     * is first used.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void init(String appId) {
        ReflectionHelpers.setField(view, "mAppId", appId);
    }

    @Implementation
    protected void startToLoad(final DXCaptchaListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = DXRisk.getToken((String) ReflectionHelpers.getField(view, "mAppId"),
                        (HashMap<String, String>) ReflectionHelpers.getField(view, "mTokenConfig"));
                try {
                    JSONObject js = new JSONObject().put("event", "success").put("args", new JSONObject().put("token", token));
                    new DXCaptchaListener.JSBridgeProxyListener(listener).handleEvent(view, js, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ReflectionHelpers.callInstanceMethod(View.class, view, "setMeasuredDimension",
                ClassParameter.from(int.class, View.getDefaultSize(0, widthMeasureSpec)),
                ClassParameter.from(int.class, View.getDefaultSize(0, heightMeasureSpec)));
    }
}
