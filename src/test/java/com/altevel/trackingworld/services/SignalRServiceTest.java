/*
 * Runs the chat service the way the app does and checks that a message another user sends through
 * the hub becomes a notification, with no uncaught exception on any thread. The service is first
 * started with an empty token, as after a restart before any sign-in, and then started again with
 * the Intent the dashboard sends after a sign-in. During that second start another thread holds
 * the monitor on server, so the start must return without waiting on the server. The default
 * uncaught-exception handler is swapped for one that collects crashes and is put back before the
 * final checks.
 */
package com.altevel.trackingworld.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import microsoft.aspnet.signalr.client.hubs.HubConnection;

import static com.altevel.trackingworld.activity.UserChattingActivityTest.otherUser;
import static com.altevel.trackingworld.activity.UserChattingActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignalRServiceTest extends AppTest {

    @Test
    public void aMessagePushedWhileTheAppRunsIsNotified() throws Exception {
        useData("notices_chat.json");
        // as on a device, an exception that no thread catches ends the app
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collecting exceptions instead of ending the run lets the last assert require that none
        // happened.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        List<JsonElement> saraGot = new CopyOnWriteArrayList<>();
        HubConnection sara = otherUser(signIn("sara@test.pk", "pw2"), saraGot);
        Application app = RuntimeEnvironment.getApplication();
        // the sticky service restarted before anyone signed in on this phone: no token, so the hub refuses it
        CommonMethods.setStringPreference(app, "Auth_Details", "Auth_Type_And_Token", "");
        // The first start has flags 0 and start id 1; the second start below uses start id 2 on
        // the same service.
        ServiceController<SignalRService> host = Robolectric.buildService(SignalRService.class).create().startCommand(0, 1);
        signIn("ali@test.pk", "pw1");
        // the dashboard starts the service; its host runs it
        Robolectric.buildActivity(DashboardActivity.class, new Intent().putExtra("BUNDLE", new ArrayList<>())).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SignalRService.class.getName(), started.getComponent().getClassName());
        // the server answers nothing while its store is held: the start returns at once all the same
        CountDownLatch held = new CountDownLatch(1), returned = new CountDownLatch(1);
        AtomicBoolean inTime = new AtomicBoolean();
        // The helper thread takes the server's monitor, signals held, and keeps the monitor until
        // returned is counted down or 5 seconds pass; inTime is true only if the start returned
        // within that time.
        new Thread(() -> {
            synchronized (server) {
                held.countDown();
                try {
                    inTime.set(returned.await(5, TimeUnit.SECONDS));
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        // Waiting for held makes sure the start below runs while the server's monitor is taken.
        held.await();
        host.withIntent(started).startCommand(0, 2);
        returned.countDown();
        // the hub tells Sara when Ali is on
        waitFor(() -> saraGot.toString().contains("{\"UserId\":1,\"IsOnline\":true}"));

        // The other user's hub sends "Load ready" to user id "1", and the service must post
        // exactly one notification titled with the sender's name.
        sara.createHubProxy("ChatHub").invoke("SendMessageToUser", "1", "Load ready", "1");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Sara Khan", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Load ready", n.extras.getString(Notification.EXTRA_TEXT));
        // The original handler is put back before the asserts, so a failing assert does not leave
        // the collecting handler in place.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(inTime.get());
        assertEquals(new ArrayList<>(), crashes);
    }
}
