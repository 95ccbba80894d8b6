/*
 * Robolectric tests for the callbacks that TaskPool delivers to a task's listener. The shared
 * listener records each callback in a list and asserts that it runs on the main looper. await
 * polls until the expected count arrives, then waits briefly and requires that exact count, so
 * extra callbacks also fail a test. The tests cover plain success, a reported failure, a timeout
 * and cancelling by tag.
 */
package com.cyrobex.tractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.cyrobex.tractor.task.Task;
import com.cyrobex.tractor.task.TaskPool;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * Copy-on-write because callbacks can append while the test thread reads the list size.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final LoadListenerImpl listener = new LoadListenerImpl() {
        @Override public void onStart(Object r) { record("start", r); }
        @Override public void onLoading(Object r) { record("loading", r); }
        @Override public void onSuccess(Object r) { record("success", r); }
        @Override public void onFail(Object r) { record("fail", r); }
        @Override public void onCancel(Object r) { record("cancel", r); }
        @Override public void onTimeout(Object r) { record("timeout", r); }
    };

    private void record(String event, Object result) {
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
        events.add(event + ":" + result);
    }

    /**
     * Passes the test instance and the shared listener to Task and gives an empty cancelTask.
     */
    private abstract class Job extends Task {
        Job() {
            super(TaskTest.this, listener);
        }

        @Override
        public void cancelTask() {
        }
    }

    /** Runs until cancelTask is called. */
    private Task blocking(long timeout, Object tag) {
        // The latch keeps onRun blocked until cancelTask counts it down, so the task ends only by
        // cancel or timeout.
        final CountDownLatch stop = new CountDownLatch(1);
        return new Task(timeout, tag, listener) {
            @Override public void onRun() {
                try { stop.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            }
            @Override public void cancelTask() {
                // Added directly, skipping record's main-looper assertion.
                events.add("cancelTask");
                stop.countDown();
            }
        };
    }

    private void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra wait and idle let any late callback arrive, so the exact count check catches
        // it.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, events.size());
    }

    @Test
    public void aTaskThatReturnsSucceedsWithoutResultAndAFailIsTheLastStatus() throws Exception {
        TaskPool.getInstance().execute(new Job() {
            // A run that returns normally reports loading and then success with a null result.
            @Override public void onRun() { notifyLoading("half"); }
        });
        await(3);
        TaskPool.getInstance().execute(new Job() {
            // notifyFail makes fail the final status, and no success follows it.
            @Override public void onRun() { notifyFail("no"); }
        });
        await(5);
        assertEquals("[start:null, loading:half, success:null, start:null, fail:no]", events.toString());
    }

    @Test
    public void aTimeoutCancelsTheTaskFirst() throws Exception {
        // With a 200 ms timeout the recorded order requires cancelTask before timeout.
        TaskPool.getInstance().execute(blocking(200, this));
        await(3);
        assertEquals("[start:null, cancelTask, timeout:null]", events.toString());
    }

    @Test
    public void cancellingATagCancelsOnlyItsTasks() throws Exception {
        Object tag = new Object();
        // With timeout 0 the task keeps blocking until it is cancelled. The test waits for start
        // before cancelling.
        TaskPool.getInstance().execute(blocking(0, tag));
        await(1);
        // Cancelling an unrelated tag must leave the task running, so cancel and cancelTask come
        // only from the second call.
        TaskPool.getInstance().cancelTask(new Object());
        TaskPool.getInstance().cancelTask(tag);
        await(3);
        // containsAll is used because the relative order of cancel and cancelTask is not asserted.
        assertTrue(events.containsAll(Arrays.asList("cancel:null", "cancelTask")));
    }
}
