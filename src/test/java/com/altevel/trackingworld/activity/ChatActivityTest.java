/*
 * Exercises the chat screens with two signed-in users over the server's chat hub. The other user
 * is a raw HubConnection that records what it is pushed, while the app user goes through the
 * contact list, ChatActivity and the hosted chat service. One test follows a conversation from its
 * loaded history through sending, receiving and quoted text to the screen's close, after which a
 * new message becomes a notification. The other test checks a message whose time cannot be shown.
 */
package com.altevel.trackingworld.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.hubs.HubConnection;

import static com.altevel.trackingworld.activity.UserChattingActivityTest.addContacts;
import static com.altevel.trackingworld.activity.UserChattingActivityTest.hostChatService;
import static com.altevel.trackingworld.activity.UserChattingActivityTest.otherUser;
import static com.altevel.trackingworld.activity.UserChattingActivityTest.signIn;
import static com.altevel.trackingworld.activity.UserChattingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends AppTest {

    /** Bubble i: its text, time and side. */
    private static String bubble(ListView list, int i) {
        // Asks the adapter for a fresh row instead of reading a laid-out child, so rows not yet on
        // screen can be read too.
        View row = list.getAdapter().getView(i, null, list);
        // The mask keeps only the horizontal part of the row's gravity, so END with any vertical
        // gravity counts as mine and anything else as theirs.
        boolean mine = (((LinearLayout) row).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END;
        // Joins text, time and side with spaces, so an empty time leaves two spaces, as in "Hi
        // theirs".
        return text(row, R.id.txt_msg) + " " + text(row, R.id.date_time) + (mine ? " mine" : " theirs");
    }

    @Test
    public void aContactsConversationSendsAndReceives() throws Exception {
        useData("notices_chat.json");
        // Copy-on-write because the hub adds messages from its own thread while the test thread
        // reads the list.
        List<JsonElement> saraGot = new CopyOnWriteArrayList<>();
        HubConnection sara = otherUser(signIn("sara@test.pk", "pw2"), saraGot);
        signIn("ali@test.pk", "pw1");
        hostChatService();
        UserChattingActivity contacts = Robolectric.buildActivity(UserChattingActivity.class).setup().get();
        ListView users = contacts.findViewById(R.id.list);
        waitFor(() -> users.getChildCount() == 1);
        users.performItemClick(users.getChildAt(0), 0, 0);
        Intent next = shadowOf(contacts).getNextStartedActivity();

        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, next).setup();
        ChatActivity chat = screen.get();
        ListView list = chat.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Left the depot 08:05 AM mine", bubble(list, 0));
        assertEquals("Thanks 02:07 PM theirs", bubble(list, 1));

        ((EditText) chat.findViewById(R.id.msg)).setText("On my way");
        chat.findViewById(R.id.submit).performClick();
        // it shows when the hub pushes it back; Sara, connected, gets it at once
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The sent message carries the current time, so the time is cut out before comparing.
        assertEquals("On my way mine", bubble(list, 2).replaceAll(" \\d\\d:\\d\\d [AP]M", ""));
        // Matched on the pushed JSON text: the push method, the message text, and IsSentByYou
        // false on her side.
        waitFor(() -> saraGot.stream().anyMatch(m -> m.toString().matches(".*\"pushChatMsgToClient\".*\"MessageTxt\":\"On my way\".*\"IsSentByYou\":false.*")));
        // The server stored the message as the third entry of Messages, with ToUserId 2.
        assertEquals(2, server.data().getAsJsonArray("Messages").get(2).getAsJsonObject().get("ToUserId").getAsInt());

        // her answer shows once too, as the last bubble, on the one hub connection of the started and bound service
        sara.createHubProxy("ChatHub").invoke("SendMessageToUser", "1", "Seen", "1");
        waitFor(() -> list.getAdapter().getCount() > 3);
        // The pause and the second idle give a duplicate delivery time to arrive, so the exact
        // count of four below would catch it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("On my way mine", bubble(list, 2).replaceAll(" \\d\\d:\\d\\d [AP]M", ""));
        assertEquals("Seen theirs", bubble(list, 3).replaceAll(" \\d\\d:\\d\\d [AP]M", ""));
        // a text with quotes shows as she wrote it
        sara.createHubProxy("ChatHub").invoke("SendMessageToUser", "1", "Gate \"B\"", "1");
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("Gate \"B\" theirs", bubble(list, 4).replaceAll(" \\d\\d:\\d\\d [AP]M", ""));

        // the closed screen lets go of the service: her next message is the service's notice, not a bubble there
        Application app = RuntimeEnvironment.getApplication();
        // Two bindings before the close and one after show that destroying the screen unbinds its
        // own connection.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        screen.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        sara.createHubProxy("ChatHub").invoke("SendMessageToUser", "1", "Bye", "1");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> "Bye".equals(shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT)));
        // The destroyed screen's list stays at five, since the message no longer reaches it.
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void aMessageWhoseTimeDoesNotParseShowsWithoutIt() throws Exception {
        useData("notices_chat.json");
        addContacts();
        signIn("ali@test.pk", "pw1");
        hostChatService();
        // Started straight from an intent with the contact id in "message", without going through
        // the contact list.
        ListView list = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("message", "3")).setup().get().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Hi  theirs", bubble(list, 0));
    }
}
