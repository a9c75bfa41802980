// Stand-in for the Firebase JobDispatcher library (com.firebase.jobdispatcher), written from this
// app's callers (services/MyJobService). Nothing in the app schedules jobs, so no dispatcher binds it.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    /** Returns true while the job still has work running. */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns true when the stopped job should be retried. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
