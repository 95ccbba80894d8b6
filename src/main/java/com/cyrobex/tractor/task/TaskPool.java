package com.cyrobex.tractor.task;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background pool and keeps the running ones, so that they can be cancelled by tag.
 */
public class TaskPool {

    private static TaskPool instance;

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Set<Task> running = new CopyOnWriteArraySet<Task>();

    public static synchronized TaskPool getInstance()
    {
        if(instance == null)
        {
            instance = new TaskPool();
        }
        return instance;
    }

    public void execute(final Task task)
    {
        running.add(task);
        pool.execute(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    task.run();
                }
                finally
                {
                    running.remove(task);
                }
            }
        });
    }

    /**
     * Cancels the running tasks whose tag is the given object.
     */
    public void cancelTask(Object tag)
    {
        for(final Task task : running)
        {
            if(task.getTag() == tag)
            {
                task.cancel();
                pool.execute(new Runnable() {
                    @Override
                    public void run()
                    {
                        task.cancelTask();
                    }
                });
            }
        }
    }
}
