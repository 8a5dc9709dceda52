/*
 * Runnable whose kind picks one small job over an untyped target and payload. The jobs are:
 * queueing a runnable on a d_2 instance, installing a security provider, failing a continuation,
 * loading an ad, bridging a ListenableFuture into a cancellable continuation, scheduling one work
 * item, or adding an unwrapped view. The two extra constructors fix kind 0 and kind 5. Each branch
 * casts target and payload, so a mismatch with the kind throws ClassCastException.
 */
package app.measurement;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import async.CancellableContinuationImpl;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.internal.client.zzeh;
import com.google.android.gms.ads.internal.client.zzek;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import continuations.ContinuationUtils;
import coroutines.Continuation;
import jobs.ServiceAction;
import kotlin.ResultKt;
import security.SecurityProviderUpdater;
import text.StringFormat;
import work.JobScheduler;
import workscheduler.JobWork;
import workspec.WorkItem;
import wrapping.ViewWrapper;
import wrapping.WrapperUtils;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                d_2 service = (d_2) this.target;
                service.U();
                Runnable pending = (Runnable) this.payload;
                service.L().checkOnWorkerThread();
                if (service.p == null) {
                    service.p = new ArrayList();
                }
                service.p.add(pending);
                service.l();
                return;
            }
            case 1: {
                Context context = (Context) this.target;
                TaskCompletionSource completion = (TaskCompletionSource) this.payload;
                try {
                    // Any Exception from installation completes the source exceptionally; on
                    // success it completes with null.
                    SecurityProviderUpdater.install(context);
                    completion.setResult(null);
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
            }
            case 2: {
                Continuation continuation = (Continuation) this.target;
                // The payload is resumed as a failure result, so the continuation throws it at its
                // resume point.
                ContinuationUtils.resolve(continuation).resumeWith(ResultKt.createFailure((Exception) this.payload));
                return;
            }
            case 3: {
                AdLoader onStartLoading = (AdLoader) this.target;
                zzeh adRequest = (zzeh) this.payload;
                onStartLoading.getClass();
                try {
                    // A RemoteException from the call is logged and swallowed; no retry happens
                    // here.
                    onStartLoading.c.zze(onStartLoading.a.zza(onStartLoading.b, adRequest));
                    return;
                } catch (RemoteException e) {
                    zzo.zzg("Failed to load ad.", e);
                    return;
                }
            }
            case 4: {
                CancellableContinuationImpl future = (CancellableContinuationImpl) this.target;
                try {
                    // get blocks this thread until the future completes, so this runnable must run
                    // where blocking is acceptable.
                    future.resumeWith(((ListenableFuture) this.payload).get());
                    return;
                } catch (Throwable e) {
                    // get wraps failures in ExecutionException, so the cause is unwrapped; with no
                    // cause the throwable itself is used.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        cause = e;
                    }
                    // The cancellation test is on the caught throwable, not the cause: a cancelled
                    // future cancels the continuation, and any other failure resumes it with the
                    // cause.
                    if (e instanceof CancellationException) {
                        future.cancel(cause);
                        return;
                    } else {
                        future.resumeWith(ResultKt.createFailure(cause));
                        return;
                    }
                }
            }
            case 5: {
                JobScheduler scheduler = JobScheduler.get();
                String tag = JobWork.TAG;
                WorkItem[] workSpecArr = new WorkItem[1];
                WorkItem work = (WorkItem) this.target;
                String id = work.id;
                workSpecArr[0] = work;
                // Logs the work id before handing a one-element array to the processor.
                scheduler.debug(tag, StringFormat.concat("Scheduling work ", id));
                ((JobWork) this.payload).processor.schedule(workSpecArr);
                return;
            }
            default: {
                zzek callActionsOnActivity = (zzek) this.target;
                ViewWrapper wrapper = (ViewWrapper) this.payload;
                callActionsOnActivity.getClass();
                View view = (View) WrapperUtils.unwrap(wrapper);
                // The wrapper is unwrapped to a View before being passed to addView.
                callActionsOnActivity.m.addView(view);
                return;
            }
        }
    }

    public TaskRunnable(ServiceAction action, d_2 service, Runnable pending) {
        this.kind = 0;
        this.target = service;
        this.payload = pending;
    }

    /**
     * The argument order is reversed in the fields: the item becomes target and the JobWork
     * becomes payload, matching the casts in kind 5.
     */
    public TaskRunnable(JobWork work, WorkItem item) {
        this.kind = 5;
        this.payload = work;
        this.target = item;
    }
}
