/*
 * Shows toast messages through one shared instance that reuses a single Toast, updating its text
 * and duration instead of making a new one. init must receive an Activity first, because every
 * message is posted to that activity's UI thread. The activity, context and toast are static
 * fields shared by all callers. Every show overload formats or looks up its text and ends in
 * show(CharSequence, int).
 */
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

    public ToastUtils init(Context context){
        // Throws ClassCastException if the context isn't an Activity.
        mActivity = (Activity)context;
        mContext = context;
        return this;
    }

	
	/**
	 * Looks the text up through the activity's application context, while the other resource
	 * overloads use the stored context.
	 */
	public void show(int resId)
	  {
	    // Uses Toast.LENGTH_SHORT as the duration.
	    show(mActivity.getApplicationContext().getResources().getText(resId), Toast.LENGTH_SHORT);
	  }

	public void show(int resId, int duration)
	  {
	    show(mContext.getResources().getText(resId), duration);
	  }

	/**
	 * show Toast
	 * @param resId
	 * @param args
	 */
	  public void show(int resId, Object... args)
	  {
	    show(String.format(mContext.getResources().getString(resId), args), Toast.LENGTH_SHORT);
	  }

	/**
	 * Called with just two ints, Java picks show(resId, duration) instead, so this form is chosen
	 * only with at least one format argument.
	 */
	public void show(int duration, int resId, Object... args)
	  {
	    show(String.format(mContext.getResources().getString(resId), args), duration);
	  }

	  public void show(CharSequence text)
	  {
	    show(text, Toast.LENGTH_SHORT);
	  }

	  public void show(String text, Object... args)
	  {
	    show(String.format(text, args), Toast.LENGTH_SHORT);
	  }

	  /**
	   * With no format arguments, text still goes through String.format, so a literal % must be
	   * written as %%.
	   */
	  public void show(int duration, String text, Object... args)
	  {
	    show(String.format(text, args), duration);
	  }

	/**
	 * show Toast
	 * @param text
	 * @param duration
	 */
	public void show(final CharSequence text,final  int duration)
	  {
	    // Does nothing until init has stored a context.
	    if (mContext != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The first call creates the toast with the init context. Later calls reset
					// its text and duration and show the same object again.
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
