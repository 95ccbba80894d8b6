/*
 * Unity player activity that bridges calls from Unity scripts into Java and sends results back as
 * JSON strings. Unity is expected to call setListener first, which records the target GameObject
 * and builds the Unity3dPlatformActionListener that SetFuncID then configures. RunPublicFunction
 * parses its JSON argument and dispatches by method name to helpers that reply later through
 * OnCallbackPublicFunction, which sends to the recorded GameObject; GetPublicFunction instead
 * returns its answer directly. Most IPlatformProxy methods are empty hooks for subclasses, and
 * submitExtraData routes role data to createRole or setRoleData by its dataType field.
 */
package cn.oblavia.quicksdk.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.oblavia.quicksdk.common.FileCopyTool;
import cn.oblavia.quicksdk.common.IPlatformProxy;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKUnityPlayerActivity extends UnityPlayerActivity implements IPlatformProxy {
    public static final String TAG = QuickSDKUnityPlayerActivity.class.getSimpleName();

    /**
     * This and the next two fields are left for subclasses; nothing in this class assigns or reads
     * them.
     */
    protected String appID;
    protected String appSecrect;
    protected String mSDKInitialized;

    /**
     * Target of every OnCallbackPublicFunction message; it stays null until setListener runs, so
     * replies sent before then have no GameObject to reach.
     */
    public String u3dGameObject;

    /**
     * Null until setListener is called, and SetFuncID does nothing while it is null.
     */
    public Unity3dPlatformActionListener mUnityListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 被启动器重复拉起且不是任务根时, 直接关闭当前实例
        if (!this.isTaskRoot()) {

            Intent intent = getIntent();
            if (intent != null) {

                // Only a launcher MAIN intent counts as a repeated launch; any other intent
                // reaching a non-root instance continues to loadConfig.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {

                    // Returning right after finish keeps loadConfig from running in the instance
                    // being discarded.
                    this.finish();
                    return;
                }
            }
        }
        // Runs once per kept instance, after the Unity player setup in super.onCreate.
        loadConfig();
    }

    /**
     * 加载配置, 由子类实现
     */
    public void loadConfig() {

    }

    /**
     * Unity SDK传值给安卓, 让Java以后的回调都是这个ID
     */
    public void SetFuncID(String funcName) {
        
        // A funcID sent before setListener is dropped, not stored for later.
        if (mUnityListener != null) {

            mUnityListener.SetFuncID(funcName);
        }
    }

    @Override
    public void setListener(String gameObject, String callback) {

        // Kept apart from the listener because OnCallbackPublicFunction sends straight to this
        // GameObject instead of going through the listener.
        u3dGameObject = gameObject;
        // Each call replaces the listener, so the funcID from an earlier SetFuncID is lost and
        // must be sent again.
        mUnityListener = new Unity3dPlatformActionListener(gameObject, callback);
    }

    @Override
    public int getChannelID() {
        
        // Default channel ID for subclasses to override.
        return 0;
    }

    @Override
    public void initSDK(String jsonParams) {

    }

    @Override
    public void login(String jsonParams) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void switchAccount() {

    }

    @Override
    public void submitExtraData(String jsonParams) {
    	
    	try {
    		
    		// Malformed JSON or a missing dataType throws JSONException, which is caught below, so
    		// nothing is dispatched.
    		JSONObject extraData = new JSONObject(jsonParams);
    		
    		int dataType = extraData.getInt("dataType");
    		
    		// Both branches pass the original string, not the parsed object; for example
    		// {"dataType":2,"roleId":"7"} reaches setRoleData unchanged, and a dataType of 3 is
    		// silently ignored.
    		if (dataType ==  1) {
    			
    			createRole(jsonParams);
    		} 
    		else if (dataType == 2) {
    			
    			setRoleData(jsonParams);
    		} 
    		
    	} catch (JSONException e) {
    		
    		e.printStackTrace();
    		Log.e(TAG, "submitRole throw : ", e.getCause());
    	}
    }

    public void createRole(String jsonParams) {

    }

    public void setRoleData(String jsonParams) {

    }

    @Override
    public void pay(String jsonParams) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void releaseSDKResource() {

    }

    @Override
    public boolean isFuncSupported(String funcName) {

        // Every function is reported as supported unless a subclass overrides this.
        return true;
    }

    @Override
    public void showToolBar(int place) {

    }

    @Override
    public void hideToolBar() {

    }

    @Override
    public void showUserCenter() {

    }

    /**
     * 主动执行SDK方法回调执行回调
     */
    public void OnCallbackPublicFunction(String methodName, JSONObject result) {

        // Logged before methodName is added, so the log shows the payload without it.
        Log.d(TAG, "OnCallbackPublicFunction result: " + result.toString());
        try {

            // Changes the caller's object in place; because every async reply goes to the same
            // Unity method, this field is how Unity tells which call it answers, e.g.
            // {"result":"success"} becomes {"result":"success","methodName":"X"}.
            result.put("methodName", methodName);

            // Relies on u3dGameObject having been set by setListener.
            UnityPlayer.UnitySendMessage(u3dGameObject, "OnCallbackPublicFunction", result.toString());
        } catch (Exception e) {

            e.printStackTrace();
            Log.e(TAG, "OnCallbackPublicFunction : ", e.getCause());
        }
    }

    /**
     * Unity使用的, 执行SDK中一些方法
     */
    public void RunPublicFunction(String methodName, String jsonParams) {

        Log.d(TAG, "RunPublicFunction mParams: " + jsonParams);

        JSONObject input = null;
        try {
            input = new JSONObject(jsonParams);
        } catch (JSONException e) {

            e.printStackTrace();
            Log.e(TAG, "RunPublicFunction : ", e.getCause());
            // A parse failure returns without any callback, so Unity receives no reply for this
            // call.
            return;
        }

        // Names must match exactly, including case.
        switch (methodName) {

            case "TestRunPublicFunction":
                TestRunPublicFunction(input);
                break;

            case "CopySteaming2Persistent":
                CopySteaming2Persistent(input);
                break;

            default:
                Log.e(TAG, "No Find methodName=" + methodName);
                break;
        }
    }

    /**
     * 测试异步执行
     */
    private void TestRunPublicFunction(JSONObject input) {

        try {

            // The reply is tagged with the "methodName" field inside the input JSON, not with the
            // dispatcher's methodName argument, so Unity must include it in jsonParams.
            String methodName = input.getString("methodName");

            JSONObject output = new JSONObject();
            output.put("result", "success");

            OnCallbackPublicFunction(methodName, output);
        } catch (Exception e) {

            e.printStackTrace();
            Log.e(TAG, "TestRunPublicFunction : ", e.getCause());
        }
    }

    /**
     * 从streaming中复制文件到persistent
     */
    private void CopySteaming2Persistent(JSONObject input) {

        try {

            // Both srcDir and dstDir are required; if either is missing the exception is logged
            // and Unity gets no callback.
            String srcDir = input.getString("srcDir");
            String dstDir = input.getString("dstDir");

            // The callback is attached to the object copyAssetsToSD returns, and each of its three
            // events is forwarded to Unity under the fixed name CopySteaming2Persistent with a
            // "state" field.
            FileCopyTool.getInstance(this).copyAssetsToSD(srcDir, dstDir).setFileOperateCallback(new FileCopyTool.FileOperateCallback() {

                @Override
                public void onProgress(int curCount, int maxCount) {

                    try {

                        JSONObject output = new JSONObject();
                        output.put("state", "progress");
                        // Example reply:
                        // {"state":"progress","curCount":3,"maxCount":10,"methodName":"CopySteaming2Persistent"}.
                        output.put("curCount", curCount);
                        output.put("maxCount", maxCount);

                        OnCallbackPublicFunction("CopySteaming2Persistent", output);
                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.e(TAG, "CopySteaming2Persistent : ", e.getCause());
                    }
                }

                @Override
                public void onSuccess() {

                    try {

                        JSONObject output = new JSONObject();
                        output.put("state", "success");

                        OnCallbackPublicFunction("CopySteaming2Persistent", output);
                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.e(TAG, "CopySteaming2Persistent : ", e.getCause());
                    }
                }

                @Override
                public void onFailed(String error) {

                    try {

                        JSONObject output = new JSONObject();
                        output.put("state", "failed");
                        output.put("error", error);

                        OnCallbackPublicFunction("CopySteaming2Persistent", output);
                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.e(TAG, "CopySteaming2Persistent : ", e.getCause());
                    }
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
            Log.e(TAG, "RunPublicFunction : ", e.getCause());
        }
    }

    /**
     * Unity使用的, 同步执行SDK中一些方法并获取返回值
     * @return 返回给Unity的数据
     */
    public String GetPublicFunction(String methodName, String jsonParams) {

        Log.d(TAG, "GetPublicFunction mParams: " + jsonParams);
        JSONObject input = null;
        try {

            input = new JSONObject(jsonParams);
        } catch (JSONException e) {

            e.printStackTrace();
            Log.e(TAG, "RunPublicFunction : ", e.getCause());
            // Unity cannot tell this parse failure from a function whose own return value is the
            // string "error".
            return "error";
        }

        String output;
        switch (methodName) {
            case "TestGetPublicFunction":
            	output = TestGetPublicFunction(input);
                break;

            default:
                // An unknown name is answered with this message text instead of an exception, so
                // Unity gets a string starting "No Find methodName=".
                output = "No Find methodName=" + methodName;
                Log.e(TAG, output);
                break;
        }
        return output;
    }

    /**
     * 立即返回Unity一个消息
     */
    private String TestGetPublicFunction(JSONObject input) {

        // Ignores its input and returns a fixed string, which proves the synchronous path works.
        return "TestGetPublicFunction Success!!!";
    }
}
