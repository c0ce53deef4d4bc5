/*
 * Builds the same colour list and three-way search as the stock colour screen, but fed from
 * NakaStockFragment's static Quality, colorss and meterss. It also declares its own divider
 * decoration, which this fragment's list uses because the inner class name takes precedence inside
 * it. After the rows are drawn, the decoration paints the line drawable just beneath each visible
 * row.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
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

public class FragementNakaColor extends Fragment {
    List<ColorAdaptor> adaptorList;
    MyAdaptor1 adaptor1;
    String[] getColors;
    EditText Search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragement_color, container, false);
        adaptorList = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.color_recycleView);
        Search = view.findViewById(R.id.colorSearch);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adaptor1 = new MyAdaptor1(getActivity(), adaptorList);
        recyclerView.setAdapter(adaptor1);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // NakaStockFragment.colorss must be non-null, and meterss at least as long, before the
        // view is built; the copy keeps colour and meters on the same index for filtering.
        getColors = new String[NakaStockFragment.colorss.length];
        for (int k = 0; k < NakaStockFragment.colorss.length; k++) {
            ColorAdaptor adaptor = new ColorAdaptor(NakaStockFragment.Quality, NakaStockFragment.colorss[k], NakaStockFragment.meterss[k]);
            adaptorList.add(adaptor);
            getColors[k] = NakaStockFragment.colorss[k];
        }
        adaptor1.notifyDataSetChanged();
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adaptorList.clear();
                String reg="";
                // The guard keeps substring(0, 1) off an empty box; reg then stays "" and every
                // colour matches.
                if(Search.getText().length()>0){
                    reg=Search.getText().toString().substring(0,1).toUpperCase()+Search.getText().toString().substring(1).toLowerCase();
                }
                // Tries the text as typed, then upper-cased, then with only its first letter
                // capitalised; "bLUE" checks "bLUE", "BLUE", then "Blue". The else-if chain adds
                // each colour at most once.
                for (int i = 0; i < getColors.length; i++) {
                    if (getColors[i].contains(Search.getText().toString())) {
                        ColorAdaptor adaptor = new ColorAdaptor(NakaStockFragment.Quality, getColors[i], NakaStockFragment.meterss[i]);
                        adaptorList.add(adaptor);
                    }
                    else if(getColors[i].contains(Search.getText().toString().toUpperCase())) {
                        ColorAdaptor adaptor = new ColorAdaptor(NakaStockFragment.Quality, getColors[i], NakaStockFragment.meterss[i]);
                        adaptorList.add(adaptor);
                    }
                    else if(getColors[i].contains(reg)) {
                        ColorAdaptor adaptor = new ColorAdaptor(NakaStockFragment.Quality, getColors[i], NakaStockFragment.meterss[i]);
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

    /**
     * Inner, non-static class, so each instance is tied to a fragment instance; it draws lines
     * over the list and does not reserve space for them.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

            private Drawable mDivider;


        public SimpleDividerItemDecoration(Context context) {
            // Loaded once per decoration; its intrinsic height sets the line thickness.
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line spans the parent's width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Only currently attached children are visited, so off-screen rows get no line until
            // they scroll in.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();


                // The line starts just past the child's bottom margin: a child bottom of 120, a
                // bottomMargin of 4 and a 2-pixel drawable give bounds from 124 to 126.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

}
