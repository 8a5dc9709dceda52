/*
 * Process-wide singleton that binds and unbinds Android services while tracking which
 * ServiceConnection objects it bound. bindInternal refuses components in stopped packages, records
 * other connections in a concurrent map before binding, and drops the record again if binding
 * returns false or throws. unbindService unbinds recorded connections through the map and removes
 * their entry even if unbinding throws. InternalServiceConnection objects bypass the map on both
 * paths, and unbind errors for a connection that is not bound are swallowed.
 */
package connection;

import gmscommon.InternalServiceConnection;
import gmscommon.Preconditions;

import wrappers.PackageWrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    /**
     * volatile together with the lock gives double-checked lazy creation, so readers never see a
     * partly built tracker.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();
    /**
     * Each key maps to itself; an entry means bindInternal recorded that connection and
     * unbindService has not removed it yet.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<ServiceConnection, ServiceConnection>();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }

        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        String className = context.getClass().getName();
        // The caller's class name is used only as a label in the duplicate-binding warning, and no
        // executor is passed.
        return bindInternal(context, className, intent, serviceConnection, i, null);
    }

    public final boolean bindInternal(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        boolean bindService;
        ComponentName component = intent.getComponent();
        // Without an explicit component, the target package is not checked and binding goes ahead.
        if (component != null) {
            String packageName = component.getPackageName();
            // result is not used
            "com.google.android.gms".equals(packageName);
            try {
                // A package that cannot be found is caught below and binding is still attempted.
                int i2 = PackageWrappers.packageManager(context).getApplicationInfo(0, packageName).flags;
                // FLAG_STOPPED marks a package that is in the stopped state, for example after a
                // force stop; binding is then refused without calling the context.
                if ((i2 & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!(serviceConnection instanceof InternalServiceConnection)) {
            ConcurrentHashMap<ServiceConnection, ServiceConnection> concurrentHashMap = this.connections;
            // putIfAbsent returns the existing entry; for the same object that is the same
            // reference, so the warning fires only for a different but equal connection.
            ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (!(serviceConnection2 == null || serviceConnection == serviceConnection2)) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, str, intent.getAction()}));
            }
            Executor executor2 = executor;
            if (executor2 == null) {
                executor2 = null;
            }
            try {
                // The Executor overload of bindService exists only from API 29; below that, or
                // with no executor, the plain overload is used.
                if (Build.VERSION.SDK_INT < 29 || executor2 == null) {
                    bindService = context.bindService(intent, serviceConnection, i);
                } else {
                    bindService = context.bindService(intent, i, executor2, serviceConnection);
                }
            } catch (Throwable th) {
                // The record is removed before rethrowing so a bind that throws leaves no stale
                // entry.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw th;
            }
            if (!bindService) {
                // A false result from bindService undoes the record the same way.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }

            return bindService;
        } else {
            Executor executor3 = executor;
            if (executor3 == null) {
                executor3 = null;
            }
            // Internal connections bind the same way but are never recorded.
            return (Build.VERSION.SDK_INT < 29 || executor3 == null) ? context.bindService(intent, serviceConnection, i) : context.bindService(intent, i, executor3, serviceConnection);
        }
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        // Only recorded, non-internal connections take the tracked path; all others go straight to
        // the context.
        if (!(serviceConnection instanceof InternalServiceConnection) && this.connections.containsKey(serviceConnection)) {
            try {
                ServiceConnection serviceConnection2 = (ServiceConnection) this.connections.get(serviceConnection);
                try {
                    // The map value is unbound, which is the same object as the key because
                    // bindInternal stores each connection under itself.
                    context.unbindService(serviceConnection2);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    // the connection was not bound; nothing to undo
                }

            } finally {
                // finally drops the record even when unbindService throws something not caught
                // above.
                this.connections.remove(serviceConnection);
            }
            return;
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // the connection was not bound; nothing to undo
        }
    }
}
