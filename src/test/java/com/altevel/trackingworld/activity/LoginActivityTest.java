/*
 * Tests the login screen against the fleet data set. The checks cover what it starts and what it
 * stores: shared preferences, the local feature table, and the login log in the server's data.
 * Before each test a key store provider is installed so the app can create and use AES keys for a
 * remembered password. After each test the provider is removed. Its keys live in one static map
 * shared by the generator and the store.
 */
package com.altevel.trackingworld.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.Interface.GetLoginApi;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.database.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Before
    public void data() throws Exception {
        useData("fleet.json");
        // The provider's name and its KeyStore type are both AndroidKeyStore, so requests that
        // name either one reach these classes.
        Security.addProvider(new KeyStoreProvider());
    }

    @After
    public void noKeyStore() {
        // Removed by name after each test, so the next test's addProvider installs a fresh
        // instance instead of being ignored as a second provider with the same name.
        Security.removeProvider("AndroidKeyStore");
    }

    /** The phone's key store for the app's AES keys, in memory: Robolectric has no AndroidKeyStore. */
    public static class KeyStoreProvider extends Provider {
        /**
         * Maps an alias to its key and links the two services: a key the Generator makes under an
         * alias is what the Store returns for that alias.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        KeyStoreProvider() {
            super("AndroidKeyStore", 1.0, "in-memory key store");
            // Both services are registered by class name; the security framework creates them
            // through their public no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Generator extends KeyGeneratorSpi {
            String alias;
            /**
             * Only a KeyGenParameterSpec is accepted; any other spec type throws
             * ClassCastException. Its alias names the key that engineGenerateKey stores.
             */
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            protected void engineInit(SecureRandom random) { }
            protected void engineInit(int size, SecureRandom random) { }
            protected SecretKey engineGenerateKey() {
                // Each call makes 32 random bytes, an AES-256 key, and replaces any key already
                // held under the alias.
                KEYS.put(alias, new SecretKeySpec(new SecureRandom().generateSeed(32), "AES"));
                return (SecretKey) KEYS.get(alias);
            }
        }

        public static class Store extends KeyStoreSpi {
            /**
             * The password is ignored; an unknown alias gives null.
             */
            public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            public int engineSize() { return KEYS.size(); }
            /**
             * Loading and storing do nothing, because the map is the whole store; a load call
             * succeeds without reading any stream.
             */
            public void engineLoad(InputStream stream, char[] password) { }
            public void engineStore(OutputStream stream, char[] password) { }
            /**
             * Entries come only from the Generator; these setters store nothing, and the
             * certificate methods report no certificates.
             */
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            public void engineSetCertificateEntry(String alias, Certificate cert) { }
            public Certificate[] engineGetCertificateChain(String alias) { return null; }
            public Certificate engineGetCertificate(String alias) { return null; }
            public Date engineGetCreationDate(String alias) { return null; }
            public boolean engineIsCertificateEntry(String alias) { return false; }
            public String engineGetCertificateAlias(Certificate cert) { return null; }
        }
    }

    private LoginActivity open() {
        // Each call builds a new screen, which is how a second opening reads what the first one
        // saved.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(LoginActivity activity, String email, String password, boolean remember) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.rememberMe_CB)).setChecked(remember);
        // The state of the remember box when the button is tapped decides whether the fields are
        // kept for the next opening.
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
        // The dashboard starts only after the server has answered, so the test polls for it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the feature list.
        assertNotNull(next.getSerializableExtra("feature"));
        assertEquals("1", new DBHelper(activity).getAllowedFeatures().get("Arm_Disarm"));
        // The username is stored as the part of the email before the at sign.
        assertEquals("omar", activity.getSharedPreferences("User_Details", 0).getString("Username", null));
        // The login left exactly one log on the server, and its WANIP is the loopback address the
        // test server sees.
        assertEquals(1, server.data().getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("Logs").size());
        assertEquals("127.0.0.1", server.data().getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("Logs")
                .get(0).getAsJsonObject().get("WANIP").getAsString());
        // remembered, the password kept encrypted: the next opening fills both fields
        assertFalse(activity.getSharedPreferences("User_Password", 0).getString("User_Password", "pw1").contains("pw1"));
        LoginActivity again = open();
        assertEquals("omar@test.pk", ((EditText) again.findViewById(R.id.email)).getText().toString());
        assertEquals("pw1", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnTheScreen() throws Exception {
        final LoginActivity activity = open();
        logIn(activity, "omar@test.pk", "nope", false);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The server rejects the password, the app shows this message, and no screen is started.
        assertEquals("User Name or Password is Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aLoginLogTheServerRefusesIsReported() throws Exception {
        LoginActivity activity = open();
        // the log goes to a root where the server has no such call, which it answers with 404
        activity.getLoginApi = new Retrofit.Builder().baseUrl(server.url() + "none/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(GetLoginApi.class);
        // LogsUpdate is called directly to reach the failure path alone.
        activity.LogsUpdate("5");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The failure toast is FAILED followed by the 404's reason phrase.
        assertEquals("FAILEDNot Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutThePhonePermissionLogInOpensTheDashboard() throws Exception {
        // Denied before the screen opens, so opening it requests the permission, which Robolectric
        // records as a started activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity activity = open();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        logIn(activity, "omar@test.pk", "pw1", false);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Without the permission, the log's AddedByMachine field is sent as an empty string.
        assertEquals("", server.data().getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("Logs")
                .get(0).getAsJsonObject().get("AddedByMachine").getAsString());
    }

    @Test
    public void emptyEmailIsAskedFor() {
        LoginActivity activity = open();
        logIn(activity, "", "pw1", true);
        // Idling lets the snackbar's view be posted before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Email is required", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void untickedRememberMeClearsTheFields() throws Exception {
        // Saved credentials make the form open filled in, and a login with remember unticked must
        // wipe them.
        CommonMethods.setStringPreference(RuntimeEnvironment.getApplication(), "User_name_email", "User_name_email", "omar@test.pk");
        CommonMethods.setStringPreference(RuntimeEnvironment.getApplication(), "User_Password", "User_Password", "pw1");
        final LoginActivity activity = open();
        logIn(activity, "omar@test.pk", "pw1", false);
        // Waiting for the dashboard makes sure the login has finished before the screen is opened
        // again.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        LoginActivity again = open();
        assertEquals("", ((EditText) again.findViewById(R.id.email)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }
}
