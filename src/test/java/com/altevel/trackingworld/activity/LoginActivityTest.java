package com.altevel.trackingworld.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.database.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Before
    public void data() throws Exception {
        useData("fleet.json");
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(LoginActivity activity, String email, String password, boolean remember) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.rememberMe_CB)).setChecked(remember);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void opensWithItsControls() {
        LoginActivity activity = open();
        assertTrue(activity.findViewById(R.id.email) instanceof EditText);
        assertTrue(activity.findViewById(R.id.password) instanceof EditText);
        assertTrue(activity.findViewById(R.id.rememberMe_CB) instanceof CheckBox);
        assertTrue(activity.findViewById(R.id.btn_login) instanceof Button);
    }

    @Test
    public void logInOpensTheDashboardWithTheUsersFeatures() throws Exception {
        final LoginActivity activity = open();
        logIn(activity, "omar@test.pk", "pw1", true);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("feature"));
        assertEquals("1", new DBHelper(activity).getSelectedColumn().get("Arm_Disarm"));
        assertEquals("omar", activity.getSharedPreferences("User_Details", 0).getString("Username", null));
        assertEquals(1, server.data().getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("Logs").size());
        // remembered: the next opening fills both fields
        LoginActivity again = open();
        assertEquals("omar@test.pk", ((EditText) again.findViewById(R.id.email)).getText().toString());
        assertEquals("pw1", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnTheScreen() throws Exception {
        final LoginActivity activity = open();
        logIn(activity, "omar@test.pk", "nope", false);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("User Name or Password is Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void emptyEmailIsAskedFor() {
        LoginActivity activity = open();
        logIn(activity, "", "pw1", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Email is required", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void untickedRememberMeClearsTheFields() throws Exception {
        CommonMethods.setStringPreference(RuntimeEnvironment.getApplication(), "User_name_email", "User_name_email", "omar@test.pk");
        CommonMethods.setStringPreference(RuntimeEnvironment.getApplication(), "User_Password", "User_Password", "pw1");
        final LoginActivity activity = open();
        logIn(activity, "omar@test.pk", "pw1", false);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        LoginActivity again = open();
        assertEquals("", ((EditText) again.findViewById(R.id.email)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }
}
