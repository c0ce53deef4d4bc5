/*
 * Lists the colours and meters of the quality held in StockFrgament's static fields and filters
 * them as the user types. onCreateView copies the colour names into getColors and builds one row
 * per colour. The search watcher then rebuilds the rows from getColors on each change, taking
 * meters from the same index.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.sm.mahaveerorderapp.RecycleAdaptor.ColorAdaptor;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor1;

import java.util.ArrayList;
import java.util.List;

public class FragementColor extends Fragment {
    List<ColorAdaptor> adaptorList;
    String[] getColors;
    EditText search;
    MyAdaptor1 adaptor1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragement_color, container, false);
        adaptorList = new ArrayList<>();

        RecyclerView recyclerView = view.findViewById(R.id.color_recycleView);
        adaptor1 = new MyAdaptor1(getActivity(), adaptorList);
        search = view.findViewById(R.id.colorSearch);
        // StockFrgament.colorss must be non-null, and meterss at least as long, before the view is
        // built, or this throws; index k ties a colour to its meters.
        getColors = new String[StockFrgament.colorss.length];
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adaptor1);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        for (int k = 0; k < StockFrgament.colorss.length; k++) {
            // Row order follows colorss, and the filter keeps that order.
            ColorAdaptor adaptor = new ColorAdaptor(StockFrgament.Quality, StockFrgament.colorss[k], StockFrgament.meterss[k]);
            adaptorList.add(adaptor);
            getColors[k] = StockFrgament.colorss[k];
        }
        adaptor1.notifyDataSetChanged();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adaptorList.clear();
                String reg="";
                // The length check keeps substring(0, 1) from throwing on an empty box; there reg
                // stays "", which every colour contains.
                if(search.getText().length()>0) {
                    reg = search.getText().toString().substring(0, 1).toUpperCase() + search.getText().toString().substring(1).toLowerCase();
                }
                // A colour matches if it contains the text as typed, all upper-case, or with only
                // its first letter capitalised, tried in that order. For input "rED", "rED" and
                // "RED" are tried first, then reg "Red" matches "Red Wine". The else-if chain adds
                // each colour at most once.
                for (int i = 0; i < getColors.length; i++) {
                    if (getColors[i].contains(search.getText().toString())) {
                        ColorAdaptor adaptor = new ColorAdaptor(StockFrgament.Quality, getColors[i], StockFrgament.meterss[i]);
                        adaptorList.add(adaptor);
                    }
                    else if(getColors[i].contains(search.getText().toString().toUpperCase())) {
                        ColorAdaptor adaptor = new ColorAdaptor(StockFrgament.Quality, getColors[i], StockFrgament.meterss[i]);
                        adaptorList.add(adaptor);
                    }
                    else if(getColors[i].contains(reg)) {
                        ColorAdaptor adaptor = new ColorAdaptor(StockFrgament.Quality, getColors[i], StockFrgament.meterss[i]);
                        adaptorList.add(adaptor);
                    }
                }
                adaptor1.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }
}
