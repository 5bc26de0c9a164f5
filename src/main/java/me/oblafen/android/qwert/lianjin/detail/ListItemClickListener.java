/*
 * Closes the full-screen overlay gallery when one of its items is tapped and selects that position
 * in the owner's thumbnailGallery.
 */
package me.oblafen.android.qwert.lianjin.detail;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final BookDetailView owner;

    ListItemClickListener(BookDetailView bookdetailview)
    {
        owner = bookdetailview;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Does nothing when the overlay is already hidden.
        if (owner.overlayGallery.getVisibility() == View.VISIBLE)
        {
            owner.overlayGallery.setVisibility(View.GONE);
            owner.thumbnailGallery.setSelection(position);
        }
    }
}
