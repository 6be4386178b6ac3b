/*
 * A single shared executor that runs favicon tasks on a fixed pool of four threads. Commands the
 * pool rejects are kept in a queue, and runPending, which FaviconLoadTask calls after each result,
 * resubmits one queued command at a time.
 */
package acr.browser.lightning.image;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 池的实现
 */
public class ParallelExecutor implements Executor {
    private static final String TAG = ParallelExecutor.class.getSimpleName();

    private static final ParallelExecutor INSTANCE = new ParallelExecutor();


    private final Queue<Runnable> pendingTasks = new ArrayDeque<Runnable>(1);


    private final ExecutorService threadPool = Executors.newFixedThreadPool(4);

    /**
     * Instantiates a new Parallel executor.
     */
    private ParallelExecutor() {

    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ParallelExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the next task that was queued after a rejection, if any.
     */
    public final synchronized void runPending() {
        if (!pendingTasks.isEmpty()) {
            execute(pendingTasks.remove());
        }
    }

    @Override
    public void execute(Runnable command) {
        try {

            threadPool.execute(command);
        } catch (RejectedExecutionException e) {

            // A rejected command waits here for a later runPending call; if the pool rejects it
            // again, execute queues it once more.
            pendingTasks.add(command);

        }
    }

    @Override
    protected void finalize() throws Throwable {

        // shutdownNow interrupts running tasks and drops the pool's queued work when this object
        // is finalized.
        threadPool.shutdownNow();
        super.finalize();
    }
}
