/*
 * Caps how many queued blocks run at once on top of another TaskDispatcher. dispatch queues each
 * block and, while fewer than parallelism workers are counted, claims a slot under lock and
 * submits this object as a worker. Each run drains the shared queue and frees its slot when the
 * queue is empty. Timeouts go to the dispatcher if it implements DelaySupport, otherwise to
 * DefaultDelaySupport.
 */
package app.coroutines.internal;

import async.DefaultDelaySupport;
import async.DelaySupport;
import async.TaskDispatcher;
import async.TimedTask;
import async.TimeoutHandle;

import coroutine.EmptyExecContext;
import coroutine.ExecContext;

import scheduling.WorkerDispatcher;

import util.StreamUtils;

public final class LimitedDispatcher extends TaskDispatcher implements Runnable, DelaySupport {
    /**
     * Count of workers submitted and not yet finished; changed only while holding lock.
     */
    private volatile int runningWorkers;
    public final DelaySupport delegate;
    public final TaskDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue<Runnable> queue;
    public final Object lock;

    @Override
    public final void dispatch(ExecContext context, Runnable block) {
        queue.add(block);
        // Unlocked fast path: at the cap, the queued block is left for a running worker to pick
        // up.
        boolean force = runningWorkers >= parallelism;
        if (!force) {
            synchronized (lock) {
                // Checked again under lock so two callers cannot both take the last slot; force
                // ends true only when this call claimed one.
                if (runningWorkers >= parallelism) {
                    force = false;
                } else {
                    ++runningWorkers;
                    force = true;
                }
            }

            if (force) {
                dispatcher.dispatch(this, this);
            }
        }
    }

    @Override
    public final void run() {
        int fairnessCounter = 0;

        while (true) {
            Runnable runnable = queue.poll();

            if (runnable != null) {
                try {
                    runnable.run();
                } catch (Throwable error) {
                    StreamUtils.handleException(EmptyExecContext.INSTANCE, error);
                }

                // After 16 tasks, hand the worker back to the underlying dispatcher if it asks for it.
                ++fairnessCounter;
                if (fairnessCounter < 16) {
                    continue;
                }

                if (!dispatcher.isDispatchNeeded()) {
                    continue;
                }

                // Exits without decrementing runningWorkers, so the slot carries over to the
                // resubmitted run. Until then the counter keeps growing, so the check repeats
                // after every further task.
                dispatcher.dispatch(this, this);
                break;
            }

            synchronized (lock) {
                --runningWorkers;
                // Because the decrement and this size check share the lock with dispatch, a block
                // added after poll returned null either finds a free slot or keeps this worker
                // looping.
                if (queue.size() == 0) {
                    break;
                }

                ++runningWorkers;
            }
            fairnessCounter = 0;
        }

    }

    @Override
    public final TimeoutHandle scheduleTimeout(long time, TimedTask block, ExecContext context) {
        return delegate.scheduleTimeout(time, block, context);
    }

    public LimitedDispatcher(WorkerDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;

        DelaySupport it;
        if ((Object) this.dispatcher instanceof DelaySupport) {
            it = (DelaySupport) this.dispatcher;
        } else {
            it = null;
        }

        if (it == null) {
            it = DefaultDelaySupport.INSTANCE;
        }

        delegate = it;
        queue = new TaskQueue<Runnable>();
        lock = new Object();
    }
}
