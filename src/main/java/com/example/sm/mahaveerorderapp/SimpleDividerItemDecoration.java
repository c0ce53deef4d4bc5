/*
 * Draws a horizontal divider under each visible RecyclerView row, using the line_divider drawable
 * loaded once in the constructor. Drawing happens in onDrawOver, after the rows, and no item
 * offsets are added, so the line is painted over whatever lies just below each row.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
       mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // E.g. a row ending at y=200 with an 8px bottom margin and a 2px-high drawable gets
            // bounds top 208, bottom 210, spanning the width inside the padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top+mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
