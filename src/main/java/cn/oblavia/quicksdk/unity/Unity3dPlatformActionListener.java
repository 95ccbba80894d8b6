/*
 * Turns SDK outcomes for one Unity GameObject and callback method into JSON strings and sends them
 * through UnityPlayer.UnitySendMessage. Each public on* method picks a javaActionResToCS overload,
 * which builds a map of the channel index, the current funcName as "funcID", a status code and,
 * except on cancel, a "res" payload. funcName is shared by all later callbacks until SetFuncID
 * changes it. Errors given as a Throwable are flattened by throwableToMap into message, stack
 * frames and nested causes.
 */
package cn.oblavia.quicksdk.unity;

import cn.oblavia.quicksdk.common.ChannelType;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 目标对象每次请求回调的处理
 *
 */
public class Unity3dPlatformActionListener
{

    // 游戏中对应的GameObject对象名称
    private String u3dGameObject;
    // GameObject对象中的对应回调方法
    private String u3dCallback;

    /**
     * Sent as "funcID" in every reply; it stays null until SetFuncID is called and keeps its last
     * value for all later callbacks.
     */
    private String funcName;

    public Unity3dPlatformActionListener(String u3dGameObject, String u3dCallback)
    {
        this.u3dGameObject = u3dGameObject;
        this.u3dCallback = u3dCallback;
    }

    public void SetFuncID(String funcName) {

        this.funcName = funcName;
    }

    /**
     * 简单的错误回调
     * @param channel 渠道类型
     * @param msg 错误信息
      */
    public void onError(ChannelType channel, String msg)
    {
        // The plain message is wrapped as {"msg": msg} under "res".
        String resp = javaActionResToCS(channel, msg);
        UnityPlayer.UnitySendMessage(u3dGameObject, u3dCallback, resp);
    }

    /**
     * 错误回调(复杂)
     * @param channel 渠道类型
     * @param t 错误或者异常对象
     */
    public void onError(ChannelType channel, Throwable t)
    {
        // Printed locally before being serialized, so the trace also reaches the device log.
        t.printStackTrace();

        String resp = javaActionResToCS(channel, t);
        UnityPlayer.UnitySendMessage(u3dGameObject, u3dCallback, resp);
    }

    /**
     * 成功回调
     * @param channel 渠道类型
     * @param res 成功附带的信息(即返回数据)
     */
    public void onComplete(ChannelType channel, HashMap<String, Object> res)
    {
        // The caller's map goes into "res" as given, with no copy or filtering.
        String resp = javaActionResToCS(channel, res);
        UnityPlayer.UnitySendMessage(u3dGameObject, u3dCallback, resp);
    }

    /**
     * 取消请求回调
     * @param channel 渠道类型
     */
    public void onCancel(ChannelType channel)
    {
        String resp = javaActionResToCS(channel);
        UnityPlayer.UnitySendMessage(u3dGameObject, u3dCallback, resp);
    }


    /**
     * @descriptions java回调转JSONObject字符串
     */
    private String javaActionResToCS(ChannelType channel, String msg)
    {
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("channel", channel.getIndex());
        map.put("funcID", funcName);
        // 成功：1   取消：3   失败：2
        map.put("status", 2);
        // Example: onError(channel, "timeout") sends
        // {"channel":<index>,"funcID":<id>,"status":2,"res":{"msg":"timeout"}}.
        map.put("res",throwableToMap(msg));
        JSONObject jsonObj =new JSONObject(map);
        return jsonObj.toString();
    }

    /**
     * @descriptions java回调转JSONObject字符串
     */
    private String javaActionResToCS(ChannelType channel, Throwable t)
    {
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("channel", channel.getIndex());
        map.put("funcID", funcName);
        // 成功：1   取消：3   失败：2
        map.put("status", 2);
        // Unlike the string overload, "res" here also carries "stack" and, when present, "cause".
        map.put("res",throwableToMap(t));
        JSONObject jsonObj =new JSONObject(map);
        return jsonObj.toString();
    }

    /**
     * @descriptions java回调转JSONObject字符串
     */
    private String javaActionResToCS(ChannelType channel, HashMap<String, Object> res)
    {
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("channel", channel.getIndex());
        map.put("funcID", funcName);
        // 成功：1   取消：3   失败：2
        map.put("status", 1);
        map.put("res", res);
        JSONObject jsonObj =new JSONObject(map);
        return jsonObj.toString();
    }

    /**
     * @descriptions java回调转JSONObject字符串
     */
    private String javaActionResToCS(ChannelType channel)
    {
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("channel", channel.getIndex());
        map.put("funcID", funcName);
        // 成功：1   取消：3   失败：2
        map.put("status", 3);
        // A cancel carries no "res" key at all, only channel, funcID and status.
        JSONObject jsonObj =new JSONObject(map);
        return jsonObj.toString();
    }

    /**
     * @descriptions 非数据正确返回时的数据转换
     */
    private HashMap<String,Object> throwableToMap(String msg){
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("msg", msg);
        return map;
    }
    /**
     * @descriptions 非数据正确返回时的数据转换
     */
    private HashMap<String,Object> throwableToMap(Throwable t){
        HashMap<String,Object> map = new HashMap<String, Object>();
        // getMessage can be null for exceptions built without a message.
        map.put("msg", t.getMessage());
        ArrayList<HashMap<String,Object>> list = new ArrayList<HashMap<String, Object>>();
        // One map per frame with class, method, file and line; for example a three-frame trace
        // yields a "stack" list of three entries.
        for(StackTraceElement e : t.getStackTrace()){
            HashMap<String,Object> element = new HashMap<String, Object>();
            element.put("cls", e.getClassName());
            element.put("method", e.getMethodName());
            element.put("file", e.getFileName());
            element.put("line", e.getLineNumber());
            list.add(element);
        }
        map.put("stack", list);
        Throwable cause = t.getCause();
        if(cause != null){
            // Recursion gives each cause its own msg and stack, nested one level deeper per cause.
            map.put("cause", throwableToMap(cause));
        }
        return map;
    }
}
