package com.cyrobex.tractor.task;

import android.os.Looper;

import com.cyrobex.tractor.handler.LoadHandler;
import com.cyrobex.tractor.listener.LoadListener;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A unit of background work. Its statuses (0 start, 4 loading, 1 success, -1 fail, 5 cancel,
 * 6 timeout) reach the listener on the main looper through its own LoadHandler.
 */
public abstract class Task implements Runnable {

    private final long timeout;
    private final WeakReference<Object> tag;
    private final LoadHandler handler;
    private boolean ended;

    public Task()
    {
        this(0, null, null);
    }

    public Task(Object tag, LoadListener listener)
    {
        this(0, tag, listener);
    }

    public Task(long timeout, Object tag, LoadListener listener)
    {
        this.timeout = timeout;
        this.tag = new WeakReference<Object>(tag);
        this.handler = listener == null ? null : new LoadHandler(Looper.getMainLooper(), listener);
    }

    public abstract void onRun();

    /**
     * Stops onRun; called when the task times out or is cancelled.
     */
    public abstract void cancelTask();

    public Object getTag()
    {
        return tag.get();
    }

    @Override
    public void run()
    {
        send(0, null);
        Timer timer = null;
        if(timeout > 0)
        {
            timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run()
                {
                    if(end())
                    {
                        cancelTask();
                        send(6, null);
                    }
                }
            }, timeout);
        }
        onRun();
        if(timer != null)
        {
            timer.cancel();
        }
        // No terminal status from onRun: the task succeeded without a result.
        if(end())
        {
            send(1, null);
        }
    }

    public void notifySuccess(Object result)
    {
        end();
        send(1, result);
    }

    public void notifyLoading(Object result)
    {
        send(4, result);
    }

    public void notifyFail(Object result)
    {
        end();
        send(-1, result);
    }

    /**
     * Sends cancel now; TaskPool then calls cancelTask() off the UI thread.
     */
    void cancel()
    {
        if(end())
        {
            send(5, null);
        }
    }

    private synchronized boolean end()
    {
        boolean first = !ended;
        ended = true;
        return first;
    }

    private void send(int what, Object obj)
    {
        if(handler != null)
        {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
