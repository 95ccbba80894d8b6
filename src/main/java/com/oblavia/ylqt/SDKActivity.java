/*
 * Hosts the Unity game, starts the GY SDK in onCreate and relays its login results to Unity as
 * messages. The public InitSDK and InitSDKChangeAccount start login or an account switch. The
 * callback methods mostly log; login success and failure are sent to the Unity object "LoginView".
 * CheckIsAdult opens the real-name form only when a JSON info string reports neither adult nor
 * verified.
 */
package com.oblavia.ylqt;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jalvero2144.guangyubi.JalveRoAgent;

import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.GYSdkReceiver;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.callback.JalveRoPayCallBack;
import com.jalvero.gamesdk.callback.LoginCallBack;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKActivity extends UnityPlayerActivity implements LoginCallBack,JalveRoPayCallBack {
    
    private GYSdkReceiver gySdkReceiver;

    /**
     * Passed, together with the game tag "ylqt", to GYSdk.init in onCreate.
     */
    public static String APPKEY_2144="YOUR_2144_APP_KEY";
    public static String APPSECRECT_2144="YOUR_2144_APP_SECRET";

    public boolean Inited=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init runs first; the receiver is then built with this activity serving as its context,
        // login callback and pay callback.
        GYSdk.init(SDKActivity.this, APPKEY_2144, APPSECRECT_2144,"ylqt", false,false);
        gySdkReceiver = new GYSdkReceiver(SDKActivity.this, SDKActivity.this, SDKActivity.this);
    }
    
    @Override
    protected void onDestroy(){
    	// SDK state is cleared before the Unity activity's own teardown runs.
    	GYSdk.clear();
        super.onDestroy();
    }


    public void InitSDK() {
        Log.d("SDK2144", "InitSDK");
        GYSdk.doSdkLogin(SDKActivity.this, true,true);
    }
    public void InitSDKChangeAccount() {
        Log.d("SDK2144", "InitSDKChangeAccount");
        GYSdk.changeAccount(this);
    }

    @Override
    public void loginsuccess(UserInfo userinfo) {
        Log.d("SDK2144", "loginsuccess");
        String uid = userinfo.getUid();
        String token = userinfo.getUsertoken();
        // Unity receives one comma-joined string; for example, uid 1001 and token ab12 give
        // "ANDROID,1001,ab12".
        UnityPlayer.UnitySendMessage("LoginView", "__SDKLoginSuccess", String.format("ANDROID,%s,%s",uid,token)
        );
    }

    @Override
    public void loginfail(String msg) {
        Log.d("SDK2144", "loginfail");
        UnityPlayer.UnitySendMessage("LoginView", "__SDKLoginFaild",
        msg
        );
    }

    @Override
    public void loginOut() {
        Log.d("SDK2144", "loginOut");
    }


    @Override
    public void onFinished(int code) {
        Log.d("SDK2144", "onFinished:"+code);
    }
    
    @Override
    public void onException(Exception e) {
        Log.d("SDK2144", "onException:"+e.getMessage());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to JalveRoAgent after the Unity activity's own handling.
        JalveRoAgent.onPause(SDKActivity.this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        JalveRoAgent.onResume(SDKActivity.this);
    }

    @Override
    public void end() {
        Toast.makeText(SDKActivity.this,"支付页面关闭",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginBindInfo(String info) {
        Log.d("info=======",info);

    }

    // 检查实名认证
    public void CheckIsAdult(String info) throws JSONException
    {
        JSONObject jsonObject = new JSONObject(info);
        // getInt throws JSONException when either key is missing or not a number, and the
        // exception propagates to the caller.
        int is_adult = jsonObject.getInt("is_adult");
        int real_verified = jsonObject.getInt("real_verified");
        // The form opens only when both values are 0; {"is_adult":0,"real_verified":1}, or any
        // is_adult of 1, leaves it closed.
        if ((is_adult==0) && (real_verified==0)){
            //未实名认证
            GYSdk.Realnameauthentication(getApplicationContext());
        }
    }

    @Override
    public void RealnameSuccess(String info) {
        Log.d("info=======",info);
    }
}
