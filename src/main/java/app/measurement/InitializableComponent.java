/*
 * Base for components with a one-shot initialize(): construction counts the component in the
 * shared AppContext, and a successful initialize() sets the flag and bumps the context's init
 * counter.
 */
package app.measurement;

public abstract class InitializableComponent extends ServiceClientBase {
    public boolean initialized;

    public InitializableComponent(AppContext appContext) {
        super(appContext);
        ((AppContext) this.app).componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean doInitialize();

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // A true result returns early, leaving the flag false and the counter untouched, so
        // checkInitialized() keeps throwing.
        if (doInitialize()) {
            return;
        }
        ((AppContext) this.app).initCounter.incrementAndGet();
        this.initialized = true;
    }
}
