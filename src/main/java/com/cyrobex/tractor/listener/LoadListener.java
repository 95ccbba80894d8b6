package com.cyrobex.tractor.listener;

/**
 * Receives the status of a task on the main looper (see LoadHandler).
 */
public interface LoadListener {

    void onStart(Object result);

    void onLoading(Object result);

    void onSuccess(Object result);

    void onFail(Object result);

    void onCancel(Object result);

    void onTimeout(Object result);
}
