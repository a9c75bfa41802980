/*
 * Checks through the package manager that each of the app's services is declared for the Intent
 * its host sends: three by action and SqlService by explicit class name. declared limits
 * resolution to the app's package and returns the class name of the service that resolves.
 */
package com.altevel.trackingworld.services;

import android.content.Intent;

import com.altevel.trackingworld.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class MyFirebaseInstanceIDServiceTest extends AppTest {

    private static String declared(Intent intent) {
        // resolveService returns null when nothing matches, so an undeclared service fails here
        // with a NullPointerException instead of an assertion message.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent.setPackage("com.altevel.trackingworld"), 0).serviceInfo.name;
    }

    /** Firebase, absent here, calls onTokenRefresh through INSTANCE_ID_EVENT; the other hosts find theirs the same way. */
    @Test
    public void theServicesAreDeclaredForTheirHosts() {
        assertEquals(MyFirebaseInstanceIDService.class.getName(), declared(new Intent("com.google.firebase.INSTANCE_ID_EVENT")));
        assertEquals(MyFirebaseMessagingService.class.getName(), declared(new Intent("com.google.firebase.MESSAGING_EVENT")));
        assertEquals(MyJobService.class.getName(), declared(new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE")));
        assertEquals(SqlService.class.getName(), declared(new Intent().setClassName("com.altevel.trackingworld", SqlService.class.getName())));
    }
}
