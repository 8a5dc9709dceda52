/*
 * Runnable that, when run, passes its monitor to the static a_2.a for kind 0 and to a_2.b for any
 * other kind value.
 */
package monitor;

public final class MonitorRunnable implements Runnable {

    public final com.mbridge.msdk.config.component.midi.monitor.a_2 monitor;
    public final int kind;

    public MonitorRunnable(com.mbridge.msdk.config.component.midi.monitor.a_2 monitor, int kind) {
        super();
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch(kind) {
            case 0:
                com.mbridge.msdk.config.component.midi.monitor.a_2.a(monitor);
                break;
            default:
                com.mbridge.msdk.config.component.midi.monitor.a_2.b(monitor);
        }

    }
}
