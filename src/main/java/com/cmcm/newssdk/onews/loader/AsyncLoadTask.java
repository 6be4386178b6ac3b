/*
 * Runs a task's doInBackground once on a shared thread pool and then posts a message to the main
 * looper that marks the task finished. execute checks the status, sets it to RUNNING, runs
 * onPreExecute on the calling thread, hands the params to the worker and submits the future. The
 * worker sets taskInvoked, lowers its thread priority, computes the result and posts it. The
 * future's done hook posts a result itself only when the worker never started, so each started
 * task posts once.
 */
package com.cmcm.newssdk.onews.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.utils.async.ThreadFactories;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncLoadTask<Params, Progress, Result> {

    private static final ThreadFactory threadFactory = ThreadFactories.newThreadFactory("NewsLoader");

    /**
     * This capacity-10 queue is shared by all four pools below, so a queued task may be taken by a
     * worker of any of them. Extra threads beyond the 3 core ones start only once the queue is
     * full.
     */
    private static final BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<Runnable>(10);

    public static final Executor networkExecutor = new ThreadPoolExecutor(3, 128, 1,
            TimeUnit.SECONDS, workQueue, threadFactory);
    public static final Executor diskExecutor = new ThreadPoolExecutor(3, 128, 1,
            TimeUnit.SECONDS, workQueue, threadFactory);

    public static final Executor imageExecutor = new ThreadPoolExecutor(3, 128, 1,
            TimeUnit.SECONDS, workQueue, threadFactory);

    /**
     * When all 128 threads are busy and the queue is full, DiscardPolicy drops the task silently
     * instead of throwing RejectedExecutionException.
     */
    public static final Executor discardExecutor = new ThreadPoolExecutor(3, 128, 1,
            TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardPolicy());


    /**
     * Bound to the main looper, so status updates and onDone run on the UI thread.
     */
    private static final InternalHandler uiHandler = new InternalHandler(Looper.getMainLooper());

    private final WorkerBase<Params, Result> worker;
    private final FutureTask<Result> future;


    /**
     * It is volatile because the main-thread handler writes FINISHED while executeOnExecutor reads
     * it on the caller's thread.
     */
    private volatile int status = Status.PENDING;

    /**
     * Plain int constants rather than an enum; values() hands out a copy so callers cannot change
     * VALUES.
     */
    public static final class Status {
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;
        private static final int[] VALUES = {PENDING, RUNNING, FINISHED};

        public static int[] values() {
            return VALUES.clone();
        }

        protected Status() {
        }
    }

    /**
     * The worker sets this as soon as call() begins, and TaskFuture.done reads it to avoid posting
     * a second result.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    /**
     * The worker and future are created once per instance, which is why a task can be executed
     * only once.
     */
    protected AsyncLoadTask() {
        worker = new TaskWorker(this);
        future = new TaskFuture(this, worker);
    }

    /**
     * Static no-op that the handler runs on the main thread for message code 2.
     */
    protected static void onDone() {
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    private static final class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public final void handleMessage(Message msg) {
            // Messages with code 1 come from postResult and always carry a TaskMessage.
            TaskMessage result = (TaskMessage) msg.obj;
            switch (msg.what) {
                case 1:
                    // result posted: mark the task as finished
                    result.task.future.isCancelled();
                    result.task.status = Status.FINISHED;
                    break;
                case 2:
                    onDone();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the result in a one-element TaskMessage for the main thread and returns it unchanged,
     * so call() can return it as the future's value.
     */
    private Result postResult(Result result) {
        @SuppressWarnings("unchecked")
        final Message message = uiHandler.obtainMessage(1,
                new TaskMessage<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    public final AsyncLoadTask<Params, Progress, Result> execute(Params... params) {
        // Uses defaultExecutor, which starts out as networkExecutor.
        return executeOnExecutor(defaultExecutor, params);
    }

    private volatile static Executor defaultExecutor = networkExecutor;

    private AsyncLoadTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                      Params... params) {
    	// A second execute on the same task throws: RUNNING while it is in flight, FINISHED once
    	// the handler has marked it.
    	if (status != Status.PENDING) {
    		if (status == Status.RUNNING) {
    			throw new IllegalStateException("Cannot execute task:"
    					+ " the task is already running.");
    		} else if (status == Status.FINISHED) {
    			throw new IllegalStateException("Cannot execute task:"
    					+ " the task has already been executed "
    					+ "(a task can be executed only once)");
    		}
    	}

    	status = Status.RUNNING;

        onPreExecute();

        // The params must be stored before submission because the worker thread reads them in
        // call().
        worker.params = params;
        try {
            exec.execute(future);
        }catch (RejectedExecutionException e){
            if (Logger.enabled)
                throw e;
        }
        return this;
    }

    private static final class TaskMessage<Data> {
        final AsyncLoadTask task;
        final Data[] data;

        TaskMessage(AsyncLoadTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * Carries the execute arguments from the submitting thread to call().
     */
    private static abstract class WorkerBase<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    static final class TaskWorker extends WorkerBase {
        final AsyncLoadTask task;

        TaskWorker(AsyncLoadTask task) {
            this.task = task;
        }

        /**
         * Runs on a pool thread, so doInBackground never runs on the main thread.
         */
        public final Object call() throws Exception {
            task.taskInvoked.set(true);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            Object result = task.doInBackground(params);


            return task.postResult(result);
        }
    }

    static final class TaskFuture extends FutureTask {
        final AsyncLoadTask task;

        TaskFuture(AsyncLoadTask task, Callable callable) {
            super(callable);
            this.task = task;
        }

        /**
         * Runs on completion, cancellation or failure. If the task was cancelled before call()
         * started, taskInvoked is false and a null result is posted. A failure inside
         * doInBackground is rethrown wrapped, with its cause kept.
         */
        @Override
        protected final void done() {
            try {
                Object result = get();
                if (!task.taskInvoked.get()) {
                    task.postResult(result);
                }
            } catch (InterruptedException e) {
                // ignored
            } catch (ExecutionException e) {
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                if (!task.taskInvoked.get()) {
                    task.postResult(null);
                }
            } catch (Throwable t) {
                throw new RuntimeException("An error occured while executing "
                        + "doInBackground()", t);
            }
        }
    }
}
