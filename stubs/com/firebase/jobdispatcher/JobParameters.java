// Stand-in for the Firebase JobDispatcher library (com.firebase.jobdispatcher), written from this
// app's callers (services/MyJobService).
package com.firebase.jobdispatcher;

/**
 * The job a JobService is asked to run; the app only passes it along.
 */
public interface JobParameters {
}
