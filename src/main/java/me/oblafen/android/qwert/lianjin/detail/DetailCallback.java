/*
 * Lets the preview strip ask its host to open the overlay at an index.
 */
package me.oblafen.android.qwert.lianjin.detail;

/**
 * What the preview strip calls back into: BookDetailView opens its overlay at the tapped index.
 */
public interface DetailCallback
{

    void showOverlay(int index);
}
