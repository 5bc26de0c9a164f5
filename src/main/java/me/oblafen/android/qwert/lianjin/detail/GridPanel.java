/*
 * A GridView that reports the full height of all its rows, so a ScrollView parent does all the
 * scrolling.
 */
package me.oblafen.android.qwert.lianjin.detail;

import android.content.Context;
import android.widget.GridView;

/**
 * The item grid. It sits in a ScrollView, so it measures itself tall enough for all its rows and
 * leaves the scrolling to the ScrollView.
 */
class GridPanel extends GridView
{

    GridPanel(Context context)
    {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // An AT_MOST spec with a huge size lets GridView measure every row. The shift keeps the
        // size inside the bits a MeasureSpec holds, because the top two bits carry the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
