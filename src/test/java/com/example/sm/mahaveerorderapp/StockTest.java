/*
 * Tests the stock and naka stock lists, the quality filter and the colour screens, always
 * comparing against the server's own answers. Lists fill asynchronously, so each test waits for
 * the expected count before reading rows. texts() idles the main looper and lays a list out tall
 * enough to read every row; strings() turns a JSON array into a list. Both are shared with the
 * order form tests. The filter is opened from the stock screen for a result, and its ticks must
 * follow their qualities as the search narrows and widens.
 */
package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The stock and naka stock lists, the quality filter, and a quality's colours. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    @Test
    public void stockListFiltersAndOpensColours() throws Exception {
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        activity.findViewById(R.id.imgInStock).performClick();
        View stock = HomeTest.shown(activity).getView();
        ListView list = stock.findViewById(R.id.itemList);
        // The qualities the list must show, read from sel.php.
        List<String> all = strings(Server.post("sel", new JSONObject()).getJSONArray("quality"));
        Wait.until(() -> list.getCount() == all.size());
        assertEquals(all, texts(list, R.id.PName));

        stock.findViewById(R.id.btnFilter).performClick();
        Intent toFilter = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), toFilter.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, toFilter).setup().get();
        RecyclerView rows = filter.findViewById(R.id.rec2);
        Wait.until(() -> rows.getAdapter().getItemCount() == all.size());
        assertEquals(all, texts(rows, R.id.qualityText));
        ((EditText) filter.findViewById(R.id.search)).setText("zz");
        assertTrue(texts(rows, R.id.qualityText).isEmpty());
        ((EditText) filter.findViewById(R.id.search)).setText("Po");
        List<String> two = all.stream().filter(q -> q.contains("Po")).collect(Collectors.toList());
        assertEquals(two, texts(rows, R.id.qualityText));
        // Ticks every row still shown, which are the qualities containing "Po".
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.checkBox).performClick();
        }
        filter.findViewById(R.id.btnOk).performClick();
        assertTrue(filter.isFinishing());
        // Delivers the filter's result to the activity; the stock list must then show only the
        // ticked qualities.
        shadowOf(activity).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals(two, texts(list, R.id.PName));

        // Clicking the first filtered row opens the colours of that quality.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Wait.until(() -> HomeTest.shown(activity) instanceof FragementColor);
        View colour = HomeTest.shown(activity).getView();
        RecyclerView colours = colour.findViewById(R.id.color_recycleView);
        List<String> expected = strings(Server.post("color", new JSONObject().put("Quality", two.get(0))).getJSONArray("Color"));
        assertEquals(expected, texts(colours, R.id.txtColor));
        ((EditText) colour.findViewById(R.id.colorSearch)).setText("Gr");
        assertEquals(expected.stream().filter(c -> c.contains("Gr")).collect(Collectors.toList()), texts(colours, R.id.txtColor));
    }

    @Test
    public void filterTicksFollowTheirQualities() throws Exception {
        List<String> all = strings(Server.post("sel", new JSONObject()).getJSONArray("quality"));
        FilterActivity.getQuality = null;   // as on a fresh start, before sel.php answers
        ActivityController<FilterActivity> opening = Robolectric.buildActivity(FilterActivity.class).create();
        FilterActivity filter = opening.get();
        EditText search = filter.findViewById(R.id.search);
        // Typed before the activity starts, while the list is still empty.
        search.setText("Po");
        opening.start().resume().visible();
        RecyclerView rows = filter.findViewById(R.id.rec2);
        Wait.until(() -> FilterActivity.getQuality != null);
        // The search is set again once data has arrived, so it filters the loaded list.
        search.setText("Po");
        texts(rows, R.id.qualityText);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.checkBox).performClick();
        }
        search.setText("");
        List<String> shown = texts(rows, R.id.qualityText);
        for (int i = 0; i < rows.getChildCount(); i++) {
            CheckBox box = rows.getChildAt(i).findViewById(R.id.checkBox);
            // After the search is cleared, a row is ticked exactly when its quality contains "Po";
            // any unticked row is then ticked, so every row ends up ticked.
            assertEquals(shown.get(i), shown.get(i).contains("Po"), box.isChecked());
            if (!box.isChecked()) {
                box.performClick();
            }
        }
        // Unticks row 0, so the result should hold every quality except the first.
        rows.getChildAt(0).findViewById(R.id.checkBox).performClick();   // untick one of all
        filter.findViewById(R.id.btnOk).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        int count = result.getIntExtra("count", 0);
        // The quality array can be longer than count, so only its first count entries are
        // compared.
        List<String> ticked = Arrays.asList(result.getStringArrayExtra("quality")).subList(0, count);
        assertEquals(new HashSet<>(all.subList(1, all.size())), new HashSet<>(ticked));
        assertEquals(all.size() - 1, count);
    }

    @Test
    public void backBeforeTheColoursArriveStaysBack() throws Exception {
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        activity.findViewById(R.id.imgInStock).performClick();
        ListView list = HomeTest.shown(activity).getView().findViewById(R.id.itemList);
        Wait.until(() -> list.getCount() > 0);
        // Cleared so the wait below can tell when the new colour reply has arrived.
        StockFrgament.Quality = null;
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Back is pressed before the colour reply arrives, and the late reply must not reopen the
        // colour screen.
        activity.getFragmentManager().popBackStackImmediate();   // Back
        Wait.until(() -> StockFrgament.Quality != null);
        assertTrue(HomeTest.shown(activity) instanceof HomeFragment);
    }

    @Test
    public void nakaStockListsQualitiesAndOpensColours() throws Exception {
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        activity.findViewById(R.id.imgNakaStock).performClick();
        ListView list = HomeTest.shown(activity).getView().findViewById(R.id.nakaList);
        List<String> all = strings(Server.post("naka_sel", new JSONObject()).getJSONArray("quality"));
        Wait.until(() -> list.getCount() == all.size());
        assertEquals(all, texts(list, R.id.PName));

        // Clicks the last row so the colour lookup is checked at the far end of the list.
        int last = all.size() - 1;
        list.performItemClick(list.getChildAt(last), last, last);
        Wait.until(() -> HomeTest.shown(activity) instanceof FragementNakaColor);
        RecyclerView colours = HomeTest.shown(activity).getView().findViewById(R.id.color_recycleView);
        JSONObject answer = Server.post("naka_color", new JSONObject().put("Quality", all.get(last)));
        assertEquals(strings(answer.getJSONArray("Color")), texts(colours, R.id.txtColor));
    }

    /** Lays a list out tall enough for all its rows and reads one text of each row. */
    static List<String> texts(ViewGroup list, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * Reads each element with getString, so non-string values come back as their text.
     */
    static List<String> strings(JSONArray array) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getString(i));
        }
        return out;
    }
}
