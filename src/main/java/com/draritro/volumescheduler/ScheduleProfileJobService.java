package com.draritro.volumescheduler;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class ScheduleProfileJobService extends JobService {
    
    // Override the StartJob and StopJob method which gets called when a JobScheduler starts and stops.
    @Override
    public final boolean onStartJob(JobParameters params) {
        scheduleDetailActivity.scheduleAllAlarms();
        // Returning false means the work is finished synchronously, so the job needs no
        // jobFinished call.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false means an interrupted run is not rescheduled; the next periodic run
        // covers it.
        return false;
    }
}
