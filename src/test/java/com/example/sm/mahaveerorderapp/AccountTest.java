/*
 * Robolectric tests that drive the sign-in, registration, OTP and forgot-password screens by
 * clicking their fields and buttons. Each test then checks the next started activity, the saved
 * profile preferences, field errors and the requests the app queued. Before each test,
 * recordRequests hooks the shared AppController queue so every queued request lands in sent. That
 * log lets tests check what was posted and confirm that nothing was sent for refused input.
 */
package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in, register with an OTP, forgot password; and the bad input those screens refuse. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Every request the app queues: "name.php {body}". */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Before
    public void recordRequests() {
        // Listens on the same queue the screens use, so any request added through
        // addToRequestQueue is seen.
        AppController.getInstance().getRequestQueue().addRequestEventListener((r, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                try {
                    // The greedy pattern drops everything up to the last slash, so a URL ending in
                    // /app/login.php is recorded as login.php followed by a space and the JSON
                    // body.
                    sent.add(r.getUrl().replaceAll(".*/", "") + " " + new String(r.getBody(), "UTF-8"));
                } catch (Exception e) {
                    // A body that cannot be read fails the test rather than being skipped.
                    throw new AssertionError(e);
                }
            }
        });
    }

    @Test
    public void signsInAndLinksToRegisterAndForgot() throws Exception {
        String mobile = Server.mobile();
        JSONObject reg = Server.register(mobile, "Asha");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.register.performClick();
        Intent next = Wait.nextScreen();
        assertEquals(RegisterActivity.class, shadowOf(next).getIntentClass());
        assertEquals("Add", next.getStringExtra("type"));
        a.forgot.performClick();
        assertEquals(ForgotPassword.class, shadowOf(Wait.nextScreen()).getIntentClass());

        // secret must match the password the account was created with for the sign-in to succeed.
        a.user.setText(mobile);
        a.password.setText("secret");
        a.login.performClick();
        assertEquals(OrderViewActivity.class, shadowOf(Wait.nextScreen()).getIntentClass());
        // The keys read here are the stored names behind the RegisterActivity constants that
        // LoginActivity writes, so renaming a constant's value breaks these checks.
        SharedPreferences p = profile();
        assertEquals(reg.getInt("id"), p.getInt("userid", 0));
        assertEquals(reg.getInt("partyId"), p.getInt("partyId", 0));
        assertEquals("Asha", p.getString("contactperson", null));
        assertEquals("Firm " + mobile, p.getString("firmname", null));
        assertEquals(mobile, p.getString("contactph", null));
        assertEquals(mobile + "@mail.example", p.getString("email", null));
        assertEquals("Main Road", p.getString("address", null));
        // The typed password itself is kept in the profile.
        assertEquals("secret", p.getString("pass", null));
    }

    @Test
    public void registersAfterTheOtpIsVerified() throws Exception {
        String mobile = Server.mobile();
        RegisterActivity a = register(mobile, "secret");
        a.register.performClick();
        Intent otpScreen = Wait.nextScreen();
        assertEquals(OTP_Activity.class, shadowOf(otpScreen).getIntentClass());
        String code = otpScreen.getStringExtra("otp");
        // The code passed to the OTP screen is six characters long and is the same text sent in
        // the sms1.php request.
        assertEquals(6, code.length());
        // checkMobile.php must be the first request, made before any SMS.
        assertTrue(sent.get(0).startsWith("checkMobile.php") && sent.get(0).contains(mobile));
        assertTrue(sent.contains("sms1.php " + new JSONObject().put("phone", mobile).put("text", "Enter this OTP " + code)));

        OTP_Activity back = Robolectric.buildActivity(OTP_Activity.class, otpScreen).setup().get();
        // Back on the OTP screen returns the cancelled result set up front; feeding it to the
        // registration screen must leave that screen open.
        back.onBackPressed();
        shadowOf(a).receiveResult(otpScreen, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertFalse(a.isFinishing());

        OTP_Activity otp = Robolectric.buildActivity(OTP_Activity.class, otpScreen).setup().get();
        otp.txtotp.setText(code);
        otp.verify.performClick();
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        Intent result = shadowOf(otp).getResultIntent();
        assertTrue(result.getBooleanExtra("success", false));

        // Only the successful result makes registration start the order screen and finish. A login
        // with the same mobile and password then succeeds, and its ids equal the saved ones.
        shadowOf(a).receiveResult(otpScreen, Activity.RESULT_OK, result);
        assertEquals(OrderViewActivity.class, shadowOf(Wait.nextScreen()).getIntentClass());
        assertTrue(a.isFinishing());
        JSONObject login = Server.post("login", new JSONObject().put("user", mobile).put("password", "secret"));
        assertTrue(login.getBoolean("success"));
        assertEquals(login.getInt("id"), profile().getInt("userid", 0));
        assertEquals(login.getInt("partyId"), profile().getInt("partyId", 0));
    }

    @Test
    public void sendsForgottenPasswordAfterTheOtp() throws Exception {
        String mobile = Server.mobile();
        Server.register(mobile, "Ravi");
        ForgotPassword a = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        a.user.setText(mobile);
        a.getpass.performClick();
        // The first tap sends the code and relabels the button Ok; the test waits for that before
        // checking which fields are shown.
        Wait.until(() -> a.getpass.getText().toString().equals("Ok"));
        assertEquals(View.VISIBLE, a.txtotp.getVisibility());
        assertEquals(View.GONE, a.user.getVisibility());
        assertTrue(sent.stream().anyMatch(s -> s.startsWith("sms1.php") && s.contains(mobile) && s.contains(a.otp)));

        // A second tap with the right code shows a dialog. Its positive button queues an sms1.php
        // request carrying msg and then closes the screen.
        a.txtotp.setText(a.otp);
        a.getpass.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(a::isFinishing);
        assertTrue(a.msg.contains("Password=secret"));
        assertTrue(sent.contains("sms1.php " + new JSONObject().put("phone", mobile).put("text", a.msg)));
        // The toast text is compared character for character, spelling included.
        assertEquals("password send succesufully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerRefusesShortPasswordAndKnownMobile() throws Exception {
        RegisterActivity a = register(Server.mobile(), "abc");
        // A three-letter password fails locally, so the queue stays empty.
        a.register.performClick();
        assertEquals(a.getString(R.string.password_size), error(a.password));
        assertTrue(sent.isEmpty());

        String known = Server.mobile();
        Server.register(known, "Old");
        RegisterActivity b = register(known, "secret1");
        b.register.performClick();
        Wait.until(() -> b.phoneNo.getError() != null);
        assertEquals("Mobile already registered", error(b.phoneNo));
        // Only the mobile check was queued, and no next screen started.
        assertEquals(1, sent.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordRefusesEmptyAndInvalidField() {
        ForgotPassword a = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        // An empty field is refused first, then "abc" fails the format check; neither sends a
        // request.
        a.getpass.performClick();
        assertEquals(a.getString(R.string.error_field_required), error(a.user));
        a.user.setText("abc");
        a.getpass.performClick();
        assertEquals(a.getString(R.string.error_invalid_email), error(a.user));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void otpRefusesWrongCode() {
        // Any code other than the one passed in is refused and the screen stays open.
        Intent i = new Intent(app, OTP_Activity.class).putExtra("otp", "123456");
        OTP_Activity a = Robolectric.buildActivity(OTP_Activity.class, i).setup().get();
        a.txtotp.setText("654321");
        a.verify.performClick();
        assertEquals("Wrong OTP", error(a.txtotp));
        assertFalse(a.isFinishing());
    }

    @Test
    public void signInRefusesWrongPassword() throws Exception {
        String mobile = Server.mobile();
        Server.register(mobile, "Meena");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.user.setText(mobile);
        a.password.setText("wrong");
        a.login.performClick();
        Wait.until(() -> a.password.getError() != null);
        assertEquals("Wrong user or password", error(a.password));
        assertNull(shadowOf(app).getNextStartedActivity());
        // 0 is the default, so this shows the failed attempt stored no user id.
        assertEquals(0, profile().getInt("userid", 0));
    }

    private RegisterActivity register(String mobile, String password) {
        // Builds a registration screen in Add mode with every field filled, so only the mobile and
        // password vary between tests.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("type", "Add")).setup().get();
        a.firmName.setText("Firm " + mobile);
        a.userName.setText("Kiran");
        a.phoneNo.setText(mobile);
        a.adddress.setText("Station Road");
        a.Email.setText(mobile + "@mail.example");
        a.password.setText(password);
        return a;
    }

    private SharedPreferences profile() {
        return app.getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE);
    }

    private static String error(TextView field) {
        // Returns null when the field shows no error, so assertions can also compare against a
        // missing error.
        return field.getError() == null ? null : field.getError().toString();
    }
}
