package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: home shows HomeFragment, and each tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachTileOpensItsScreen() {
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        int[] tiles = {R.id.imgNakaStock, R.id.imgInStock, R.id.imgStatus, R.id.imgOrder};
        Class<?>[] screens = {NakaStockFragment.class, StockFrgament.class, OrderStatusFragement.class, brandsFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(shown(activity) instanceof HomeFragment);
            activity.findViewById(tiles[i]).performClick();
            Wait.until(() -> true);
            assertTrue(screens[i].isInstance(shown(activity)));
            activity.getFragmentManager().popBackStackImmediate();
        }
    }

    static Fragment shown(OrderViewActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }
}
