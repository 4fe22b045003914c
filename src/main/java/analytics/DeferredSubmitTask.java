/*
 * A Callable that, when shouldRun is set, builds a v_2 from the client and config and queues it on
 * the client's executor inside a TaskDispatchRunnable with a fresh TaskCompletionSource. call
 * returns null in both cases and does not wait for the queued work.
 */
package analytics;

import app.dispatch.TaskDispatchRunnable;

import app.firebase.id.L_2;
import app.firebase.id.v_2;
import app.firebase.id.y_2;

import com.google.android.gms.tasks.TaskCompletionSource;

import h7.e_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DeferredSubmitTask implements Callable {
    public final boolean shouldRun;
    public final y_2 client;
    public final e_2 config;

    public DeferredSubmitTask(boolean shouldRun, y_2 client, e_2 config) {
        this.shouldRun = shouldRun;
        this.client = client;
        this.config = config;
    }

    @Override
    public final Object call() {
        // With shouldRun false nothing is queued and no client or config field is read.
        if (this.shouldRun) {
            y_2 client = this.client;
            // getClass on a null client throws NullPointerException here, before any work is
            // built.
            client.getClass();
            e_2 config = this.config;
            v_2 task = new v_2(client, config);
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            ExecutorService executorService = L_2.a;
            Executor executor = client.l;
            // The same executor is both the one that runs the runnable and an argument to it.
            executor.execute(new TaskDispatchRunnable(task, executor, taskCompletionSource, 1));
            taskCompletionSource.getTask();
        }
        return null;
    }
}
