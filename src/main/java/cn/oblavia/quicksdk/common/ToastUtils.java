package cn.oblavia.quicksdk.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Activity mActivity;
    private static Context mContext;
    private static Toast toast;

    private ToastUtils(){}
    private static class SingletonHolder{
        private static final ToastUtils INSTANCE = new ToastUtils();
    }

    public static final ToastUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public ToastUtils init(Context paramContext){
        // Needs an Activity to reach the UI thread; any other Context throws ClassCastException.
        mActivity = (Activity)paramContext;
        mContext = paramContext;
        return this;
    }

	
	public void show(int paramInt)
	  {
	    // Uses 0 as the duration, which is Toast.LENGTH_SHORT.
	    show(mActivity.getApplicationContext().getResources().getText(paramInt), 0);
	  }

	public void show(int paramInt1, int paramInt2)
	  {
	    show(mContext.getResources().getText(paramInt1), paramInt2);
	  }

	/**
	 * show Toast
	 * @param reId
	 * @param args
	 */
	  public void show(int reId, Object... args)
	  {
	    show(String.format(mContext.getResources().getString(reId), args), 0);
	  }

	public void show(int paramInt1, int paramInt2, Object... paramArrayOfObject)
	  {
	    show(String.format(mContext.getResources().getString(paramInt2), paramArrayOfObject), paramInt1);
	  }

	  public void show(CharSequence paramCharSequence)
	  {
	    show(paramCharSequence, 0);
	  }

	  public void show(String text, Object... args)
	  {
	    show(String.format(text, args), 0);
	  }

	  public void show(int paramInt, String text, Object... args)
	  {
	    show(String.format(text, args), paramInt);
	  }

	/**
	 * show Toast
	 * @param text
	 * @param duration
	 */
	public void show(final CharSequence text,final  int duration)
	  {
	    // Does nothing when init has never run.
	    if (mContext != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// One Toast is reused, so a new message replaces the one on screen and
					// messages do not stack.
					if (toast == null) {
						toast = Toast.makeText(mContext, text, duration);
					}else {
						toast.setText(text);
						toast.setDuration(duration);
					}
					toast.show();
				}
			});
	    }
	  }

}
