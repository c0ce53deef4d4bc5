/*
 * Checks the my-orders screen against orders placed directly on the server for a fresh party.
 * Three lines go in under two order numbers, so the outer list must show two orders and the first
 * must hold its two lines. Status text and colour and the nested line list are read from the first
 * row once it is laid out.
 */
package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My orders lists the party's orders with their lines and a status colour. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void listsEachOrderWithItsLinesAndStatusColour() throws Exception {
        int party = Server.signIn("Asha Rao").getInt("partyId");
        // Takes the next free order number from the server; lines that share an order number make
        // one order, so first holds two lines and first + 1 holds one.
        int first = Server.post("max_order_no", new JSONObject()).getInt("orderno");
        place(first, party, "Cotton 40s", "Red", 4);
        place(first, party, "Linen Fine", "White", 2.5);
        place(first + 1, party, "Poly Twill", "Black", 1);

        myorderView screen = Robolectric.buildActivity(myorderView.class).setup().get();
        RecyclerView orders = screen.findViewById(R.id.recyclemain);
        // Waits until both orders are bound and laid out as child views.
        Wait.until(() -> orders.getAdapter().getItemCount() == 2 && orders.getChildCount() == 2);
        View row = orders.getChildAt(0);
        assertEquals(String.valueOf(first), text(row, R.id.txtorderN));
        TextView status = row.findViewById(R.id.txtSrno);
        assertEquals("Pending", status.getText().toString());
        // A Pending order is coloured with the pending colour resource.
        assertEquals(screen.getResources().getColor(R.color.pending), status.getCurrentTextColor());
        RecyclerView lines = row.findViewById(R.id.orderRecyleview);
        // The nested list is measured and laid out by hand so its rows exist as children.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        assertEquals(2, lines.getAdapter().getItemCount());
        // Row 1 is the second line placed, White Linen Fine at 2.5 meters.
        View line = lines.getChildAt(1);
        assertEquals("White", text(line, R.id.ordtxtc));
        assertEquals("Linen Fine", text(line, R.id.ordtxtq));
        assertEquals("2.5", text(line, R.id.ordtxtm));
    }

    /** One order line as insert_order sends it (the OrderModel fields). */
    private static void place(int orderno, int party, String quality, String color, double meter) throws Exception {
        // Keys as insert_order sends them; odd key names are kept as they stand.
        Server.post("order_insert", new JSONObject().put("quality", quality).put("color", color).put("mitter", meter)
                .put("orderno", orderno).put("orderrate", "").put("colorcode", color).put("rate", 0).put("dd", "")
                .put("party", party).put("status", "Pending").put("sms", "Not Send").put("msg", "").put("fy", "").put("domain", 1));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
