package com.cyrobex.tractor.listener.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.cyrobex.tractor.listener.LoadListener;

/**
 * A LoadListener that does nothing, or shows a waiting dialog from onStart until the task ends.
 */
public class LoadListenerImpl implements LoadListener {

    private Context context;
    private String message;
    private boolean cancelable;
    private ProgressDialog dialog;

    public LoadListenerImpl()
    {
    }

    public LoadListenerImpl(Context context, String message)
    {
        this(context, message, false);
    }

    public LoadListenerImpl(Context context, String message, boolean cancelable)
    {
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public void onStart(Object result)
    {
        if(context != null)
        {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    @Override
    public void onLoading(Object result)
    {
    }

    @Override
    public void onSuccess(Object result)
    {
        dismiss();
    }

    @Override
    public void onFail(Object result)
    {
        dismiss();
    }

    @Override
    public void onCancel(Object result)
    {
        dismiss();
    }

    @Override
    public void onTimeout(Object result)
    {
        dismiss();
    }

    private void dismiss()
    {
        if(dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        dialog = null;
    }
}
