/*
 * Forwards a tap on a gallery item to the owner's showOverlay with the item's adapter position, so
 * the overlay opens on that same image.
 */
package me.oblafen.android.qwert.lianjin.detail;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final BookDetailView owner;

    GalleryItemClickListener(BookDetailView bookdetailview)
    {
        owner = bookdetailview;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        owner.showOverlay(position);
    }
}
