/*
 * Worker thread that serves a ServiceHandler's queue of PriorityTasks. It first takes a permit
 * from the owner's semaphore, then runs tasks until the queue stays empty through a 30-second
 * wait. On exit, quit returns the permit and clears whichever of the owner's worker or network
 * thread references points to this thread. The lock field is the monitor the thread sleeps on when
 * idle.
 */
package app.measurement;

import checks.Checks;

import java.util.concurrent.BlockingQueue;

public final class WorkerThread extends Thread {

    public final ServiceHandler owner;
    public final Object lock;
    public final BlockingQueue queue;
    public boolean finished = false;

    public WorkerThread(ServiceHandler owner, String name, BlockingQueue q) {
        super();
        this.owner = owner;
        Checks.checkNotNull(q);
        this.lock = new Object();
        this.queue = q;
        setName(name);
    }

    public final void quit() {
        ServiceHandler owner = this.owner;
        // The finished flag, checked under threadLock, makes quit take effect only once; the call
        // from finally after an idle exit does nothing.
        synchronized (owner.threadLock) {
            if (!this.finished) {
                owner.threadSemaphore.release();
                (owner).threadLock.notifyAll();
                if (this == owner.workerThread) {
                    owner.workerThread = null;
                } else {
                    if (this == owner.networkThread) {
                        owner.networkThread = null;
                    } else {
                        Logger logger = ((AppService) owner.host).logger;
                        AppService.checkComponent(logger);
                        logger.error.log("Current scheduler thread is neither worker nor network");
                    }
                }
                this.finished = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean success = false;
        // Retries the acquire after each interrupt, logging it, so the thread never processes
        // tasks without a permit.
        while (!success) {
            try {
                ServiceHandler owner = this.owner;
                owner.threadSemaphore.acquire();
                success = true;
            } catch (InterruptedException e) {
                Logger logger = ((AppService) this.owner.host).logger;
                AppService.checkComponent(logger);
                logger.threadWarning.logWithValue(e, String.valueOf(this.getName()).concat(" was interrupted"));
            }
        }
        try {
            int processPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while (true) {
                PriorityTask task = (PriorityTask) this.queue.poll();
                if (task != null) {
                    // Background tasks run at priority 10; foreground tasks restore the priority
                    // the thread had on entry.
                    android.os.Process.setThreadPriority(true != task.foreground ? 10 :  processPriority);
                    task.run();
                    continue;
                }

                Object monitor = this.lock;
                synchronized (monitor) {
                    // Waits only if the queue is still empty when checked under the lock; the wait
                    // ends on notify or after 30000 ms.
                    if (this.queue.peek() == null) {
                        ServiceHandler owner = this.owner;
                        owner.getClass();
                        try {
                            this.lock.wait(30000);
                        } catch (InterruptedException e) {
                            Logger logger = ((AppService) owner.host).logger;
                            AppService.checkComponent(logger);
                            logger.threadWarning.logWithValue(e, String.valueOf(this.getName()).concat(" was interrupted"));
                        }
                    }
                }

                Object threadLock = this.owner.threadLock;
                synchronized (threadLock) {
                    // The final empty check and quit happen under threadLock, the lock quit itself
                    // uses, so the owner's reference is cleared in the same step as the decision
                    // to stop.
                    if (this.queue.peek() == null) {
                        this.quit();
                        return;
                    }
                }
            }
        } finally {
            this.quit();
        }
    }

}
