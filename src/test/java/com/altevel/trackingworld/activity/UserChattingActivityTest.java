/*
 * Tests the chat contacts screen against the server's chat hub. Static helpers, also used by other
 * screens' tests, sign users in, host SignalRService, connect a second user and add contacts to
 * the data set. The first test opens the screen from the dashboard's drawer and follows one
 * contact's online dot as that user connects and leaves. The second test checks that a recycled
 * row view is fully rewritten for each contact. Rows, pictures and presence arrive asynchronously,
 * so each check waits with waitFor.
 */
package com.altevel.trackingworld.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.Interface.LoginApi;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.RetrofitMethod;
import com.altevel.trackingworld.services.SignalRService;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class UserChattingActivityTest extends AppTest {

    /** Signs in as LoginActivity does (the Token call, kept in Auth_Details); returns the token. */
    public static String signIn(String email, String password) throws Exception {
        // The form for a password grant; the keys keep the exact spelling the call sends,
        // including the capital P in Password.
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "password");
        form.put("username", email);
        form.put("Password", password);
        // execute() runs the call synchronously, so the token is ready when this line finishes.
        String token = RetrofitMethod.OkHttp().create(LoginApi.class).getTokenAccess(form).execute().body().getAccess_token();
        // The stored value is the lowercase scheme "bearer", a space, then the token.
        CommonMethods.setStringPreference(RuntimeEnvironment.getApplication(), "Auth_Details", "Auth_Type_And_Token", "bearer " + token);
        return token;
    }

    /** As the app and its host do: SignalRService started (by the dashboard), then bound, its binder handed to the screens. */
    public static void hostChatService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SignalRService.class);
        // create followed by startCommand, with flags 0 and start id 1, runs the service as if it
        // had been started, before anything binds to it.
        SignalRService service = Robolectric.buildService(SignalRService.class, intent).create().startCommand(0, 1).get();
        // Any later bindService for this component receives this running service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }

    /** Another user on the hub through the client's classes; what the hub pushes to them goes to got. */
    public static HubConnection otherUser(String token, List<JsonElement> got) throws Exception {
        // An empty query string, no default URL path, and a logger that discards everything.
        HubConnection hub = new HubConnection(server.url() + "Api_Dev/signalr/ChatHub/hubs/", "", false, (m, l) -> { });
        hub.getHeaders().put("Authorization", "bearer " + token);
        // Every message the hub pushes to this connection is appended to got.
        hub.received(got::add);
        // get() blocks until the connection is up, so the user counts as online once this returns.
        hub.start(new ServerSentEventsTransport(hub.getLogger())).get();
        return hub;
    }

    /** Two more contacts without a picture: Omar wrote at a time given without seconds, Zain never wrote. */
    public static void addContacts() {
        Gson gson = new Gson();
        // Added straight into the server's data before any screen loads, so the contact list
        // includes them.
        server.data().getAsJsonArray("Users").add(gson.fromJson("{UserId: 3, FullName: 'Omar Ali'}", JsonObject.class));
        server.data().getAsJsonArray("Users").add(gson.fromJson("{UserId: 4, FullName: 'Zain Butt'}", JsonObject.class));
        server.data().getAsJsonArray("Messages").add(gson.fromJson("{MessageId: 3, FromUserId: 3, ToUserId: 1, MessageType: 1,"
                + "MessageTxt: 'Hi', MessageSentOn: '2026-12-17T09:30', IsSeen: true}", JsonObject.class));
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void chatItemListsTheContactsAndFollowsTheirState() throws Exception {
        useData("notices_chat.json");
        // The other user connects before this one signs in, so the list sees that user as online
        // from the start.
        HubConnection sara = otherUser(signIn("sara@test.pk", "pw2"), new ArrayList<>());
        signIn("ali@test.pk", "pw1");
        hostChatService();
        // An empty BUNDLE extra is enough to open the dashboard; its drawer's chat item then
        // starts the chat screen.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, new Intent().putExtra("BUNDLE", new ArrayList<>())).setup().get();
        ((NavigationView) dashboard.findViewById(R.id.nav_view_ve)).getMenu().performIdentifierAction(R.id.nav_chat_layout, 0);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(UserChattingActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<UserChattingActivity> screen = Robolectric.buildActivity(UserChattingActivity.class, next).setup();
        ListView list = screen.get().findViewById(R.id.list);
        // Sara's row, with her picture from the server
        waitFor(() -> list.getChildCount() == 1 && ((ImageView) list.getChildAt(0).findViewById(R.id.dp)).getDrawable() != null);
        View row = list.getChildAt(0);
        // The row shows the name, the last message, the time in 12-hour form and the unread count.
        assertEquals("Sara Khan: Thanks 02:07 PM (1)", text(row, R.id.name) + ": " + text(row, R.id.msg) + " "
                + text(row, R.id.date) + " (" + text(row, R.id.counter) + ")");
        ImageView online = row.findViewById(R.id.online);
        // The online dot is the green icon while the contact is connected.
        assertEquals(R.drawable.rsz_green_dot_icon, shadowOf(online.getDrawable()).getCreatedFromResId());

        // she leaves: the hub's userListUpdateNotification brings a fresh list, and her row loses the dot
        sara.stop();
        // The same ImageView stays in the row with its drawable cleared, so the row is updated in
        // place and not rebuilt.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.online) == online && online.getDrawable() == null);

        // closed, the screen lets go of the service
        screen.pause().stop().destroy();
        // Destroying the screen unbinds it, leaving no bound connections in the application.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnContact() throws Exception {
        useData("notices_chat.json");
        addContacts();
        signIn("ali@test.pk", "pw1");
        hostChatService();
        ListView list = Robolectric.buildActivity(UserChattingActivity.class).setup().get().findViewById(R.id.list);
        // Three rows: the data set's contact plus the two added.
        waitFor(() -> list.getChildCount() == 3 && ((ImageView) list.getChildAt(0).findViewById(R.id.dp)).getDrawable() != null);
        View row = list.getChildAt(0);
        // Sara's row, with her picture and time, reused for Zain and then for Omar
        assertSame(row, list.getAdapter().getView(2, row, list));
        // The contact who never wrote gets a blank message and time, and the earlier contact's
        // picture is cleared.
        assertEquals("Zain Butt:  ", text(row, R.id.name) + ": " + text(row, R.id.msg) + " " + text(row, R.id.date));
        assertNull(((ImageView) row.findViewById(R.id.dp)).getDrawable());
        list.getAdapter().getView(1, row, list);
        // The contact whose time has no seconds shows the message and an empty time.
        assertEquals("Omar Ali: Hi ", text(row, R.id.name) + ": " + text(row, R.id.msg) + " " + text(row, R.id.date));
    }
}
