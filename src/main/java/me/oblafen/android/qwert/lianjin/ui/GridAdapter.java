/*
 * Adapter for the item grid. It keeps the given list without copying, so the count and items are
 * read from that list live. getView turns each item into a single-line black text cell, and cells
 * handed back by the grid are reused with only their text reset.
 */
package me.oblafen.android.qwert.lianjin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.oblafen.android.qwert.lianjin.ui.util.DisplayUtil;

/**
 * The item grid's adapter: one text cell per item, showing String.valueOf(item).
 */
public class GridAdapter extends BaseAdapter
{

    private final Context context;
    private final List list;

    public GridAdapter(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        TextView textview = (TextView)view;
        // A null view means there is no recycled cell, so a new one gets its styling once; reused
        // cells keep that styling.
        if (textview == null)
        {
            textview = new TextView(context);
            textview.setTextSize(15F);
            textview.setTextColor(Color.BLACK);
            // Padding is given in dp and converted to pixels: 10 left, 8 top, 5 right, 8 bottom.
            textview.setPadding(DisplayUtil.toPx(context, 10), DisplayUtil.toPx(context, 8), DisplayUtil.toPx(context, 5), DisplayUtil.toPx(context, 8));
            textview.setSingleLine();
        }
        // String.valueOf turns a null item into the text "null" instead of failing.
        textview.setText(String.valueOf(getItem(position)));
        return textview;
    }
}
