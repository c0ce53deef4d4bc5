/*
 * Checks which screen the splash opens: login with no saved user id, home when one is saved, and
 * the no-connection screen when there is no active network.
 */
package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash opens the screen that fits the saved profile and the network. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the splash through setup and returns the class of the next screen started.
     */
    private Class<?> screenAfterSplash() {
        Robolectric.buildActivity(Splash_Activity.class).setup();
        return shadowOf(Wait.nextScreen()).getIntentClass();
    }

    @Test
    public void opensLoginWhenNobodyIsSignedIn() {
        assertEquals(LoginActivity.class, screenAfterSplash());
    }

    @Test
    public void opensHomeWhenAUserIdIsSaved() {
        app.getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE).edit()
                .putInt(RegisterActivity.userid, 7).commit();
        assertEquals(OrderViewActivity.class, screenAfterSplash());
    }

    @Test
    public void opensNoconnectionWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the splash treats as having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(Noconnection.class, screenAfterSplash());
        // Also builds the no-connection screen itself, so it must start without error.
        Robolectric.buildActivity(Noconnection.class).setup();
    }
}
