/*
 * Callbacks a host service implements to handle started intents and scheduled jobs.
 */
package app.measurement.internal;

import android.app.job.JobParameters;
import android.content.Intent;

public interface ServiceCallbacks {

    void handleIntent(Intent intent);

    boolean isJobScheduled(int startId);

    void handleJob(JobParameters jobParameters);
}
