/*
 * Bridges a Unity game's QuickSDK channel calls to GYSdk. The QuickSDKUnityPlayerActivity base
 * drives initSDK, login, pay, switchAccount and exit, and each one forwards to a static GYSdk
 * call. This activity also implements LoginCallBack and JalveRoPayCallBack, and initSDK hands it
 * to a GYSdkReceiver. Those callback methods turn results into onComplete, onError or onCancel on
 * mUnityListener, after SetFuncID names the function being answered. mIsInitSDK gates the float
 * ball, the JalveRoAgent lifecycle calls and resource release, so initSDK must run before any of
 * these do anything.
 */
package com.oblavia.ylqt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.oblavia.quicksdk.common.ChannelType;
import cn.oblavia.quicksdk.unity.QuickSDKUnityPlayerActivity;
import cn.jalvero2144.guangyubi.JalveRoAgent;

import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.GYSdkReceiver;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.callback.JalveRoPayCallBack;
import com.jalvero.gamesdk.callback.LoginCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends QuickSDKUnityPlayerActivity implements LoginCallBack, JalveRoPayCallBack {


    // 日志TAG
    public static final String TAG = "2144SdkForUnity";

    // 渠道标识
    static String APPKEY_2144 = "YOUR_APP_KEY";
    /**
     * Along with APPKEY_2144 and SLUG_2144, this is passed unchanged to GYSdk.init on the first
     * initSDK call.
     */
    static String APPSECRECT_2144 = "YOUR_APP_SECRET";
    static String SLUG_2144 = "ylqt";


    // 是否初始化SDK - 2144
    private boolean mIsInitSDK = false;
    /**
     * Each pay call sets this from the request JSON, and only onFinished code 0 reads it. A second
     * pay before the first finishes overwrites it, so the success result carries the latest order
     * id.
     */
    private String cpOrderID;
    /**
     * Stays null until initSDK creates it once. releaseSDKResource clears it only when it exists.
     */
    private GYSdkReceiver mGYSdkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If another task already holds the game and this instance came from a launcher main
        // intent, it finishes at once. A second launcher tap then brings back the running game
        // instead of stacking a fresh one.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(mainIntent.getAction())) {
                    finish();
                }
            }
        }
    }

    @Override
    public void initSDK(String jsonParams) {
        // The guard makes repeated initSDK calls initialise GYSdk only once. The jsonParams
        // argument is not read.
        if (!mIsInitSDK) {//未初始化过
            GYSdk.init(this,APPKEY_2144, APPSECRECT_2144, SLUG_2144, false);
            mIsInitSDK = true;
        }

        // The receiver has its own null guard, so it is built at most once per activity instance.
        if(mGYSdkReceiver == null){
            mGYSdkReceiver = new GYSdkReceiver(this,this,this);
        }

    }


    @Override
    public int getChannelID() {
        return ChannelType.G2144.getIndex();
    }

    @Override
    public void login(String jsonParams) {
        // Returns at once; the outcome arrives later at loginsuccess or loginfail.
        GYSdk.doSdkLogin(this,true,true);
    }

    @Override
    public void logout() {}

    @Override
    public void switchAccount() {
        GYSdk.changeAccount(this);
        // Reports completion with an empty result map as soon as changeAccount has been called,
        // without waiting for any account-change callback.
        if(mUnityListener != null){
            SetFuncID("switchAccount");
            HashMap<String, Object> result = new HashMap<String, Object>();
            mUnityListener.onComplete(ChannelType.G2144, result);
        }
    }

    @Override
    public void pay(String jsonParams) {
        // All seven string keys and total_fee must be present. A missing key throws JSONException,
        // which is logged and sent to Unity as an error for pay, and GYSdk.pay is skipped.
        // cpOrderID is already updated if only total_fee is missing.
        try {
            JSONObject product = new JSONObject(jsonParams);
            String uid = product.getString("uid");
            String token = product.getString("token");
            String server = product.getString("serverID");
            String roleID = product.getString("roleID");
            String productID = product.getString("productID");
            String extrasParams = product.getString("extrasParams");
            cpOrderID = product.getString("cpOrderID");

            int total_fee = product.getInt("total_fee");
            // Dividing by 100.0f keeps the fraction: total_fee 600 gives 6.0 and 1 gives 0.01,
            // where integer division would give 0.
            float price = total_fee / 100.0f;

            GYSdk.pay(this,price,productID,uid,token,server,roleID,extrasParams);
        }catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "pay throw : ", e);
            if(mUnityListener != null){
                SetFuncID("pay");
                mUnityListener.onError(ChannelType.G2144, "pay throw : " + e.getMessage());
            }
        }
    }

    @Override
    public void exit() {
        // Called from Unity and also from onKeyDown on the first back press.
        GYSdk.doSdkQuit(this, true);
    }

    @Override
    public void releaseSDKResource() {
        // The base class releases its resources first, then the receiver, then GYSdk itself.
        super.releaseSDKResource();
        if (mGYSdkReceiver != null) {
            mGYSdkReceiver.clear(this);
        }

        /** 释放GY SDK资源 */
        GYSdk.clear();
    }

    @Override
    public boolean isFuncSupported(String funcName) {
        // True only for these five names; any other name, such as exit, falls through the switch
        // and returns false.
        boolean ret = false;
        switch (funcName){
            case "login": {ret = true; break;}
            case "logout": {ret = true; break;}
            case "switchAccount": {ret = true; break;}
            case "pay": {ret = true; break;}
            case "submitRole": {ret = true; break;}
        }
        return ret;
    }

    @Override
    public void showToolBar(int place) {
        // The place argument is ignored. Before initSDK has run, this call does nothing.
        if (mIsInitSDK){
            GYSdk.showFloatBall(this);
        }
    }

    @Override
    public void hideToolBar() {
        if (mIsInitSDK){
            GYSdk.hideFloatBall();
        }
    }

    @Override
    public void showUserCenter() {
    }



    @Override
    public void loginsuccess(UserInfo userinfo) {
        Log.d(TAG, "loginsuccess");

        // Unity receives the login result as a map with the keys uid and token.
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("uid",userinfo.getUid());
        result.put("token",userinfo.getUsertoken());
        if(mUnityListener != null){
            SetFuncID("login");
            mUnityListener.onComplete(ChannelType.G2144, result);
        }
    }

    @Override
    public void loginfail(String msg) {
        Log.d(TAG, "loginfail");
        if(mUnityListener != null){

            SetFuncID("login");
            // The SDK's message is prefixed with "loginfail: " so Unity can tell where the error
            // came from.
            mUnityListener.onError(ChannelType.G2144, "loginfail: " + msg);
        }
    }

    @Override
    public void loginOut() {
        Log.d(TAG, "loginOut");
    }

    @Override
    public void RealnameSuccess(String msg) {
        Log.d(TAG, msg);
    }


    //收到的code是int类型，分别是
    //-2（支付中）    -1（支付取消）    0（支付成功）    1（支付失败）
    @Override
    public void onFinished(int code) {
        // Every code is logged, but only -2, -1, 0 and 1 reach Unity, and only when a listener is
        // set. A toast shows for each of these four codes.
        Log.d(TAG, "onFinished:" + code);
        if(mUnityListener != null){
            SetFuncID("pay");
            switch (code){
                // A payment still in progress is reported to Unity as an error, not as a
                // completion.
                case -2:
                {
                    mUnityListener.onError(ChannelType.G2144, "支付进行中");
                    Toast.makeText(MainActivity.this, "支付进行中", Toast.LENGTH_SHORT).show();
                    break;
                }
                case -1:
                {
                    mUnityListener.onCancel(ChannelType.G2144);
                    Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Success carries only the stored cpOrderID under the key orderid.
                case 0:
                {
                    HashMap<String, Object> result = new HashMap<String, Object>();
                    result.put("orderid",cpOrderID);
                    mUnityListener.onComplete(ChannelType.G2144, result);
                    Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 1:{
                    mUnityListener.onError(ChannelType.G2144, "支付失败");
                    Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    @Override
    public void onException(Exception e) {
        // The exception is only logged; Unity is not told.
        Log.d(TAG, "onException:" + e.getMessage());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            // 点back键，关闭游戏
            case KeyEvent.KEYCODE_BACK:
                //当BACK按键不是按住的状态时
                if (event.getRepeatCount() == 0) {
                    exit();
                    ret = true;
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JalveRoAgent lifecycle calls are skipped until initSDK has run.
        if (mIsInitSDK){
            JalveRoAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIsInitSDK){
            JalveRoAgent.onPause(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so the float ball shows only while the activity is visible.
        showToolBar(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; only an instance that ran initSDK releases the receiver and GYSdk, so a
        // duplicate launch that finishes at once leaves the running game's SDK alone.
        if (mIsInitSDK){
            releaseSDKResource();
        }
    }

    @Override
    public void end() {

    }


}
