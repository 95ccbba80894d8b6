/*
 * Hosts a web view that loads the remote payment page and, each time a page under that address
 * finishes loading, calls the page function funWXh5js with the order as JSON, using paytype
 * "wxpay". The constructor stores the order fields, runs init to build full-size layout params and
 * then runs initWebView, which adds the view with those params, sets up the client and bridge, and
 * starts the load. MyWebViewClient sends app schemes to other apps, reloads web links with a
 * Referer header, stops loading on certificate errors and logs load errors. The page returns its
 * outcome through the "android" bridge into PayView.setH5Result.
 */
package com.jalvero.gamesdk.view.pay.wxh5pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvero.gamesdk.constants.Constants;
import com.google.gson.Gson;
import com.jalvero.gamesdk.util.DeviceHelper;
import com.jalvero.gamesdk.view.BaseRelativeLayout;
import com.jalvero.gamesdk.view.pay.PayView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class WxH5WebView extends BaseRelativeLayout {

    /**
     * Receives the result string that the page sends back through the bridge.
     */
    private PayView payView;
    private String productname;
    private String pass_param;
    private String uid;
    RelativeLayout.LayoutParams params;
    ImageView backImage;
    private int widht;
    private WxJSWebView webView;
    private Context context;

    public WxH5WebView(Context context, String productname, String pass_param, String uid, PayView payView) {
        super(context);
        this.context = context;
        this.payView = payView;
        this.productname = productname;
        this.pass_param = pass_param;
        this.uid = uid;
        Log.i("canshu", " Constants.SDK_VERSION------" + Constants.SDK_VERSION);
        Log.i("canshu", " game_id------" + Constants.GAME_ID);
        Log.i("canshu", " slug  ------" + Constants.SLUG);
        Log.i("canshu", " pos  ------" + DeviceHelper.getInstance(context).getPiciNo());
        Log.i("canshu", " 包名  ------" + "com.jalvero.gamesdk");
        init();
        initWebView();
        setBackgroundColor(Color.WHITE);
    }

    private void init() {
        // The context must be an Activity because of the cast below; the measured width is stored
        // in widht.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        widht = dm.widthPixels;
        // Built here and used by initWebView, so init has to run first.
        params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    public void initWebView() {
        webView = new WxJSWebView(getContext());
        addView(webView, params);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setVerticalScrollBarEnabled(false); //取消垂直滚动条
        webView.getSettings().setAllowFileAccess(true);// 允许访问文件
        webView.getSettings().setBuiltInZoomControls(true);//展示缩放控件


        //当前webview回调
        webView.setWebViewClient(new MyWebViewClient());

        //供H5调用的原生接口
        class JsObject {
            /**
             * Without this annotation, the method cannot be called from JavaScript on API 17 and
             * later.
             */
            @JavascriptInterface
            public void wxH5Result(String result) {
                payView.setH5Result(result);
            }
        }

        // Exposed as window.android, so the page calls android.wxH5Result(result), and those calls
        // arrive on a WebView background thread.
        webView.addJavascriptInterface(new JsObject(), "android");
        // The page loads first; the order data is sent only after onPageFinished reports an
        // address containing this prefix.
        webView.loadUrl("https://pay.example/v2/h5/android");
    }


    //保持H5界面跳转的一致性
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns false, which leaves the load to the WebView.
            if (url == null) return false;
            try {
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If the launch fails, returning false lets the WebView handle the URL itself.
                return false;
            }
            // Web links are loaded again with the Referer header and true is returned, so the load
            // without the header is dropped.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", Constants.Referer);
            view.loadUrl(url, extraHeaders);
            Log.i("shouldUrlLoading-------", "loadUrl-----------" + url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书错误时中止加载
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only logs the error; no result is sent to PayView.
            super.onReceivedError(view, request, error);
            Log.d("onReceivedError-------", "error: " + error.toString());
        }


        @Override
        public void onPageFinished(WebView webView, String url) {
            // Matches any URL containing the prefix, so a redirect or reload under it sends the
            // order again.
            if (url != null && url.contains("https://pay.example/v2/h5/android")) {
                // Keys come out in alphabetical order, starting with appkey and ending with uid.
                TreeMap<String, Object> treeMap = new TreeMap<>();
                treeMap.put("new_type", "1");
                treeMap.put("os", "ANDROID_APP");
                treeMap.put("package_name", "com.jalvero.gamesdk");
                treeMap.put("game_id", Constants.GAME_ID);
                treeMap.put("product_id", productname);
                treeMap.put("server_id", Constants.SERVERID);
                treeMap.put("role_id", Constants.ROLEID);
                treeMap.put("pass_param", pass_param);
                treeMap.put("uid", uid);
                treeMap.put("paytype", "wxpay");
                treeMap.put("sdk_version", Constants.SDK_VERSION);
                treeMap.put("appkey", Constants.APP_KEY);
                treeMap.put("pos", DeviceHelper.getInstance(context).getPiciNo());
                treeMap.put("slug", Constants.SLUG);

                final String json = new Gson().toJson(treeMap);
                // Created on the callback's thread, which is the UI thread; posting defers the
                // injection until this callback returns.
                Handler handler = new Handler();
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i("gson", "gson----------------" + json);
                                // The JSON sits inside single quotes in the script URL, so
                                // funWXh5js receives it as a string.
                                webView.loadUrl("javascript:funWXh5js('" + json + "')");

                            }
                        });
            }
        }
    }

}
