/*
 * Shows a centered custom toast holding a 260x100dp black message on a nine-patch background,
 * either once through show() or held on screen for a set time through show(int). In the timed mode
 * a CountDownTimer rewrites the text each second with a red remaining-seconds suffix, while a
 * handler loop keeps re-showing the toast every millisecond until the timer's finish cancels it.
 * The canceled flag ties the two together: it blocks a second timed run while one is active and
 * stops the re-show loop.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {


    private Context mContext;
    private TextView mTextContext;
    private Toast mToast;
    /**
     * Handler() binds to the looper of the thread that creates this object, so construct it on a
     * thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();
    private TimeCount timeCount;
    private boolean canceled = true;


    private String message;

    public ToastUtil(Context context, String msg) {
        mContext = context;
        message = msg;
        initView();
    }

    private void initView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackground(BackGroudSeletor.get9png("gy_bag", mContext));
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextContext = new TextView(mContext);
        mTextContext.setText(message);
        mTextContext.setLineSpacing(2.0f, 1.2f);
        mTextContext.setTextColor(Color.BLACK);
        mTextContext.setGravity(Gravity.CENTER);
        mTextContext.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 260),
                DensityUtil.dip2px(mContext, 100)));
        linearLayout.addView(mTextContext);
        if (mToast == null){
            mToast = new Toast(mContext);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(linearLayout);

    }


    public void show() {
        mToast.show();
    }

    public void show(int duration) {

        // A new timer is built on every call but only started when no timed run is active;
        // duration is in milliseconds and it ticks every 1000 ms.
        timeCount = new TimeCount(duration, 1000);
        if (canceled) {
            timeCount.start();
            canceled = false;
            showUntilCancel();
        }

    }


    private void hide() {
        if (mToast != null) {
            mToast.cancel();
        }
        // Setting this ends the showUntilCancel loop at its next check and allows a new timed run.
        canceled = true;
    }


    /**
     * Re-posts itself every 1 ms while canceled is false, so the toast keeps being shown beyond
     * its normal long duration.
     */
    private void showUntilCancel() {
        if (!canceled) {
            mToast.show();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showUntilCancel();
                }
            }, 1);
        }
    }


    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: with 4500 ms left the suffix reads 4s.
            String msg = message + "\n(" + (millisUntilFinished / 1000) + "s后消失)";
            SpannableString spannableString = new SpannableString(msg);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
            // The span starts at message.length(), so only the appended newline and countdown turn
            // red.
            spannableString.setSpan(colorSpan, message.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextContext.setText(spannableString);
        }

        @Override
        public void onFinish() {
            hide();
        }
    }

}
