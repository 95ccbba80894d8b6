/*
 * Android Handler that turns loading message codes into LoadListener calls and records the last
 * accepted code as the status. Once a terminal code has been recorded, later messages are dropped
 * until clear resets the status to 0. getStatus exposes the recorded code, which is still tracked
 * when no listener is set.
 */
package com.cyrobex.tractor.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrobex.tractor.listener.LoadListener;

/**
 * Process the status of loading.
 */
public class LoadHandler extends Handler{

    private LoadListener listener;
    /**
     * Starts at 0, the same value clear restores, so a fresh handler accepts every message.
     */
    private int mStatus = 0;

    public LoadHandler()
    {
        super();
    }

    public LoadHandler(Looper looper, LoadListener listener)
    {
        super(looper);
        this.listener = listener;
    }

    public LoadHandler(Looper looper)
    {
        super(looper);

    }

    /**
     * Without a looper argument, the Handler base constructor binds to the calling thread's
     * Looper.
     */
    public LoadHandler(LoadListener listener)
    {
        this.listener = listener;
    }

    /**
     * Clear the loading status.
     */
    public void clear()
    {
        // Needed before reusing the handler after a terminal code, since handleMessage otherwise
        // drops every later message.
        mStatus = 0;
    }

    /**
     * Get the loading status.
     */
    public int getStatus()
    {
        return mStatus;
    }

    @Override
    public void handleMessage(Message msg)
    {

        super.handleMessage(msg);

        // Ignore further messages once cancelled, failed, succeeded or timed out
        if(mStatus== 5||mStatus== -1||mStatus== 1||mStatus== 6)
        {
            return;
        }

        // Recorded before the switch, so even codes with no case, such as 2, become the status;
        // for example what=4 then what=1 leaves status 1, and a later 4 is ignored.
        mStatus = msg.what;

        switch(msg.what)
        {

            // success
            case 1:
                if(listener!=null)
                {
                    listener.onSuccess(msg.obj);
                }
                break;

            // fail
            case -1:
                if(listener!=null)
                {
                    listener.onFail(msg.obj);
                }
                break;

            // start
            case 0:
                if(listener!=null)
                {
                    // Start passes null to the listener, discarding msg.obj.
                    listener.onStart(null);
                }
                break;

            // cancel
            case 5:
                if(listener!=null)
                {
                    listener.onCancel(msg.obj);
                }
                break;

            // timeout
            case 6:
                if(listener!=null)
                {
                    listener.onTimeout(msg.obj);
                }
                break;

            // loading
            case 4:
                if(listener!=null)
                {
                    listener.onLoading(msg.obj);
                }
                break;

            default:
                break;
        }

    }

}
