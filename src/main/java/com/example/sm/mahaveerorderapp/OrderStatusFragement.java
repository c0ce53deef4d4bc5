/*
 * Supplies a fixed order-status layout as the fragment's view; attachToRoot is false because the
 * fragment manager attaches the returned view to container itself.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OrderStatusFragement extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_order_status_fragement, container, false);

    }
}
