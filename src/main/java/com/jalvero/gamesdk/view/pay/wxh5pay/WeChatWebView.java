/*
 * Fills a layout with a web view that opens the remote payment page, then, when the page finishes
 * loading, sends the order as JSON by calling a page function named funWXh5js. The constructor
 * stores the order fields, runs init to prepare full-size layout params and then runs initWebView,
 * which adds the web view with those params, configures it and starts the load. MyWebViewClient
 * handles navigation: it hands app URL schemes to other apps and reloads web links with a Referer
 * header. The page reports its result back through the "android" JavaScript bridge to
 * PayView.setH5Result, and here the paytype sent is "wechatpay".
 */
package com.jalvero.gamesdk.view.pay.wxh5pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.JavascriptInterface;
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

/**
 * 微信支付
 */
public class WeChatWebView extends BaseRelativeLayout {

    /**
     * Receives the result string that the page posts back through the bridge.
     */
    private PayView payView;
    /**
     * productname is sent as product_id in the order JSON, while pass_param and uid are sent under
     * their own names.
     */
    private String productname;
    private String pass_param;
    private String uid;
    RelativeLayout.LayoutParams params;
    ImageView backImage;
    private int widht;
    private WxJSWebView webView;
    private Context context;

    public WeChatWebView(Context context, String productname, String pass_param, String uid, PayView payView) {
        super(context);
        this.context = context;
        this.payView = payView;
        this.productname = productname;
        this.pass_param = pass_param;
        this.uid = uid;
        // These lines only log the shared values that are later placed into the order JSON.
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
        // The context is cast to Activity, so this view must be built with an Activity context or
        // construction fails with a ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        widht = dm.widthPixels;
        params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    public void initWebView() {
        webView = new WxJSWebView(getContext());
        // params is created in init, so init must run before this method.
        addView(webView, params);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setVerticalScrollBarEnabled(false); //取消垂直滚动条
        webView.getSettings().setAllowFileAccess(true);// 允许访问文件
        webView.getSettings().setBuiltInZoomControls(true);//展示缩放控件
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//js可以打开window窗口

            //当前webview回调
        webView.setWebViewClient(new MyWebViewClient());
        // 参数2是javascript中的变量名称
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            // android4.2以上系统必须都加上这个
            //这个方法没加上的话，js调用不到这个方法
            public void wxH5Result(String result) {
                // Calls from page JavaScript arrive on a WebView background thread rather than the
                // UI thread, so setH5Result is reached off the main thread.
                payView.setH5Result(result);
            }
        }, "android");
		// This address contains the prefix that onPageFinished checks for, so finishing this load
		// triggers the JSON injection.
		String loadUrl="https://pay.example/v2/h5/androidwechat";
        webView.loadUrl(loadUrl);
        Log.i("loadUrl", "loadUrl----------------" + loadUrl);
    }

    /**
     * Wraps the call in try/catch so that a missing or failing page function shows an alert
     * instead of raising a script error. For example, methodName "f" with json "{}" produces
     * javascript:try{f('{}')}catch(error){alert(...);}.
     */
    private void callJavaScript(String methodName, String json) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("try{");
        sb.append(methodName);
        sb.append("('");
        sb.append(json);
        sb.append("')");
        sb.append("}catch(error){");
        sb.append("alert('程序异常----');");
        sb.append("}");
        webView.loadUrl(sb.toString());
        Log.d("callJavaScript------", "callJavaScript: " + sb.toString());
    }

   //保持H5界面跳转的一致性
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns false, which leaves the load to the WebView.
            if (url == null) return false;
            try {
                // These schemes cannot be shown in a web view, so they are handed to whichever app
                // handles them.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If starting the activity throws, for example when no app handles the scheme,
                // returning false lets the WebView try the URL itself.
                return false;
            }
            // Every other URL is loaded again with a Referer header and true is returned, so the
            // WebView does not also load it without the header.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", Constants.Referer);
            view.loadUrl(url, extraHeaders);
            Log.i("shouldUrlLoading", "loadUrl----------------" + url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d("onPageFinished-----", "onPageFinished:" + url);
            // The check uses contains rather than equals, so any page whose address includes this
            // prefix, including the initial load, receives the order JSON.
            if (url != null && url.contains("https://pay.example/v2/h5/android")) {
                // TreeMap sorts its keys, so the JSON always lists them alphabetically: appkey,
                // game_id, new_type, os, package_name, pass_param, paytype, pos, product_id,
                // role_id, sdk_version, server_id, slug, uid.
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
                treeMap.put("paytype", "wechatpay");
                treeMap.put("sdk_version", Constants.SDK_VERSION);
                treeMap.put("appkey", Constants.APP_KEY);
                treeMap.put("pos", DeviceHelper.getInstance(context).getPiciNo());
                treeMap.put("slug", Constants.SLUG);

                final String json = new Gson().toJson(treeMap);
                // The Handler binds to the calling thread's looper, which is the UI thread for
                // WebViewClient callbacks, and posting runs the injection after onPageFinished
                // returns.
                Handler handler = new Handler();
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:funWXh5js('" + json + "')");
                            }
                        });
            }
        }
    }


}
