/*
 * Copies text to the system clipboard and reads plain text back through one shared instance,
 * showing a toast after each successful copy or paste. init must run first with an Activity: copy
 * posts its work to that activity's UI thread, and paste reaches the clipboard service through it.
 * The activity and clipboard manager are static fields shared by all callers.
 */
package cn.oblavia.quicksdk.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    private static Activity mActivity;
    private static ClipboardManager mClipboardManager;

    private ClipboardUtils(){}
    private static class SingletonHolder{
        private static final ClipboardUtils INSTANCE = new ClipboardUtils();
    }

    public static final ClipboardUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public ClipboardUtils init(Context context){
        // Throws ClassCastException if the context isn't an Activity.
        mActivity = (Activity)context;
        return this;
    }
    /**
     * 复制内容到剪贴板
     *
     * @param text
     */
    public void copy(final String text) {
        // copy returns at once; the clip is set later, when the UI thread runs this.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mClipboardManager = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("data", text);
                mClipboardManager.setPrimaryClip(clipData);
                ToastUtils.getInstance().init(mActivity).show("复制成功");
            }
        });

    }

    /**
     * 获取剪贴板内容
     * @return
     */
    public String paste() {
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager)mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Returns null when the clipboard is empty or its primary clip isn't plain text.
        if (mClipboardManager.hasPrimaryClip() && mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData clipData = mClipboardManager.getPrimaryClip();
            ToastUtils.getInstance().init(mActivity).show("粘贴成功");
            // Only the first item of the clip is read.
            return clipData.getItemAt(0).getText().toString();
        }
        return null;
    }
}
