/*
 * Drives the login, registration and profile screens through their views under Robolectric,
 * against the test server that setUp starts. Each test checks which activity starts next, which
 * toast appears, and what sits in preferences under the login-details key. Login state passes
 * between screens only through that preference, so each test either seeds it or reads it. The
 * registration tests also ask the server directly, through the app's API client, whether an
 * account exists. Mobile 9000000001 with password demo123 is the account the server already holds.
 */
package com.velvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.velvibex.entity.RegistraionEntity;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.main.LoginActivity;
import com.velvibex.main.RegisterActivity;
import com.velvibex.network.ApiUtils;
import com.velvibex.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, profile and log out, with their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Context ctx;
    /**
     * The preference key for the stored user's JSON, or for "skip". It is read from the string
     * resources so it matches the key the app uses.
     */
    private String loginKey;

    @Before
    public void setUp() {
        // The server is started before any screen makes a request.
        TestSupport.startServer();
        ctx = RuntimeEnvironment.getApplication();
        loginKey = ctx.getString(R.string.pref_login_details);
    }

    @Test
    public void registeredUserLogsInAndReachesTheHub() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, "9000000001");
        type(login, R.id.et_password, "demo123");
        login.findViewById(R.id.btn_login).performClick();

        // The login answer arrives asynchronously, so the test waits for the screen to finish
        // before reading what it started.
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // On success the whole user record is saved as JSON, so it can be read back with Gson and
        // its fields checked.
        RegistraionEntity stored = new Gson().fromJson(SPHelper.getSP(ctx, loginKey), RegistraionEntity.class);
        assertEquals("9000000001", stored.getNumber());
        assertEquals("Demo User", stored.getName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the mobile check comes first. Typing only the mobile moves the
        // failure to the password.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(ctx.getString(R.string.mobile_validation), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_mobile, "9000000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(ctx.getString(R.string.password_validation), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Only the wrong password reaches the server. Its message becomes the toast, the screen
        // stays open, and nothing is saved.
        TestSupport.waitUntil(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing() && SPHelper.getSP(ctx, loginKey).isEmpty());
    }

    @Test
    public void loginServerErrorShowsTheErrorText() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, "9000000001");
        type(login, R.id.et_password, "demo123");
        // The server error lasts only for this block, so the endpoint answers normally again for
        // later tests.
        TestSupport.withServerError("app/validatelogin", () -> {
            login.findViewById(R.id.btn_login).performClick();
            TestSupport.waitUntil(() -> ctx.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        });
        // The dialog shown during the request must be dismissed again after the error.
        assertTrue(!login.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SPHelper.getSP(ctx, loginKey).isEmpty());
    }

    @Test
    public void skipStoresSkipAndReachesTheHub() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_skip).performClick();
        // Skipping stores the literal "skip" instead of user JSON. Other tests use this to open
        // the hub without an account.
        assertEquals("skip", SPHelper.getSP(ctx, loginKey));
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserRegistersFromLoginAndReachesTheHubLoggedIn() throws Exception {
        RegisterActivity register = openRegister();
        fill(register, "9111000001");
        register.findViewById(R.id.btn_register).performClick();
        // Registering first asks for confirmation in the "register" dialog fragment. Only its yes
        // button sends the request.
        confirmDialog(register).getView().findViewById(R.id.yes_tv).performClick();

        TestSupport.waitUntil(register::isFinishing);
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        RegistraionEntity stored = new Gson().fromJson(SPHelper.getSP(ctx, loginKey), RegistraionEntity.class);
        assertEquals("Asha Rao", stored.getName());
        assertEquals("Female", stored.getGender());
        // The direct server login is checked for status 0, which this test takes as the server
        // accepting the new number and password.
        assertEquals(0, serverLogin("9111000001", "secret1").getStatus());
    }

    @Test
    public void registrationRefusesAnEmptyFieldAUsedNumberAndPostsNothingOnCancel() throws Exception {
        RegisterActivity register = openRegister();
        // An empty form fails on the name first, and no confirmation dialog is added.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(ctx.getString(R.string.name_validation), ShadowToast.getTextOfLatestToast());
        assertNull(register.getSupportFragmentManager().findFragmentByTag("register"));

        fill(register, "9111000002");
        register.findViewById(R.id.btn_register).performClick();
        confirmDialog(register).getView().findViewById(R.id.cancel_tv).performClick();
        // After cancel, pending work gets two chances to run with a 300 ms pause between them. A
        // request sent by mistake would have time to start the next screen.
        TestSupport.waitUntil(() -> true);
        Thread.sleep(300);
        TestSupport.waitUntil(() -> true);
        assertNull(shadowOf(register).getNextStartedActivity());
        // The server still does not know the cancelled number, so cancelling sent no registration.
        assertEquals("This mobile number is not registered", serverLogin("9111000002", "secret1").getMessage());

        // Only the mobile changes, to the number the server already holds. Every other field stays
        // valid, so the duplicate check is the one that fails.
        type(register, R.id.et_mobile, "9000000001");
        register.findViewById(R.id.btn_register).performClick();
        confirmDialog(register).getView().findViewById(R.id.yes_tv).performClick();
        TestSupport.waitUntil(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!register.isFinishing() && SPHelper.getSP(ctx, loginKey).isEmpty());
    }

    @Test
    public void profileShowsTheStoredDetailsAndLogOutClearsThem() {
        RegistraionEntity user = new RegistraionEntity();
        user.setName("Ravi Kumar");
        user.setNumber("9111000003");
        user.setEmail("ravi@example.com");
        user.setGender("Male");
        user.setCity("Warangal");
        // The profile screen reads the user from this preference, so seeding it here gives the
        // screen its data without a login.
        SPHelper.setSP(ctx, loginKey, new Gson().toJson(user));
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        ((BottomNavigationView) hub.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        TestSupport.top(hub);

        assertEquals("Ravi Kumar", text(hub, R.id.et_name));
        assertEquals("9111000003", text(hub, R.id.et_mobile));
        assertEquals("ravi@example.com", text(hub, R.id.et_email));
        assertEquals("Male", text(hub, R.id.et_gender));
        assertEquals("Warangal", text(hub, R.id.et_city));

        hub.findViewById(R.id.btn_logout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming log out clears the stored user, finishes the hub and starts the login screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(hub::isFinishing);
        assertTrue(SPHelper.getSP(ctx, loginKey).isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Going through the login screen's register button gives RegisterActivity the same intent the
     * app sends. The test checks that intent before launching the screen.
     */
    private RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /**
     * Fills every field with valid values. Only the mobile varies, so each test can use its own
     * number.
     */
    private static void fill(RegisterActivity register, String mobile) {
        type(register, R.id.et_name, "Asha Rao");
        type(register, R.id.et_mobile, mobile);
        type(register, R.id.et_email, "asha@example.com");
        type(register, R.id.et_password, "secret1");
        ((RadioButton) register.findViewById(R.id.rb_female)).setChecked(true);
        type(register, R.id.et_city, "Hyderabad");
    }

    private static DialogFragment confirmDialog(RegisterActivity register) {
        // Fragment transactions commit asynchronously, so this waits for the "register" tag before
        // returning the dialog.
        TestSupport.waitUntil(() -> register.getSupportFragmentManager().findFragmentByTag("register") != null);
        return (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("register");
    }

    /**
     * Calls the login endpoint synchronously with execute(), bypassing the screens, and parses the
     * body as a user record.
     */
    private static RegistraionEntity serverLogin(String number, String password) throws Exception {
        RegistraionEntity entity = new RegistraionEntity();
        entity.setNumber(number);
        entity.setPassword(password);
        return new Gson().fromJson(ApiUtils.getAPIService().sendLoginData(entity).execute().body(), RegistraionEntity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
