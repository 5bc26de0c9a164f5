/*
 * A Gallery backed by an inner adapter that shows the images set on it, or the default pair while
 * that list is empty. setImages and showBitmap write the image list and setDefaultImages writes
 * the fallback. Each then notifies the adapter so the gallery redraws.
 */
package me.oblafen.android.qwert.lianjin.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery of bitmaps. Until it is given images of its own it shows its default pair.
 */
class ThumbnailGallery extends Gallery
{

    private final int itemSize;
    private List images = new ArrayList();
    private List defaultImages = new ArrayList();
    private final BaseAdapter adapter = new BaseAdapter() {

        private List shown()
        {
            // The source list is chosen on every call, so setting images, or setting an empty list
            // to fall back to the defaults, switches what is shown without rebuilding the adapter.
            return images.isEmpty() ? defaultImages : images;
        }

        @Override
        public int getCount()
        {
            return shown().size();
        }

        @Override
        public Object getItem(int position)
        {
            return shown().get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewgroup)
        {
            // A new ImageView is built on every call and the recycled view is not reused. Each one
            // is laid out at itemSize in both directions.
            ImageView imageview = new ImageView(getContext());
            imageview.setImageBitmap((Bitmap)getItem(position));
            imageview.setLayoutParams(new Gallery.LayoutParams(itemSize, itemSize));
            return imageview;
        }
    };

    ThumbnailGallery(Context context)
    {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The size is what each item is laid out at, in both directions; MATCH_PARENT (-1) makes one
     * image fill the gallery.
     */
    ThumbnailGallery(Context context, int size)
    {
        super(context);
        itemSize = size;
        setAdapter(adapter);
    }

    void setDefaultImages(Bitmap first, Bitmap second)
    {
        // Each call makes a fresh list, so earlier defaults are dropped. Null bitmaps are skipped,
        // so zero, one or two defaults may show.
        defaultImages = new ArrayList();
        if (first != null)
            defaultImages.add(first);
        if (second != null)
            defaultImages.add(second);
        adapter.notifyDataSetChanged();
    }

    void setImages(List list)
    {
        // The list is copied, so later changes to the caller's list do not reach the gallery.
        images = new ArrayList(list);
        adapter.notifyDataSetChanged();
    }

    void showBitmap(Bitmap bitmap, int index)
    {
        // This writes only the copied image list, never the defaults. The index must be below the
        // size last passed to setImages, or List.set throws.
        images.set(index, bitmap);
        adapter.notifyDataSetChanged();
    }
}
