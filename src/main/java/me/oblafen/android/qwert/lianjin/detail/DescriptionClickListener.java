/*
 * Toggles the book description between a five-line clip and its full text, changing the more
 * button's art to match. The owner's expanded flag is shared state with BookDetailView: each click
 * reads it, picks a branch, then flips it.
 */
package me.oblafen.android.qwert.lianjin.detail;

import android.view.View;

import me.oblafen.android.qwert.lianjin.ui.util.ImageUtil;

/**
 * Switches the description between five lines and all of it. owner.expanded is true while the
 * text is clipped to five lines and the more button offers "more" (art 1); all of it shows the
 * "less" art 0.
 */
class DescriptionClickListener
    implements android.view.View.OnClickListener
{

    final BookDetailView owner;

    DescriptionClickListener(BookDetailView bookdetailview)
    {
        owner = bookdetailview;
    }

    @Override
    public void onClick(View view)
    {
        if (owner.expanded)
        {
            owner.descriptionView.setMaxLines(Integer.MAX_VALUE);
            owner.moreButton.setImageDrawable(ImageUtil.getDrawable(owner.getContext(), 0));
        } else
        {
            owner.descriptionView.setMaxLines(5);
            owner.moreButton.setImageDrawable(ImageUtil.getDrawable(owner.getContext(), 1));
        }
        // The flag is flipped only after the branch, so the next click takes the other path. A
        // true value means the text is currently clipped, not open.
        owner.expanded = !owner.expanded;
    }
}
