/*
 * FutureTask carrying a priority for the worker queue: foreground tasks sort ahead of background
 * ones, and among equals the lower creation index goes first, giving FIFO order. The index comes
 * from a shared counter on ServiceHandler. Failures are logged with the task's description before
 * the future records them.
 */
package app.measurement;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask implements Comparable {

    public final boolean foreground;
    public final String description;
    public final long index;

    public final ServiceHandler owner;

    public PriorityTask(ServiceHandler owner, Runnable runnable, boolean foreground, String description) {
        super(runnable, null);
        // getAndIncrement gives each task its own index; reaching Long.MAX_VALUE is logged, and
        // the counter wraps to Long.MIN_VALUE after that value.
        this.index = ServiceHandler.taskIndex.getAndIncrement();
        this.owner = owner;
        this.description = description;
        this.foreground = foreground;
        if (this.index == Long.MAX_VALUE) {
            Logger logger = ((AppService) owner.host).logger;
            AppService.checkComponent(logger);
            logger.error.log("Tasks index overflow");
        }
    }

    public PriorityTask(ServiceHandler owner, Callable callable, boolean foreground) {
        super(callable);
        this.index = ServiceHandler.taskIndex.getAndIncrement();
        this.owner = owner;
        // Callable tasks get a fixed log message in place of a caller-supplied description.
        this.description = "Task exception on worker thread";
        this.foreground = foreground;
        if (this.index == Long.MAX_VALUE) {
            Logger logger = ((AppService) owner.host).logger;
            AppService.checkComponent(logger);
            logger.error.log("Tasks index overflow");
        }
    }

    @Override
    public final int compareTo(Object o) {
        PriorityTask other = (PriorityTask) o;
        // Example: this foreground and other background gives -1, so this sorts first; the reverse
        // gives 1.
        if ((other).foreground != this.foreground) {
            return (other).foreground ? 1 : -1;
        } else {
            if (this.index >= (other).index) {
                if ((this).index > (other).index) {
                    return 1;
                } else {
                    Logger logger = ((AppService) this.owner.host).logger;
                    AppService.checkComponent(logger);
                    // Equal indices occur only if two tasks got the same counter value; the tie is
                    // logged and returns 0.
                    logger.warning.logWithValue((this).index, "Two tasks share the same index. index");
                    return 0;
                }
            } else {
                return -1;
            }
        }
    }

    @Override
    public final void setException(Throwable e) {
        Logger logger = ((AppService) this.owner.host).logger;
        AppService.checkComponent(logger);
        // Logs the throwable under the description, then lets the future store it so get reports
        // it.
        logger.error.logWithValue(e, this.description);
        super.setException(e);
    }
}
