/*
 * Converts dp sizes to whole pixels for views that are laid out in code.
 */
package me.oblafen.android.qwert.lianjin.ui.util;

import android.content.Context;

public class DisplayUtil
{

    /**
     * Converts dp to whole pixels by the display's density.
     */
    public static int toPx(Context context, int dp)
    {
        // For example, 8 dp at density 1.5 gives 12 px, and 5 dp gives 7.5, which rounds to 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
