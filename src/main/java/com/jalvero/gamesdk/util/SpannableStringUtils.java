/*
 * Builds a fixed Chinese consent sentence in a TextView with two blue, non-underlined clickable
 * titles, and forwards taps on them to one listener held in a static field. The listener is read
 * when a title is tapped, not when the text is built, so setTextClickListener may be called before
 * or after setSpannableString. Each call replaces the one listener shared by every TextView set up
 * here, and with none set a tap does nothing.
 */
package com.jalvero.gamesdk.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SpannableStringUtils {
    static TextClickListener mTextClickListener;

    public static void setSpannableString(final TextView mText, String s) {
        // All span offsets below are char indices into this exact string: 5 lead-in chars, the
        // first title from 5 to 11, the joiner at 11, and the second title from 12 to the length
        // 18, so changing the wording means changing every offset.
        String msg = "注册即同意《用户协议》和《隐私政策》";

        SpannableString spanString = new SpannableString(msg);
        //第一种方式设置颜色
        ForegroundColorSpan leadInColor = new ForegroundColorSpan(Color.parseColor("#392e21"));
        ForegroundColorSpan serviceColor = new ForegroundColorSpan(Color.parseColor("#36b9fe"));
        ForegroundColorSpan joinerColor = new ForegroundColorSpan(Color.parseColor("#392e21"));
        ForegroundColorSpan agreementColor = new ForegroundColorSpan(Color.parseColor("#36b9fe"));

        //参数1：使用的样式  参数2：字符的起始位置  参数3：字符的结束位置  参数4：Spannable.SPAN_INCLUSIVE_INCLUSIVE
        spanString.setSpan(leadInColor, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//"注册即同意"
        spanString.setSpan(serviceColor, 5, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//"《用户协议》"
        spanString.setSpan(joinerColor, 11, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//"和"
        spanString.setSpan(agreementColor, 12, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//"《隐私政策》"
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                    if (mTextClickListener != null) {
                        mTextClickListener.serviceOnClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The clickable span repaints its title in the same blue as the color span and
                // turns off the default link underline.
                ds.setColor(Color.parseColor("#36b9fe"));
                ds.setUnderlineText(false);
            }
        };

        // Same range as serviceColor, so tapping the first title calls serviceOnClick.
        spanString.setSpan(service, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mTextClickListener != null) {
                    mTextClickListener.agreementOonClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#36b9fe"));
                ds.setUnderlineText(false);
            }
        };
        //其它位置的字符依然使用的是textview原有的样式
        spanString.setSpan(agreement, 12, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap background that LinkMovementMethod would draw; the
        // movement method is what routes touches to the ClickableSpans.
        mText.setHighlightColor(Color.TRANSPARENT);
        mText.setMovementMethod(LinkMovementMethod.getInstance());
        mText.setText(spanString);
    }

    /**
     * Replaces the single listener used by all texts built here; passing null makes taps do
     * nothing.
     */
    public static void setTextClickListener(TextClickListener textClickListener) {
        SpannableStringUtils.mTextClickListener = textClickListener;
    }

    public interface TextClickListener {
        void serviceOnClick();

        void agreementOonClick();
    }
}
