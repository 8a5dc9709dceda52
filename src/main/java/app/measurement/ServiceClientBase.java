/*
 * Base for components built on an AppContext: each service event is routed to the context's
 * serviceHandler, which AppContext.checkComponent checks first.
 */
package app.measurement;

import component.CapabilityCheck;

public abstract class ServiceClientBase extends CapabilityCheck {
    @Override
    public final void onServiceEvent() {
        ServiceHandler serviceHandler = ((AppContext) this.context).serviceHandler;
        AppContext.checkComponent(serviceHandler);
        serviceHandler.onServiceEvent();
    }

    public ServiceClientBase(AppContext appContext) {
        super(appContext);
    }
}
