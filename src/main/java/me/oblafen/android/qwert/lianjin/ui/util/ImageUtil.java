/*
 * Loads the screen's bundled PNGs by index and wraps them as drawables. getBitmap decodes the
 * stream, getDrawable and getNinePatch build on it, and each step passes null through when the art
 * is missing. The context only supplies resources when wrapping; getBitmap never reads it.
 */
package me.oblafen.android.qwert.lianjin.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The screen's art ships inside the jar, one PNG per index as art/INDEX.png beside this class, so
 * an app that embeds the jar gets it with the code.
 */
public class ImageUtil
{

    /**
     * Returns null when there is no art for the index or it cannot be decoded.
     */
    public static Bitmap getBitmap(Context context, int index)
    {
        // A path with no leading slash resolves relative to this class's package, so index 3 reads
        // art/3.png in that package's folder.
        InputStream inputstream = ImageUtil.class.getResourceAsStream("art/" + index + ".png");
        if (inputstream == null)
            return null;
        try
        {
            // decodeStream yields null for data it cannot decode. The finally block closes the
            // stream on that path and on a normal return alike.
            return BitmapFactory.decodeStream(inputstream);
        }
        finally
        {
            try
            {
                // A failure to close is ignored, so it cannot replace the decoded result.
                inputstream.close();
            }
            catch (IOException exception) { }
        }
    }

    public static Drawable getDrawable(Context context, int index)
    {
        return toDrawable(context, getBitmap(context, index));
    }

    /**
     * Returns null when the art is missing or carries no nine-patch chunk.
     */
    public static NinePatchDrawable getNinePatch(Context context, int index)
    {
        Bitmap bitmap = getBitmap(context, index);
        if (bitmap == null)
            return null;
        // Plain PNGs carry no chunk, so they end up as null here rather than as a stretchable
        // drawable.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk))
            return null;
        // The empty Rect gives zero padding, and the null name leaves the drawable unnamed.
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap)
    {
        if (bitmap == null)
            return null;
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
