/*
 * Horizontal row of screenshot thumbnails. setImages rebuilds one ImageView per bitmap, showBitmap
 * swaps in a single loaded bitmap in place, and a tap reports the tapped child's position to the
 * DetailCallback. Taps are dropped until a callback is set.
 */
package me.oblafen.android.qwert.lianjin.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import me.oblafen.android.qwert.lianjin.ui.util.DisplayUtil;

/**
 * A row of one image per bitmap it is given. A tap on an image calls the callback's showOverlay
 * with that image's index.
 */
class PreviewStrip extends LinearLayout
    implements android.view.View.OnClickListener
{

    private DetailCallback callback;

    PreviewStrip(Context context)
    {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    void setCallback(DetailCallback detailcallback)
    {
        callback = detailcallback;
    }

    /**
     * Old children are cleared first, so repeated calls replace the row instead of appending to
     * it. Every entry must be a Bitmap or the cast throws, and an empty list leaves the strip
     * empty.
     */
    void setImages(List list)
    {
        removeAllViews();
        for (Object bitmap : list)
        {
            ImageView imageview = new ImageView(getContext());
            imageview.setAdjustViewBounds(true);
            imageview.setImageBitmap((Bitmap)bitmap);
            imageview.setOnClickListener(this);
            // -2 is WRAP_CONTENT, so each image takes its bitmap's size as adjusted by
            // adjustViewBounds, and the 8 dp right margin spaces the images apart.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-2, -2);
            layoutparams.rightMargin = DisplayUtil.toPx(getContext(), 8);
            addView(imageview, layoutparams);
        }
    }

    /**
     * The index must be below getChildCount(); getChildAt gives null past the last child.
     */
    void showBitmap(Bitmap bitmap, int index)
    {
        ((ImageView)getChildAt(index)).setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view)
    {
        // The child's position in this layout is used as the index. It matches the bitmap's place
        // in the list given to setImages, because children are added in list order.
        if (callback != null)
            callback.showOverlay(indexOfChild(view));
    }
}
