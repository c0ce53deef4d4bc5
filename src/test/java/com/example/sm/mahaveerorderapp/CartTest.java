/*
 * Drives the cart screen end to end under Robolectric. It saves three cart lines into the cart
 * preference file and opens the cart the way the home screen does, so the intent it started for a
 * result is the one the list is built from. Each test then checks what the list shows, what a
 * delete leaves in the saved lists, what Continue and Order Now hand back to home, and, through
 * assertPlaced, what the server recorded. Order Now is reached from the home cart item and from
 * the profile's cart link, and both must place the same order.
 */
package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The cart lists the saved lines (none for empty entries), deletes one, goes back to ordering, and places the order. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * The same preference file the cart screen reads and rewrites, so the tests can seed it before
     * the screen opens and inspect it after a delete or an order.
     */
    private final SharedPreferences cart = RuntimeEnvironment.getApplication().getSharedPreferences(MyAdaptor2.OrderDetails, 0);

    /**
     * Passing the started intent through keeps the cart's extras exactly as home sent them;
     * setup() takes the activity through create, start and resume so its list is populated.
     */
    private OrderListActivity openCart(ShadowActivity.IntentForResult started) {
        return Robolectric.buildActivity(OrderListActivity.class, started.intent).setup().get();
    }

    private void saveCart() {
        cart.edit().putString(MyAdaptor2.colors, "Red,Navy Blue,White,").putString(MyAdaptor2.qualitys, "Cotton 40s,Linen Fine,Poly Twill,")
                .putString(MyAdaptor2.qtys, "4,2.5,1,").commit();
    }

    @Test
    public void deleteIsSavedAndContinueGoesBackToOrdering() {
        saveCart();
        OrderViewActivity home = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        home.<android.support.design.widget.BottomNavigationView>findViewById(R.id.navigationHome).setSelectedItemId(R.id.mycart);
        // Choosing the cart item starts the cart for a result; the same intent is reused below
        // both to build the cart and to route its result back to home.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        OrderListActivity list = openCart(started);
        ListView rows = list.findViewById(R.id.orderList);
        assertEquals(3, rows.getAdapter().getCount());
        // Deleting row 1 removes entry 1 from all three lists at once: "Red,Navy Blue,White,"
        // becomes "Red,White," and the qualities and quantities shrink the same way.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.btnDelete).performClick();
        assertEquals("Red,White,", cart.getString(MyAdaptor2.colors, null));
        assertEquals("Cotton 40s,Poly Twill,", cart.getString(MyAdaptor2.qualitys, null));
        assertEquals("4,1,", cart.getString(MyAdaptor2.qtys, null));

        list.findViewById(R.id.btnContinue1).performClick();
        assertTrue(list.isFinishing());
        // Hands the cart's result intent back to home as if the cart had returned; home must then
        // show the ordering fragment.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(HomeTest.shown(home) instanceof OrderFrgement);
    }

    @Test
    public void emptyEntriesShowNoLine() {
        // All three extras empty: the split yields no line at all, not one blank row.
        Intent empty = new Intent().putExtra("Colors", "").putExtra("Quality", "").putExtra("qtys", "");
        ListView rows = Robolectric.buildActivity(OrderListActivity.class, empty).setup().get().findViewById(R.id.orderList);
        assertEquals(0, rows.getAdapter().getCount());

        Intent blankColour = new Intent().putExtra("Colors", "Red,,White,")
                .putExtra("Quality", "Cotton 40s,Hosiery/Knit,Linen Fine,").putExtra("qtys", "4,2,1,");
        rows = Robolectric.buildActivity(OrderListActivity.class, blankColour).setup().get().findViewById(R.id.orderList);
        View reused = rows.getAdapter().getView(1, null, rows);
        assertEquals(View.INVISIBLE, reused.findViewById(R.id.btnDelete).getVisibility());
        // The invisible row is passed back as the convertView for row 0, which checks that a
        // recycled row gets its delete button made visible again.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, reused, rows).findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void orderNowFromHomePlacesOneOrderLinePerCartLine() throws Exception {
        // A freshly registered user whose partyId is saved in the profile, so the placed order can
        // be looked up by that party.
        JSONObject user = Server.signIn("Asha Rao");
        saveCart();
        OrderViewActivity home = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        home.<android.support.design.widget.BottomNavigationView>findViewById(R.id.navigationHome).setSelectedItemId(R.id.mycart);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        OrderListActivity list = openCart(started);
        list.findViewById(R.id.btnOrderNow1).performClick();
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertPlaced(user.getInt("partyId"));
    }

    @Test
    public void orderNowFromProfilePlacesOneOrderLinePerCartLine() throws Exception {
        JSONObject user = Server.signIn("Asha Rao");
        saveCart();
        OrderViewActivity home = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        home.<android.support.design.widget.BottomNavigationView>findViewById(R.id.navigationHome).setSelectedItemId(R.id.profile);
        // Flushes the fragment transaction so the profile's cart link exists before it is clicked.
        HomeTest.shown(home);
        home.findViewById(R.id.txtViewmyCard).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        OrderListActivity list = openCart(started);
        list.findViewById(R.id.btnOrderNow1).performClick();
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertPlaced(user.getInt("partyId"));
    }

    /** The cart is emptied, the user is told, and the server holds the three lines for the party, dated today. */
    private void assertPlaced(int party) throws Exception {
        // Placing the order empties the saved colours to "" and shows a toast. Both happen
        // asynchronously, so the test polls for them.
        Wait.until(() -> "".equals(cart.getString(MyAdaptor2.colors, null)) && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Order Sucessfully Added", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the lambda below store the server's reply, because a captured
        // local must be effectively final.
        JSONObject[] orders = new JSONObject[1];
        Wait.until(() -> {
            try {
                orders[0] = Server.post("orderview", new JSONObject().put("partyId", party));
                // The server may answer before all lines are stored, so polling continues until
                // the reply succeeds and contains Poly Twill, the last cart line.
                return orders[0].getBoolean("success") && lines(orders[0]).contains("Poly Twill");
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a failing call is rethrown as an
                // error.
                throw new AssertionError(e);
            }
        });
        // The order date must match today's date as formatted by the default locale's date format.
        assertEquals(DateFormat.getDateInstance().format(new Date()), orders[0].getJSONArray("orderdate").getString(0));
        String all = lines(orders[0]);
        assertTrue(all, all.contains("Red") && all.contains("Navy Blue") && all.contains("White") && all.contains("Linen Fine"));
    }

    /**
     * Serialises the order array and strips backslashes added by JSON escaping, so plain substring
     * checks find each colour and quality.
     */
    private static String lines(JSONObject orders) throws Exception {
        return orders.getJSONObject("data").getJSONArray("order").toString().replace("\\", "");
    }
}
