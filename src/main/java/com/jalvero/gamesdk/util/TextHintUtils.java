/*
 * Provides two text-styling helpers: a hint string sized to 15dp for EditText hints, and a
 * two-color state list for text.
 */
package com.jalvero.gamesdk.util;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;

/**
 * * desribe : 对EditText的hint提示语大小设置
 *
 */

public class TextHintUtils {

    public static CharSequence getTextHint(String hintMsg) {
        SpannableString ss = new SpannableString(hintMsg);
        // The true flag makes 15 a dip value scaled by screen density rather than raw pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        ss.setSpan(sizeSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(ss);
    }

    /**
     * 选中颜色
     */
    public static ColorStateList getTextColorSelector(int normalColor, int checkedColor) {
        // ColorStateList picks the first state set that matches, and the empty set matches
        // anything, so it must stay last; colors align by index, giving checkedColor while pressed
        // and normalColor otherwise.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};

        int[] colors = new int[]{checkedColor, normalColor};
        return new ColorStateList(states, colors);
    }
}
