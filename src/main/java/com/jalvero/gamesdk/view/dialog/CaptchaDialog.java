/*
 * Shows a full-screen dialog with a transparent background that holds a centered white panel with
 * a captcha view and a close button, and starts loading the captcha as soon as the dialog is
 * constructed. Each constructor calls initView, which builds the view tree and then calls
 * initCaptcha. A successful verification passes the token from the event parameters to the
 * registered CaptchaDialogListener. The captcha view field is shared by the close button,
 * initCaptcha and onStop: whichever of the close click or onStop runs first destroys the view and
 * sets the field to null, so the other one skips it.
 */
package com.jalvero.gamesdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrevo.mobile.captcha.DXCaptchaEvent;
import com.obrevo.mobile.captcha.DXCaptchaListener;
import com.obrevo.mobile.captcha.DXCaptchaView;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.ImageUtil;

import java.util.Map;

public class CaptchaDialog extends Dialog {

    private Context mContext;
    /**
     * Set in initView and cleared to null once destroyed; the close handler, initCaptcha and
     * onStop check for null before using it.
     */
    private DXCaptchaView mDXCaptchaView;

    public CaptchaDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CaptchaDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    protected CaptchaDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }


    private void initView() {
        // Must run before addContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout rootView = new RelativeLayout(mContext);

        mDXCaptchaView = new DXCaptchaView(mContext, null);
        // The captcha area is 300 by 200 dp and centered inside a 340 by 240 dp panel, which
        // leaves a 20 dp margin on each side.
        RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 300), DensityUtil.dip2px(mContext, 200));
        prams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mDXCaptchaView.setLayoutParams(prams);
        mDXCaptchaView.setBackground(ImageUtil.getBackgroundDrawable(Color.WHITE, 0, 0, DensityUtil.dip2px(mContext, 10)));


        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setBackgroundColor(Color.parseColor("#FFFDFDFE"));
        relativeLayout.addView(mDXCaptchaView);

        ImageView ivClose = new ImageView(mContext);
        ivClose.setImageDrawable(BackGroudSeletor.getdrawble("sdk_image_close", getContext()));
        // A 40 dp square close icon is aligned to the panel's right edge; with no vertical rule it
        // sits at the top. Its padding of 8 is in raw pixels, not dp.
        RelativeLayout.LayoutParams closePrams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 40));
        ivClose.setPadding(8, 8, 8, 8);
        closePrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivClose.setLayoutParams(closePrams);
        relativeLayout.addView(ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check keeps a second tap, or a later onStop, from destroying the same
                // view again.
                if (mDXCaptchaView != null) {
                    mDXCaptchaView.destroy();
                    mDXCaptchaView = null;
                }
                CaptchaDialog.this.dismiss();
            }
        });


        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 340), DensityUtil.dip2px(mContext, 240));
        panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.setLayoutParams(panelParams);

        rootView.addView(relativeLayout);

        // The root covers the whole screen, so CENTER_IN_PARENT on the panel centers it on screen.
        addContentView(rootView, new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(mContext), DensityUtil.getScreenHeight(mContext)));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Window window = getWindow();

        // The window is sized to the full screen and given a transparent background, so only the
        // panel shows and not the dialog's default frame.
        lp.width = DensityUtil.getScreenWidth(mContext);
        lp.height = DensityUtil.getScreenHeight(mContext);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(lp);

        initCaptcha();
    }


    private void initCaptcha() {
        if (mDXCaptchaView != null) {
            // Loading starts with the app id from Constants, and the listener receives every later
            // captcha event.
            mDXCaptchaView.init(Constants.CAPTCHA_APPID);

            mDXCaptchaView.startToLoad(new DXCaptchaListener() {
                @Override
                public void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> params) {
                    // The token stays empty unless the event is a success.
                    String token = "";
                    switch (event) {
                        case DXCAPTCHA_SUCCESS:
                            // The listener field is read when the event arrives, so a listener set
                            // after construction still receives a later token; if none is set, the
                            // token is only logged.
                            token = params.get("token");
                            Log.i("handleEvent", "Verify Success. token: " + token);
                            if (null != mCaptchaDialogListener) {
                                mCaptchaDialogListener.onToken(token);
                            }
                            break;
                        case DXCAPTCHA_FAIL:
                            Log.i("handleEvent", "Verify Failed.");
                            break;
                        default:
                            Log.i("handleEvent", "Unknown");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Dialog.onStop also runs on dismiss, so this releases the captcha view if the close button
     * has not already done so.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mDXCaptchaView != null) {
            mDXCaptchaView.destroy();
            mDXCaptchaView = null;
        }
    }

    private CaptchaDialogListener mCaptchaDialogListener;

    /**
     * Replaces any earlier listener; passing null stops token delivery.
     */
    public void setCaptchaDialogListener(final CaptchaDialogListener captchaDialogListener) {
        this.mCaptchaDialogListener = captchaDialogListener;
    }

    public interface CaptchaDialogListener {
        void onToken(String token);
    }


}
