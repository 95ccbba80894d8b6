/*
 * Defines the callback that DXCaptchaView events reach, plus two implementations that forward to a
 * wrapped listener. JSBridgeProxyListener is the JavaScript-facing entry. Its JSONObject
 * handleEvent reads an event name and an args object, flattens args into a string map, and
 * forwards a DXCaptchaEvent. Its onCaptchaJsLoaded and initDXCaptchaData call back into the
 * DXCaptchaView that raised them. DXCaptchaListenerWrapper only forwards. Both implementations
 * drop events when the wrapped listener is null.
 */
package com.obrevo.mobile.captcha;

import android.webkit.WebView;

import com.obrevo.mobile.captcha.dx.b;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：DXCapthca的监听器；可以获取到DXCaptchaView的事件。
 */
public interface DXCaptchaListener {
    /**
     * DXCaptchaView组件发生变化时调用
     * @param view    产生本次事件的DXCaptchaView实体
     * @param event   事件类型
     * @param data    返回数据
     */
    public void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> data);


    public class JSBridgeProxyListener implements DXCaptchaListener {

        private DXCaptchaListener mListener = null;

        public JSBridgeProxyListener(DXCaptchaListener listener) {
            this.mListener = listener;
        }

        @Override
        public void handleEvent(WebView view, DXCaptchaEvent event,
                                Map<String, String> data) {
            if (this.mListener != null) {
                mListener.handleEvent(view, event, data);
            }
        }

        public void onCaptchaJsLoaded(WebView webView, JSONObject json,
                                      b responseCallback) {
            // Only a DXCaptchaView reacts. It starts uploadToken, whose result is later posted to
            // that view's UI handler.
            if (webView != null) {
                if (webView instanceof DXCaptchaView) {
                    ((DXCaptchaView) webView).uploadToken();
                }
            }
        }

        public void initDXCaptchaData(WebView webView, JSONObject json,
                                      b responseCallback) {
            // Same view check as onCaptchaJsLoaded, but this one hands off to the view's native
            // initDXCaptchaData.
            if (webView != null) {
                if (webView instanceof DXCaptchaView) {
                    ((DXCaptchaView) webView).initDXCaptchaData();
                }
            }
        }

        /**
         * A null JSON gives an empty map rather than null. Each value is read with getString and
         * stored as a string.
         */
        private static Map<String, String> json2Map(JSONObject json) {
            Map<String, String> map = new HashMap<String, String>();
            try {
                if (json != null) {
                    Iterator<?> iterator = json.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = json.getString(key);
                        if (value != null) {
                            map.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
                // A failure on any key discards the partly built map and becomes an unchecked
                // exception that includes the original message.
                throw new RuntimeException("DXCaptcha Exception: js data parsing failed \r\n" + e.getMessage());
            }

            return map;
        }

        public void handleEvent(WebView webView, JSONObject json, b responseCallback) {
            // A missing event gives an empty string. A missing or non-object args makes
            // optJSONObject return null, which json2Map turns into an empty map, so the event is
            // still forwarded with no data.
            String event = json.optString("event");
            Map<String, String> args = json2Map(json.optJSONObject("args"));

            if (args == null) {
                return;
            }

            handleEvent(webView, DXCaptchaEvent.fromString(event), args);
        }
    }

    public class DXCaptchaListenerWrapper implements DXCaptchaListener {
        private DXCaptchaListener mLister;
        /**
         * 代理侦听器
         */
        public DXCaptchaListenerWrapper(DXCaptchaListener listener)
        {
            mLister = listener;
        }
        @Override
        public void handleEvent(WebView view, DXCaptchaEvent event,
                                Map<String, String> data) {
            if(mLister != null)
            {
                mLister.handleEvent(view, event, data);
            }
        }
    }

}
