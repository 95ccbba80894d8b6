/*
 * Implements a WebView captcha widget whose setup, measuring, message handling and teardown run in
 * native methods from a library loaded with the class. Two handlers split the work: mUIHandler
 * runs on the main looper, and CoreHandler runs on a HandlerThread started in the constructor.
 * Both hand their messages to native code. uploadToken fetches a DXRisk token on a new thread and
 * posts it to mUIHandler as message 3. Scrolling is pinned to the origin and overscroll is
 * refused, and destroy tears down the native captcha before the WebView.
 */
package com.obrevo.mobile.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.obrevo.mobile.annotation.JXC_CAPTCHA;
import com.obrevo.mobile.risk.DXRisk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 功能描述：DXCaptchaView组件是一个基于WebView的验证码组件，主要逻辑在native库中实现。
 */
public class DXCaptchaView extends WebView {

    static {
        // The library must load before any native method here runs; if it cannot be found, class
        // initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("DXCaptcha-1.5.0");
    }

    public static final String TAG = "DXCaptcha";
    private static final int ORI_WIDTH = 3;
    private static final int ORI_HEIGHT = 2;
    private static final int ORI_MULTIPLE = 100;
    private static final double ORI_SCALE = 1.5D;
    /**
     * 侦听器
     */
    private DXCaptchaListener mListener;
    private int mWidth = 300;
    private int mLastWidthMode = 0;
    private int mLastHeightMode = 0;


    private boolean mIsDestroyed;
    /**
     * appid
     */
    private String mAppId = null;
    private String mLanguage = "cn";
    private String mStyle = "embed";
    private HashMap<String, Object> mCustomConfig = null;
    private String mApiServer = null;
    private String mApiProject = "dx-captcha";
    private HashMap<String, String> mTokenConfig = null;
    /**
     * Its looper backs mCoreHandler, so core messages are handled off the main thread.
     */
    private HandlerThread mCoreThread = new HandlerThread("DXCaptchaThread");

    /**
     * Bound to the main looper, so native handling of its messages runs on the UI thread; this
     * includes the token posted by uploadToken.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @JXC_CAPTCHA
        private native void innerHandleMessage(Message msg);

        @Override
        public void handleMessage(Message msg) {
            innerHandleMessage(msg);
        }
    };

    private CoreHandler mCoreHandler;

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The native setup runs before the core thread starts and before mCoreHandler is assigned.
        // The thread must start before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until the looper is ready.
        innerDXCaptchaView();
        this.mCoreThread.start();
        this.mCoreHandler = new CoreHandler(this.mCoreThread.getLooper());
    }

    @JXC_CAPTCHA
    private native void innerDXCaptchaView();

    @JXC_CAPTCHA
    private native void innerOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @JXC_CAPTCHA
    private native void destoryCaptcha();

    /***
     * 初始化APPID
     *
     * @param appId appid
     */
    @JXC_CAPTCHA
    public native void init(String appId);

    @JXC_CAPTCHA
    public native void initConfig(HashMap<String, Object> config);

    @JXC_CAPTCHA
    public native void initTokenConfig(HashMap<String, String> paramHashMap);

    /**
     * 开始加载数据的方法
     *
     * @param dxCaptchaListener 回调接口实现类
     */
    @JXC_CAPTCHA
    public native void startToLoad(DXCaptchaListener dxCaptchaListener);

    /**
     * 获取回调接口
     *
     * @return 回调接口
     */
    public DXCaptchaListener getDXCapthchaListener() {
        return mListener;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Ignores the requested offset and always scrolls to (0, 0), keeping the captcha page
        // fixed in place.
        super.scrollTo(0, 0);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Returning false reports that no overscroll took place, so edge drags never shift the
        // content.
        return false;
    }

    @Override
    @JXC_CAPTCHA
    protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);


    @Override
    public void destroy() {
        // The native teardown runs while the WebView still exists, and only then is the WebView
        // destroyed.
        destoryCaptcha();
        super.destroy();
    }


    @JXC_CAPTCHA
    public native void initDXCaptchaData();

    public void uploadToken() {
        // Each call starts its own thread, so the token fetch stays off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = DXRisk.getToken(DXCaptchaView.this.mAppId, DXCaptchaView.this.mTokenConfig);

                // With no token, the thread ends without posting anything.
                if (token == null) {
                    return;
                }
                String encodeToken = token;
                // Only tokens longer than 40 characters are URL-encoded as UTF-8; shorter ones are
                // posted unchanged. If encoding throws, the raw token is sent.
                if (token.length() > 40) {
                    try {
                        encodeToken = URLEncoder.encode(token, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // obtainMessage targets mUIHandler, so sendToTarget delivers the token string to
                // its native handling on the main thread.
                Message message = DXCaptchaView.this.mUIHandler.obtainMessage(3);
                message.obj = encodeToken;
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * Runs on mCoreThread's looper; every message it receives goes to the native handleMessage.
     */
    class CoreHandler extends Handler {
        CoreHandler(Looper looper) {
            super(looper);

        }

        @Override
        @JXC_CAPTCHA
        public native void handleMessage(Message message);

        @JXC_CAPTCHA
        private native void initDXCaptchaData();

        @JXC_CAPTCHA
        private native void sendFailedMsgToUI();

        @JXC_CAPTCHA
        private native JSONObject getJSONObjectWithMap(Map<String, Object> paramMap);
    }
}
