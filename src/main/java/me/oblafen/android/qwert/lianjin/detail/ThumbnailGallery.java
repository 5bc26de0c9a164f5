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
            return images.isEmpty() ? defaultImages : images;
        }

        @Override
        public int getCount()
        {
            return shown().size();
        }

        @Override
        public Object getItem(int i)
        {
            return shown().get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup)
        {
            ImageView imageview = new ImageView(getContext());
            imageview.setImageBitmap((Bitmap)getItem(i));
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

    void setDefaultImages(Bitmap bitmap, Bitmap bitmap1)
    {
        defaultImages = new ArrayList();
        if (bitmap != null)
            defaultImages.add(bitmap);
        if (bitmap1 != null)
            defaultImages.add(bitmap1);
        adapter.notifyDataSetChanged();
    }

    void setImages(List list)
    {
        images = new ArrayList(list);
        adapter.notifyDataSetChanged();
    }

    void showBitmap(Bitmap bitmap, int index)
    {
        images.set(index, bitmap);
        adapter.notifyDataSetChanged();
    }
}
