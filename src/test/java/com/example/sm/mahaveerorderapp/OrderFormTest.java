/*
 * Tests the order form reached from the brands screen. A brand tile sets the form's static brand,
 * and the form's spinners fill from server answers after a search is typed. Add appends a line
 * both to the visible list and to three static comma-terminated strings, which Delete trims in
 * step and the order button hands to the cart and saves. Because the form's data arrives
 * asynchronously, the helpers wait until the spinners or the list match the server's own answer
 * before going on.
 */
package com.example.sm.mahaveerorderapp;

import static com.example.sm.mahaveerorderapp.StockTest.strings;
import static com.example.sm.mahaveerorderapp.StockTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A brand tile opens the order form, which builds the cart line by line. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {
    /**
     * JUnit creates a new instance for each test, so every test starts from its own freshly built
     * home activity.
     */
    private final OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class).setup().get();

    @Test
    public void brandTilesOpenTheOrderFormForTheirBrand() {
        // brand is static and survives between tests, so it is cleared to prove the tile click
        // sets it.
        OrderFrgement.brand = null;
        activity.findViewById(R.id.imgOrder).performClick();
        HomeTest.shown(activity);
        // Parallel arrays: tile i must set brand i.
        int[] tiles = {R.id.imagebrand1, R.id.imagebrand5};
        String[] brands = {"Mahaveer", "Raymond"};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertTrue(HomeTest.shown(activity) instanceof OrderFrgement);
            assertEquals(brands[i], OrderFrgement.brand);
            activity.getFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void orderFormSearchesAddsDeletesAndOpensTheCart() throws Exception {
        View form = mahaveerForm();
        Spinner catlog = form.findViewById(R.id.catlog);
        Spinner qualities = form.findViewById(R.id.spinner1);
        Spinner colours = form.findViewById(R.id.spinner);
        // The catalogue spinner fills asynchronously, so the expected size is read from
        // getCatlog's reply and waited for.
        int brands = Server.post("getCatlog", new JSONObject()).getJSONArray("cat").length();
        Wait.until(() -> catlog.getCount() == brands);
        assertEquals("Mahaveer", catlog.getItemAtPosition(0));

        // Picks the first Linen quality and then selects White by position, whatever its place in
        // the colour list.
        searchQuality(form, qualities, colours, "Linen");
        colours.setSelection(items(colours).indexOf("White"));
        add(form, "5", 1);

        // A quality picked while a colour search is typed refetches that quality's colours: Red stays first.
        type(form, R.id.searchColor, "Red");
        // The qualities the server lists for colour Red and brand Mahaveer, which the quality
        // spinner must end up showing.
        List<String> byColour = strings(Server.post("quality", new JSONObject().put("color", "Red")
                .put("brand", "Mahaveer")).getJSONArray("quality"));
        Wait.until(() -> items(qualities).equals(byColour) && items(colours).indexOf("Red") == 0);
        qualities.setSelection(0);
        colours.setSelection(0);
        add(form, "3", 2);
        RecyclerView lines = form.findViewById(R.id.orderList);
        // Lines appear in the order they were added.
        assertEquals(List.of("White", "Red"), texts(lines, R.id.txtOrderColor));
        // The three static strings are parallel and comma-terminated, growing by one entry per
        // Add.
        assertEquals("Linen Fine,Cotton 40s,", OrderFrgement.newQulity);
        assertEquals("White,Red,", OrderFrgement.newColors);
        assertEquals("5,3,", OrderFrgement.newqty);

        // Deleting row 0 removes entry 0 from all three strings: "5,3," becomes "3,".
        lines.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(List.of("Red"), texts(lines, R.id.txtOrderColor));
        assertEquals("Cotton 40s,", OrderFrgement.newQulity);
        assertEquals("Red,", OrderFrgement.newColors);
        assertEquals("3,", OrderFrgement.newqty);

        // The order button starts the cart with the three strings as extras and also saves them to
        // the cart file.
        form.findViewById(R.id.btnorder).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("Cotton 40s,", cart.getStringExtra("Quality"));
        assertEquals("Red,", cart.getStringExtra("Colors"));
        assertEquals("3,", cart.getStringExtra("qtys"));
        SharedPreferences saved = activity.getSharedPreferences(MyAdaptor2.OrderDetails, 0);
        assertEquals("Cotton 40s,", saved.getString(MyAdaptor2.qualitys, null));
        assertEquals("Red,", saved.getString(MyAdaptor2.colors, null));
        assertEquals("3,", saved.getString(MyAdaptor2.qtys, null));
    }

    @Test
    public void lineOverTheStockOrWithoutANumberIsRefused() throws Exception {
        View form = mahaveerForm();
        searchQuality(form, form.findViewById(R.id.spinner1), form.findViewById(R.id.spinner), "Linen");
        // "." is not a number, so Add is refused with a toast.
        type(form, R.id.editQty, ".");
        form.findViewById(R.id.btnadd1).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Reads the meters in stock for Linen Fine in White, so the next request can ask for one
        // meter more than that.
        double stock = Server.post("orderColor", new JSONObject().put("brand", "Mahaveer")
                .put("Quality", "Linen Fine").put("color", "White")).getDouble("Meter");
        type(form, R.id.editQty, String.valueOf(stock + 1));
        form.findViewById(R.id.btnadd1).performClick();
        TextView error = form.findViewById(R.id.errotext);
        // Asking for more than the stock shows the error text. Neither refusal adds a line or
        // changes the three strings.
        Wait.until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) form.findViewById(R.id.orderList)).getAdapter().getItemCount());
        assertEquals("", OrderFrgement.newQulity);
        assertEquals("", OrderFrgement.newColors);
        assertEquals("", OrderFrgement.newqty);
    }

    @Test
    public void hosieryLineIsTypedAndSkipsTheStockCheck() {
        View form = mahaveerForm();
        // The hosiery toggle shows the fields for typing a quality and a colour by hand.
        form.findViewById(R.id.hosier).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.etmanualQuality).getVisibility());
        type(form, R.id.etmanualQuality, "Cotton Knit");   // not in stock: orderColor answers 0 meters
        type(form, R.id.etmanualColor, "Lemon");
        add(form, "4", 1);
        RecyclerView lines = form.findViewById(R.id.orderList);
        assertEquals(List.of("Lemon"), texts(lines, R.id.txtOrderColor));
        String quality = texts(lines, R.id.OrderQuality).get(0);
        // The shown quality ends with the typed text; the stored string repeats exactly what is
        // shown.
        assertTrue(quality, quality.endsWith("Cotton Knit"));
        assertEquals(quality + ",", OrderFrgement.newQulity);
        assertEquals("Lemon,", OrderFrgement.newColors);
        assertEquals("4,", OrderFrgement.newqty);
    }

    /**
     * Opens the brands screen, then the first brand tile, and returns the form's root view once
     * the fragment is attached.
     */
    private View mahaveerForm() {
        activity.findViewById(R.id.imgOrder).performClick();
        HomeTest.shown(activity);
        activity.findViewById(R.id.imagebrand1).performClick();
        return HomeTest.shown(activity).getView();
    }

    /** Types a quality search, waits for colors.php's answer in both spinners, and picks the first quality. */
    private static void searchQuality(View form, Spinner qualities, Spinner colours, String text) throws Exception {
        type(form, R.id.SearchQuality, text);
        JSONObject answer = Server.post("colors", new JSONObject().put("Quality", text).put("brand", "Mahaveer"));
        List<String> q = strings(answer.getJSONArray("quality")), c = strings(answer.getJSONArray("color"));
        Wait.until(() -> items(qualities).equals(q) && items(colours).equals(c));
        qualities.setSelection(0);
        colours.setSelection(0);
    }

    /** Types the meters, taps Add and waits until the order list has that many lines. */
    private static void add(View form, String meters, int lines) {
        type(form, R.id.editQty, meters);
        form.findViewById(R.id.btnadd1).performClick();
        RecyclerView list = form.findViewById(R.id.orderList);
        Wait.until(() -> list.getAdapter().getItemCount() == lines);
    }

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * String.valueOf turns each spinner item into text, and a null item becomes "null".
     */
    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            out.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return out;
    }
}
