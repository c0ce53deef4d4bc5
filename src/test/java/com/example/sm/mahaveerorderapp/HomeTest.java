/*
 * Tests the home screen's navigation under Robolectric: each home tile, logout, the bottom
 * navigation on home and on the brands screen, and the plain test screen. Fragment changes are
 * committed asynchronously, so shown() flushes pending transactions before reading the fragment in
 * the frame container; the other test classes reuse it for the same purpose. select() builds a
 * fresh home activity, optionally moves to brands first, and picks one navigation item, so each
 * check starts from a known screen.
 */
package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home, its tiles, logout, the bottom navigation, and the test screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The application context, used to seed and read the profile and cart preference files.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void eachTileOpensItsScreen() {
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        // Parallel arrays: tile i must open screen i.
        int[] tiles = {R.id.imgNakaStock, R.id.imgInStock, R.id.imgStatus, R.id.imgOrder};
        Class<?>[] screens = {NakaStockFragment.class, StockFrgament.class, OrderStatusFragement.class, brandsFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(shown(activity) instanceof HomeFragment);
            activity.findViewById(tiles[i]).performClick();
            assertTrue(screens[i].isInstance(shown(activity)));
            // Returns to home before the next tile, which the loop's first assertion relies on.
            activity.getFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void logoutClearsBothPreferenceFilesAndOpensLogin() {
        SharedPreferences profile = app.getSharedPreferences(RegisterActivity.UserProfile, 0);
        SharedPreferences cart = app.getSharedPreferences(MyAdaptor2.OrderDetails, 0);
        // One key is put in each file, so an empty map after logout proves that each file was
        // cleared.
        profile.edit().putInt(RegisterActivity.userid, 3).commit();
        cart.edit().putString(MyAdaptor2.colors, "Red,").commit();
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        activity.findViewById(R.id.icon_logout).performClick();
        assertTrue(profile.getAll().isEmpty() && cart.getAll().isEmpty());
        // The next screen started after logout must be login.
        assertEquals(LoginActivity.class, shadowOf(Wait.nextScreen()).getIntentClass());
    }

    @Test
    public void bottomNavigationOnHomeAndOnBrands() {
        app.getSharedPreferences(RegisterActivity.UserProfile, 0).edit().putString(RegisterActivity.ContactPerson, "asha").commit();
        app.getSharedPreferences(MyAdaptor2.OrderDetails, 0).edit().putString(MyAdaptor2.colors, "Red,")
                .putString(MyAdaptor2.qualitys, "Cotton 40s,").putString(MyAdaptor2.qtys, "4,").commit();
        // Runs the same checks from home's navigation bar and from the brands screen's navigation
        // bar.
        for (boolean onBrands : new boolean[]{false, true}) {
            assertEquals(OrderViewActivity.class, shadowOf(shadowOf(select(onBrands, R.id.home)).getNextStartedActivity()).getIntentClass());
            // The cart is started for a result and carries the colours saved in the cart file as
            // its Colors extra.
            Intent cart = shadowOf(select(onBrands, R.id.mycart)).getNextStartedActivityForResult().intent;
            assertEquals(OrderListActivity.class, shadowOf(cart).getIntentClass());
            assertEquals("Red,", cart.getStringExtra("Colors"));
            OrderViewActivity onProfile = select(onBrands, R.id.profile);
            assertTrue(shown(onProfile) instanceof userProfileFragment);
            onProfile.getFragmentManager().popBackStackImmediate(); // Back (Robolectric's onBackPressed only finishes)
            // Once the profile is popped, the action bar title must be back to Home.
            assertEquals("Home", onProfile.getSupportActionBar().getTitle().toString());
            assertTrue(shown(select(onBrands, R.id.upImage)) instanceof ImageUploadFragment);
        }
    }

    @Test
    public void testScreenOpens() {
        test screen = Robolectric.buildActivity(test.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The test screen's content view holds a layout whose first child is a TextView reading
        // "Test".
        assertEquals("Test", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /** Opens home (or the brands screen from its tile) and picks a bottom navigation item there. */
    private static OrderViewActivity select(boolean onBrands, int item) {
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        if (onBrands) {
            activity.findViewById(R.id.imgOrder).performClick();
            // Flushes the brands fragment so its own navigation view is in the hierarchy before it
            // is looked up.
            shown(activity);
        }
        // The brands screen has its own navigation view id, separate from home's.
        BottomNavigationView nav = activity.findViewById(onBrands ? R.id.bottomNavigationView3 : R.id.navigationHome);
        nav.setSelectedItemId(item);
        shown(activity);
        return activity;
    }

    /**
     * Executes pending transactions first, because a commit is applied later; returns the fragment
     * in frame_container, or null if there is none.
     */
    static Fragment shown(OrderViewActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }
}
