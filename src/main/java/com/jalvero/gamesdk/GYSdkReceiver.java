/*
 * Receives broadcasts with the action "com.jalvero.gamesdk.callback" and turns them into calls on
 * a login callback and a pay callback. The public constructor stores both callbacks and registers
 * the receiver, so creating it starts listening. clear must later be called with a context to drop
 * the callbacks and unregister. onReceive reads an integer type extra and a boolean result extra,
 * then dispatches on the type: 0 is login, 1 is pay, 2 is logout, 3 is pay end and 5 is a
 * real-name message. Each notify helper checks its callback for null, so events that arrive after
 * clear are dropped.
 */
package com.jalvero.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.callback.JalveRoPayCallBack;
import com.jalvero.gamesdk.callback.LoginCallBack;

public class GYSdkReceiver extends BroadcastReceiver {
	private LoginCallBack mLoginCallBack;
	private JalveRoPayCallBack mPayCallBack;
	/**
	 * Because this constructor is private, code outside the class can only create an instance
	 * through the constructor that registers it.
	 */
	private GYSdkReceiver (){}
	public GYSdkReceiver (Context context, LoginCallBack logincallBack, JalveRoPayCallBack payCallBack){
		this.mLoginCallBack=logincallBack;
		this.mPayCallBack = payCallBack;
	    IntentFilter intentFilter = new IntentFilter("com.jalvero.gamesdk.callback");
	    // From API 33 onward, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching
	    // this receiver; older versions lack the flag and use the two-argument form.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	        context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	    } else {
	        context.registerReceiver(this, intentFilter);
	    }
	}
	/**
	 * The callbacks are nulled first, so nothing is dispatched even if unregistering fails.
	 * unregisterReceiver throws if the receiver is not registered (for example when clear is
	 * called twice), and that exception is swallowed.
	 */
	public void clear(Context context){
		mLoginCallBack = null;
		mPayCallBack = null;
		try{
			context.unregisterReceiver(this);
		}catch (Exception e) {
		}
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.jalvero.gamesdk.callback")) {
            // When the type extra is missing, the default of -1 matches no case, so nothing is
            // dispatched.
            int callbackType = intent.getIntExtra("GYSDK_CALLBACK_STR_TYPE",-1);
            // When the result extra is missing, the default of false sends a login or pay
            // broadcast down its failure branch.
            boolean isSuccess = intent.getBooleanExtra("GYSDK_CALLBACK_STR_RESULT", false);
            switch (callbackType){
                case 0:
                    if(isSuccess){
                        // Works because UserInfo is Serializable. If the extra is absent, null is
                        // passed to loginsuccess.
                        UserInfo userInfo = (UserInfo) intent.getSerializableExtra("GYSDK_CALLBACK_STR_USERINFO");
                        notifyLoginSuccess(userInfo);
                    }else{
                        String errMsg = intent.getStringExtra("GYSDK_CALLBACK_STR_MSG");
                        notifyLoginFailed(errMsg);
                    }
                    break;
                case 1:
                    if(isSuccess){
                        // When the pay code extra is absent, -999 is passed through to onFinished
                        // unchanged.
                        int responseCode = intent.getIntExtra("GYSDK_CALLBACK_PAY_CODE",-999);
                        notifyPayFinished(responseCode);
                    }else{
                        String errMsg = intent.getStringExtra("GYSDK_CALLBACK_STR_MSG");
                        notifyPayException(errMsg);
                    }
                    break;
                case 2:
                	notifyLogOut();
                    break;
                case 3:
                	notifyPayEnd();
                    break;
                case 5:
                	String msg=intent.getStringExtra("GYSDK_REALNAME_MSG");
                	notifyRealName(msg);
                	break;
            }
        }
    }
    
    /**
     * Public, unlike the other notify helpers. The real-name message goes to the login callback,
     * not the pay callback.
     */
    public void notifyRealName(String msg){
    	 if(mLoginCallBack != null){
             mLoginCallBack.RealnameSuccess(msg);
         }
    }

    //登录成功
    private void notifyLoginSuccess(UserInfo userInfo){
        if(mLoginCallBack != null){
            mLoginCallBack.loginsuccess(userInfo);
        }
    }

    //登出
    private void notifyLogOut(){
        if(mLoginCallBack != null){
            mLoginCallBack.loginOut();
        }
    }

    //登录失败
    private void notifyLoginFailed(String errMsg){
        if(mLoginCallBack != null){
            mLoginCallBack.loginfail(errMsg);
        }
    }

    //支付完成
    private void notifyPayFinished(int responseCode){
        if(mPayCallBack != null){
            mPayCallBack.onFinished(responseCode);
        }
    }

    //支付结束
    private void notifyPayEnd(){
        if(mPayCallBack != null){
            mPayCallBack.end();
        }
    }

    //支付失败
    private void notifyPayException(String errMsg){
        if(mPayCallBack != null){
            // The error string is wrapped in a new Exception. A null message gives an exception
            // whose message is null.
            mPayCallBack.onException(new Exception(errMsg));
        }
    }

}
