/*
 * Tests the profile fragment and its edit screen. A fresh user is signed in, the profile fields
 * are checked against what Server saved, and the edit form is opened from the profile's intent and
 * saved. The test then checks both the local preference file and the server's login answer.
 */
package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile shows the saved user, and its edit screen saves changes on the server and here. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void showsTheProfileAndEditSavesTheChanges() throws Exception {
        // Mixed case on purpose: the greeting is checked to read "Hello Rao".
        JSONObject user = Server.signIn("asha RAO");
        String mobile = user.getString("mobile");
        OrderViewActivity home = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        home.<BottomNavigationView>findViewById(R.id.navigationHome).setSelectedItemId(R.id.profile);
        HomeTest.shown(home);
        assertEquals("Hello Rao", text(home.findViewById(R.id.username)));
        // Server.register builds the email from the mobile number, so the expected text is derived
        // the same way.
        assertEquals(mobile + "@mail.example", text(home.findViewById(R.id.useremail)));
        assertEquals("Main Road", text(home.findViewById(R.id.useraddres)));

        home.findViewById(R.id.btneditProfile).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, edit).setup().get();
        EditText firm = form.findViewById(R.id.editFirmName);
        // The edit form is pre-filled with the saved firm name and contact person.
        assertEquals("Firm " + mobile, firm.getText().toString());
        assertEquals("asha RAO", text(form.findViewById(R.id.editContactPerson)));
        firm.setText("Rao Textiles");
        form.<EditText>findViewById(R.id.editAddress).setText("Station Road");
        form.findViewById(R.id.btnRegister).performClick();
        // The save finishes by showing a dialog, so its appearance marks the point where saved
        // data can be checked.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);

        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(RegisterActivity.UserProfile, 0);
        assertEquals("Rao Textiles", saved.getString(RegisterActivity.Firmname, null));
        assertEquals("asha RAO", saved.getString(RegisterActivity.ContactPerson, null));
        // Logging in with the same mobile and password reads back the server's copy of the edited
        // profile.
        JSONObject login = Server.post("login", new JSONObject().put("user", mobile).put("password", "secret"));
        assertEquals("Rao Textiles", login.getString("firmname"));
        assertEquals("Station Road", login.getString("address"));
    }

    @Test
    public void namesWithExtraSpacesOrNoneShowTheProfile() throws Exception {
        // Cases by index: a double and a trailing space still give "Hello Rao", a single word with
        // a trailing space is shown as it is, and an empty name gives a bare "Hello".
        String[] names = {"asha  RAO ", "Asha ", ""};
        String[] shown = {"Hello Rao", "Asha ", "Hello"};
        for (int i = 0; i < names.length; i++) {
            Server.signIn(names[i]);
            OrderViewActivity home = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
            home.<BottomNavigationView>findViewById(R.id.navigationHome).setSelectedItemId(R.id.profile);
            HomeTest.shown(home);
            assertEquals(shown[i], text(home.findViewById(R.id.username)));
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
