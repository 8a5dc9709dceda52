/*
 * Runnable whose kind selects a UI or ads job on an untyped target and payload. The jobs are:
 * finishing a measurement job, delivering a deferred click, driving a swipe-dismiss settle
 * animation, loading an ad into one of two view types, or reporting an elapsed time. The two extra
 * constructors fix kinds 1 and 2 with the view as target.
 */
package app.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.core.view.X;
import clicks.ClickHolder;
import clocks.Clock;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.Do;
import com.google.android.gms.internal.ads.te;
import com.google.android.material.behavior.SwipeDismissBehavior;
import helpers.SwipeHelper;
import jobs.ServiceAction;

import java.util.WeakHashMap;

public final class ViewTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewTaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                ServiceAction action = (ServiceAction) target;
                final JobParameters params = (JobParameters) payload;
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                // Casting through Service requires the job service object to be a Service that
                // implements JobServiceCallback; otherwise ClassCastException is thrown.
                JobServiceCallback callback = (JobServiceCallback) (Service) action.jobService;
                callback.finishJob(params);
                break;

            case 1: {
                ClickHolder holder = (ClickHolder) payload;
                // Pending is cleared before the listener call, and even when no listener is set,
                // so the holder is never left marked pending after this runs.
                holder.pending = false;
                View view = (View) target;
                View.OnClickListener listener = holder.listener;
                if (listener != null) {
                    listener.onClick(view);
                    break;
                }
                break;
            }
            case 2:
            {
                SwipeHelper helper = ((SwipeDismissBehavior) payload).a;
                // Reposts itself on the next animation frame while the helper reports more
                // settling; it stops once continueSettling returns false or the helper is null.
                if (helper != null && helper.continueSettling()) {
                    View view = (View) target;
                    WeakHashMap viewProperties = X.a;
                    view.postOnAnimation(this);
                    break;
                }
                break;
            }
            case 3: {
                AdRequest request = (AdRequest) payload;
                BaseAdView adView = (BaseAdView) target;
                try {
                    // An IllegalStateException from loading is reported under a tag naming the
                    // call instead of propagating; other exceptions still propagate.
                    adView.a.zzg(request.a);
                    break;
                } catch (IllegalStateException e) {
                    te.a(adView.getContext()).c("BaseAdView.loadAd", e);
                }
                break;
            }
            case 4: {
                AdManagerAdView adView = (AdManagerAdView) target;
                AdRequest request = (AdManagerAdRequest) payload;
                adView.getClass();
                try {
                    // Same handling as kind 3, with the ad manager request and its own tag.
                    adView.a.zzg(request.zza());
                    break;
                } catch (IllegalStateException e) {
                    te.a(adView.getContext()).c("AdManagerAdView.loadAd", e);
                }
                break;
            }

            default:
                Do event = (Do) target;
                Long objectIDMap = (Long) payload;
                ((Clock) zzt.zzk()).getClass();
                // Reports elapsed realtime minus the stored start; for example, a payload of 1000
                // with elapsedRealtime 1250 reports 250 ms. A null payload throws on unboxing.
                zzf.b(event, "cld_r",
                        SystemClock.elapsedRealtime() - objectIDMap);
                break;
        }

    }

    public ViewTaskRunnable(ClickHolder holder, View view) {
        this.kind = 1;
        this.payload = holder;
        this.target = view;
    }

    public ViewTaskRunnable(SwipeDismissBehavior behavior, View view, boolean flag) {
        this.kind = 2;
        this.payload = behavior;
        this.target = view;
    }
}
