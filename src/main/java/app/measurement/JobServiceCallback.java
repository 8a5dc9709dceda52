/*
 * Callbacks a job service exposes for stop requests by job id, incoming intents and finishing a
 * job.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallback {
    boolean handleStopRequest(int jobId);
    void handleIntent(Intent intent);
    void finishJob(JobParameters params);
}
