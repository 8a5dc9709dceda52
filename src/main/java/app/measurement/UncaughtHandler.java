/*
 * Logs any uncaught throwable from a scheduler thread as an error, using the thread name given at
 * construction as the message. The method is synchronized, so simultaneous reports are logged one
 * at a time.
 */
package app.measurement;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    public final String threadName;
    public final ServiceHandler owner;

    public UncaughtHandler(ServiceHandler owner, String threadName) {
        this.owner = owner;
        this.threadName = threadName;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable e) {
        ServiceHandler owner = this.owner;
        String threadName = this.threadName;
        Logger logger = ((AppService) owner.host).logger;
        AppService.checkComponent(logger);
        logger.error.logWithValue(e, threadName);
    }
}
