/*
 * Builds a book detail screen entirely in code, which its owner fills through setters and follows
 * through forwarded listeners. The constructor lays out a vertical column and stacks a hidden
 * full-screen gallery above it. The column holds a header with icon and title, a scrolling body,
 * and a bottom button bar. The body has name, author, category and size labels, a clipped
 * description, a two-image preview strip, and a two-column item grid that starts hidden behind a
 * spinner. Screenshot bitmaps arrive through setImages, showPlaceholders or showBitmap and get
 * their density raised so they draw at 80% size. All of them go to the overlay gallery, and the
 * first two also go to the preview strip. Taps on the four tagged views go to the listener from
 * setActionListener, grid taps go to the one from setItemClickListener, and the overlay opens
 * through the DetailCallback method showOverlay and closes through hideOverlay or an overlay item
 * tap.
 */
package me.oblafen.android.qwert.lianjin.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.oblafen.android.qwert.lianjin.ui.GridAdapter;
import me.oblafen.android.qwert.lianjin.ui.util.DisplayUtil;
import me.oblafen.android.qwert.lianjin.ui.util.ImageUtil;
import me.oblafen.android.qwert.lianjin.ui.util.Strings;

/**
 * It implements OnClickListener and OnItemClickListener only to pass events on to the owner's
 * listeners. As a DetailCallback it is handed to the preview strip in the constructor.
 */
public class BookDetailView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, DetailCallback {

    /**
     * Assigned first in the constructor, before any view is built, because getWindowManager and
     * all the layout code read it.
     */
    protected Context context;
    private LinearLayout mainColumn;
    private ImageView iconView;
    private TextView titleView;
    private TextView nameLabel;
    private TextView authorLabel;
    private TextView categoryLabel;
    private TextView sizeLabel;
    /**
     * These fields are package-private, like moreButton, thumbnailGallery, overlayGallery and
     * expanded, so listener classes in this package can reach them; ListItemClickListener reads
     * both galleries directly.
     */
    TextView descriptionView;
    ImageView moreButton;
    ThumbnailGallery thumbnailGallery;
    /**
     * Holds at most the first two screenshots: setImages passes it a two-element subList, and
     * showBitmap updates it only for indexes below 2.
     */
    private PreviewStrip previewStrip;
    /**
     * gridView and loadingLayout share one FrameLayout and are always toggled as a pair, so
     * exactly one of them is visible after the constructor, showItems, showGrid or showLoading.
     */
    private GridPanel gridView;
    private FrameLayout loadingLayout;
    private ImageView starIcon;
    private TextView actionLabel;
    /**
     * A full-screen gallery added to this RelativeLayout after mainColumn, so when visible it
     * covers the whole detail column. It starts GONE.
     */
    ThumbnailGallery overlayGallery;
    /**
     * Replaced by a new adapter on every showItems call.
     */
    private GridAdapter gridAdapter;
    /**
     * Both listeners stay null until the owner sets them, and while null, onClick and onItemClick
     * drop events without effect.
     */
    private android.view.View.OnClickListener actionListener;
    private android.widget.AdapterView.OnItemClickListener itemClickListener = null;
    boolean expanded = true;

    /**
     * Formats a size given in kilobytes. Above 1024 it divides by 1024 and truncates, not rounds,
     * to two decimals: 2000 gives 1.953125, times 100 is 195.3125, the cast gives 195, and
     * dividing by 100F gives 1.95, so the result is "1.95M". Whole results keep a ".0", so 3072
     * gives "3.0M". At or below 1024 it rounds up to whole kilobytes: 1024 itself gives "1024K"
     * and 0 gives "0K".
     */
    private String getFileSize(float kilobytes)
    {
        if (kilobytes > 1024F)
            return "" + (int)(kilobytes / 1024F * 100F) / 100F + "M";
        else
            return "" + (int)Math.ceil(kilobytes) + "K";
    }

    private WindowManager getWindowManager()
    {
        return (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setSize(int size)
    {
        // The label, a full-width colon and a space come before the formatted size, e.g. 500 shows
        // as "500K". The int is widened to float, so the ceil in getFileSize never changes it.
        sizeLabel.setText("" + Strings.LABEL_SIZE + "："+" " + getFileSize(size));
    }

    public void setIcon(Bitmap bitmap)
    {
        // When ImageUtil returns null, the previous image stays in place; at first that is the
        // default app icon.
        Drawable drawable = ImageUtil.toDrawable(getContext(), bitmap);
        if (drawable != null)
            iconView.setImageDrawable(drawable);
    }

    /**
     * Replaces the screenshot at one position after a list was given through setImages. It mutates
     * the caller's bitmap, but the density is assigned, not multiplied, so repeated calls give the
     * same value.
     */
    public void showBitmap(Bitmap bitmap, int index)
    {
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Marking the bitmap at 1.25 times the screen density (densityDpi / 0.8) makes Android
        // draw it scaled to 80%. On a 240 dpi screen, for example, the bitmap density becomes 300.
        bitmap.setDensity((int)(displaymetrics.densityDpi / 0.8F));
        // Only indexes 0 and 1 exist in the preview strip, while every index also goes to the
        // overlay gallery.
        if (index < 2)
            previewStrip.showBitmap(bitmap, index);
        overlayGallery.showBitmap(bitmap, index);
    }

    /**
     * Field initializers, including descriptionClickListener at the bottom of the class, run before
     * this body. That is why descriptionClickListener is already set when it is attached to the
     * description views below.
     */
    public BookDetailView(Context context)
    {
        super(context);
        this.context = context;
        try
        {
            mainColumn = new LinearLayout(context);
            mainColumn.setId(0);
            mainColumn.setOrientation(LinearLayout.VERTICAL);
            mainColumn.setBackgroundColor(Color.WHITE);
            // In the layout params throughout, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            // mainColumn fills this RelativeLayout and is its first child, so later children such
            // as overlayGallery draw above it.
            addView(mainColumn, new android.widget.RelativeLayout.LayoutParams(-1, -1));
            Color.parseColor(Strings.COLOR_ACCENT);
            LinearLayout headerBar = new LinearLayout(context);
            headerBar.setOrientation(LinearLayout.HORIZONTAL);
            // All three gradient stops are the same color, so the header gets a flat fill.
            GradientDrawable headerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                -13514802, -13514802, -13514802
            });
            headerBar.setBackgroundDrawable(headerBackground);
            mainColumn.addView(headerBar, -1, -2);
            LinearLayout headerDivider = new LinearLayout(context);
            // A height of 1 is one raw pixel, giving a hairline; every divider below is built the
            // same way.
            android.widget.LinearLayout.LayoutParams headerDividerParams = new android.widget.LinearLayout.LayoutParams(-1, 1);
            headerDividerParams.gravity = Gravity.CENTER_VERTICAL;
            headerDivider.setBackgroundColor(-4604739);
            mainColumn.addView(headerDivider, headerDividerParams);
            iconView = new ImageView(context);
            iconView.setImageResource(android.R.drawable.sym_def_app_icon);
            android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            iconParams.gravity = Gravity.CENTER_VERTICAL;
            iconParams.setMargins(DisplayUtil.toPx(context, 5), DisplayUtil.toPx(context, 5), DisplayUtil.toPx(context, 3), DisplayUtil.toPx(context, 5));
            headerBar.addView(iconView, iconParams);
            titleView = new TextView(context);
            titleView.setText("");
            titleView.setTextSize(18F);
            titleView.setTextColor(Color.BLACK);
            titleView.setPadding(15, 5, 5, 5);
            headerBar.addView(titleView);
            ScrollView scrollView = new ScrollView(context);
            // Height wrap_content with weight 1 gives the ScrollView all the height left over
            // between the header and the bottom bar, shrinking it when content is taller. This
            // keeps the bottom bar on screen.
            mainColumn.addView(scrollView, new android.widget.LinearLayout.LayoutParams(-1, -2, 1.0F));
            LinearLayout scrollContent = new LinearLayout(context);
            scrollContent.setOrientation(LinearLayout.VERTICAL);
            scrollContent.setPadding(DisplayUtil.toPx(context, 8), DisplayUtil.toPx(context, 10), DisplayUtil.toPx(context, 8), DisplayUtil.toPx(context, 6));
            scrollView.addView(scrollContent, new android.widget.LinearLayout.LayoutParams(-1, -2));
            LinearLayout infoRow = new LinearLayout(context);
            scrollContent.addView(infoRow, new android.widget.LinearLayout.LayoutParams(-1, -2));
            LinearLayout infoColumn = new LinearLayout(context);
            infoColumn.setOrientation(LinearLayout.VERTICAL);
            infoRow.addView(infoColumn, new android.widget.LinearLayout.LayoutParams(-1, -2));
            // The table's first row stays empty. Name and author share the second row, and
            // category and size share the third.
            TableLayout infoTable = new TableLayout(context);
            TableRow topRow = new TableRow(context);
            TableRow nameAuthorRow = new TableRow(context);
            TableRow categorySizeRow = new TableRow(context);
            infoTable.addView(topRow);
            infoTable.addView(nameAuthorRow);
            infoTable.addView(categorySizeRow);
            infoColumn.addView(infoTable);
            // Each of the four labels starts with just its caption and a full-width colon, is
            // single-line and ends with an ellipsis when too long. The matching setter rebuilds
            // the text with a space and the value.
            nameLabel = new TextView(context);
            nameLabel.setText((new StringBuilder()).append(Strings.LABEL_NAME).append("：").toString());
            nameLabel.setTextSize(15F);
            nameLabel.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            nameLabel.setTextColor(-9144456);
            nameLabel.setSingleLine();
            nameLabel.setEllipsize(TextUtils.TruncateAt.END);
            nameAuthorRow.addView(nameLabel);
            authorLabel = new TextView(context);
            authorLabel.setText((new StringBuilder()).append(Strings.LABEL_AUTHOR).append("：").toString());
            authorLabel.setTextSize(15F);
            authorLabel.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            authorLabel.setTextColor(-9144456);
            authorLabel.setSingleLine();
            authorLabel.setEllipsize(TextUtils.TruncateAt.END);
            nameAuthorRow.addView(authorLabel);
            categoryLabel = new TextView(context);
            categoryLabel.setText((new StringBuilder()).append(Strings.LABEL_CATEGORY).append("：").toString());
            categoryLabel.setTextSize(15F);
            categoryLabel.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            categoryLabel.setTextColor(-9144456);
            categoryLabel.setSingleLine();
            categoryLabel.setEllipsize(TextUtils.TruncateAt.END);
            categorySizeRow.addView(categoryLabel);
            sizeLabel = new TextView(context);
            sizeLabel.setText((new StringBuilder()).append(Strings.LABEL_SIZE).append("：").toString());
            sizeLabel.setTextSize(15F);
            sizeLabel.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            sizeLabel.setTextColor(-9144456);
            sizeLabel.setSingleLine();
            sizeLabel.setEllipsize(TextUtils.TruncateAt.END);
            categorySizeRow.addView(sizeLabel);
            LinearLayout descriptionSection = new LinearLayout(context);
            descriptionSection.setOrientation(LinearLayout.VERTICAL);
            scrollContent.addView(descriptionSection, new android.widget.LinearLayout.LayoutParams(-1, -2));
            LinearLayout descriptionHeading = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams descriptionHeadingParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            descriptionHeadingParams.topMargin = descriptionHeadingParams.bottomMargin = DisplayUtil.toPx(context, 2);
            descriptionSection.addView(descriptionHeading, descriptionHeadingParams);
            TextView descriptionTitle = new TextView(context);
            descriptionTitle.setText((new StringBuilder()).append(Strings.LABEL_DESCRIPTION).append(" ").toString());
            descriptionTitle.setTextColor(-9144456);
            descriptionTitle.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            descriptionHeading.addView(descriptionTitle);
            LinearLayout descriptionDivider = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams descriptionDividerParams = new android.widget.LinearLayout.LayoutParams(-1, 1);
            descriptionDividerParams.gravity = Gravity.CENTER_VERTICAL;
            descriptionDividerParams.leftMargin = descriptionDividerParams.rightMargin = DisplayUtil.toPx(context, 8);
            descriptionDivider.setBackgroundColor(-4604739);
            descriptionHeading.addView(descriptionDivider, descriptionDividerParams);
            descriptionView = new TextView(context);
            // The description starts clipped to five lines. The more button and the text itself
            // both use descriptionClickListener.
            descriptionView.setMaxLines(5);
            descriptionView.setText("");
            descriptionView.setTextSize(16F);
            descriptionView.setTextColor(Color.BLACK);
            descriptionView.setPadding(DisplayUtil.toPx(context, 10), 0, DisplayUtil.toPx(context, 5), DisplayUtil.toPx(context, 5));
            descriptionView.setLineSpacing(DisplayUtil.toPx(context, 5), 1.0F);
            descriptionSection.addView(descriptionView);
            moreButton = new ImageView(context);
            moreButton.setImageDrawable(ImageUtil.getDrawable(context, 1));
            android.widget.LinearLayout.LayoutParams moreButtonParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            moreButtonParams.rightMargin = DisplayUtil.toPx(context, 10);
            moreButtonParams.gravity = Gravity.RIGHT;
            descriptionSection.addView(moreButton, moreButtonParams);
            moreButton.setOnClickListener(descriptionClickListener);
            descriptionView.setOnClickListener(descriptionClickListener);
            LinearLayout screenshotSection = new LinearLayout(context);
            scrollContent.addView(screenshotSection, new android.widget.LinearLayout.LayoutParams(-1, -2));
            thumbnailGallery = new ThumbnailGallery(context);
            thumbnailGallery.setBackgroundColor(Color.rgb(236, 236, 236));
            thumbnailGallery.setUnselectedAlpha(1.1F);
            thumbnailGallery.setPadding(0, 20, 0, 40);
            thumbnailGallery.setSpacing(10);
            thumbnailGallery.setFadingEdgeLength(0);
            // Both default images are marked as 240 dpi, and thumbnailGallery receives them only
            // when both have loaded.
            Bitmap firstDefaultImage = ImageUtil.getBitmap(context, 11);
            Bitmap secondDefaultImage = ImageUtil.getBitmap(context, 12);
            if (firstDefaultImage != null)
                firstDefaultImage.setDensity(240);
            if (secondDefaultImage != null)
                secondDefaultImage.setDensity(240);
            if (firstDefaultImage != null && secondDefaultImage != null)
                thumbnailGallery.setDefaultImages(firstDefaultImage, secondDefaultImage);
            android.widget.LinearLayout.LayoutParams galleryParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            galleryParams.topMargin = DisplayUtil.toPx(context, 10);
            previewStrip = new PreviewStrip(this.context);
            android.widget.LinearLayout.LayoutParams previewStripParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            previewStripParams.topMargin = DisplayUtil.toPx(this.context, 4);
            screenshotSection.addView(previewStrip, previewStripParams);
            // Registers this view as the strip's DetailCallback, which gives the strip access to
            // showOverlay.
            previewStrip.setCallback(this);
            LinearLayout screenshotDivider = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams screenshotDividerParams = new android.widget.LinearLayout.LayoutParams(-1, 1);
            screenshotDividerParams.gravity = Gravity.CENTER_VERTICAL;
            screenshotDividerParams.topMargin = DisplayUtil.toPx(context, 10);
            screenshotDivider.setBackgroundColor(-4604739);
            scrollContent.addView(screenshotDivider, screenshotDividerParams);
            LinearLayout itemsSection = new LinearLayout(context);
            itemsSection.setOrientation(LinearLayout.VERTICAL);
            scrollContent.addView(itemsSection, new android.widget.LinearLayout.LayoutParams(-1, -2));
            FrameLayout actionHeading = new FrameLayout(context);
            android.widget.LinearLayout.LayoutParams actionHeadingParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            actionHeadingParams.topMargin = actionHeadingParams.bottomMargin = DisplayUtil.toPx(context, 2);
            itemsSection.addView(actionHeading, actionHeadingParams);
            TextView actionTitle = new TextView(context);
            actionTitle.setText((new StringBuilder()).append(Strings.LABEL_ACTION).append("：").toString());
            actionTitle.setTextColor(Color.BLACK);
            actionTitle.setTextSize(16F);
            android.widget.FrameLayout.LayoutParams actionTitleParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
            actionTitleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            actionHeading.addView(actionTitle, actionTitleParams);
            ImageView actionIcon = new ImageView(context);
            StateListDrawable actionIconStates = new StateListDrawable();
            // StateListDrawable uses the first state set that matches, so the pressed entry must
            // be added before the enabled one. In the other order an enabled view would never show
            // its pressed image; every state list here follows this order.
            actionIconStates.addState(new int[] {
                android.R.attr.state_pressed
            }, ImageUtil.getDrawable(context, 7));
            actionIconStates.addState(new int[] {
                android.R.attr.state_enabled
            }, ImageUtil.getDrawable(context, 6));
            actionIcon.setBackgroundDrawable(actionIconStates);
            android.widget.FrameLayout.LayoutParams actionIconParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
            actionIconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            actionIconParams.rightMargin = DisplayUtil.toPx(context, 8);
            // Tags 1 to 4 mark the four clickable views: middle block 1, left button 2, right
            // button 3, and this action icon 4. onClick passes the view itself on, so the owner's
            // listener can tell them apart with getTag().
            actionIcon.setTag(Integer.valueOf(4));
            actionIcon.setOnClickListener(this);
            actionHeading.addView(actionIcon, actionIconParams);
            LinearLayout actionDivider = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams actionDividerParams = new android.widget.LinearLayout.LayoutParams(-1, 1);
            actionDividerParams.gravity = Gravity.CENTER_VERTICAL;
            actionDivider.setBackgroundColor(-4604739);
            itemsSection.addView(actionDivider, actionDividerParams);
            FrameLayout gridFrame = new FrameLayout(context);
            itemsSection.addView(gridFrame, new android.widget.LinearLayout.LayoutParams(-1, -2));
            // A two-column grid that stays GONE until showItems or showGrid.
            gridView = new GridPanel(context);
            android.widget.FrameLayout.LayoutParams gridParams = new android.widget.FrameLayout.LayoutParams(-1, -1, Gravity.CENTER_HORIZONTAL);
            gridParams.gravity = Gravity.CENTER_VERTICAL;
            gridView.setNumColumns(2);
            gridView.setVerticalSpacing(0);
            gridView.setHorizontalSpacing(0xffffffff);
            // Grid item taps arrive at onItemClick here and are forwarded to itemClickListener.
            gridView.setOnItemClickListener(this);
            gridView.setVisibility(View.GONE);
            gridFrame.addView(gridView, gridParams);
            // Spinner container, visible from the start, in the same frame as the grid.
            loadingLayout = new FrameLayout(context);
            gridFrame.addView(loadingLayout, new android.widget.LinearLayout.LayoutParams(-1, -2));
            ProgressBar progressBar = new ProgressBar(context);
            android.widget.FrameLayout.LayoutParams progressBarParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
            progressBarParams.gravity = Gravity.CENTER;
            loadingLayout.addView(progressBar, progressBarParams);
            loadingLayout.setVisibility(View.VISIBLE);
            LinearLayout bottomDivider = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams bottomDividerParams = new android.widget.LinearLayout.LayoutParams(-1, 1);
            bottomDividerParams.gravity = Gravity.CENTER_VERTICAL;
            bottomDivider.setBackgroundColor(-4604739);
            mainColumn.addView(bottomDivider, bottomDividerParams);
            // The bar holds one row: the left button, a middle block with weight 1 that takes the
            // remaining width, and the right button.
            FrameLayout bottomBar = new FrameLayout(context);
            android.widget.LinearLayout.LayoutParams bottomBarParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            bottomBarParams.gravity = Gravity.BOTTOM;
            mainColumn.addView(bottomBar, bottomBarParams);
            LinearLayout bottomBarContent = new LinearLayout(context);
            bottomBarContent.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bottomRow = new LinearLayout(context);
            bottomBarContent.addView(bottomRow);
            android.widget.FrameLayout.LayoutParams bottomBarContentParams = new android.widget.FrameLayout.LayoutParams(-1, -2);
            bottomBarContentParams.gravity = Gravity.CENTER;
            bottomBar.addView(bottomBarContent, bottomBarContentParams);
            // All three stops are again the same color, giving a flat fill.
            GradientDrawable bottomBarBackground = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
                -4144960, -4144960, -4144960
            });
            bottomBar.setBackgroundDrawable(bottomBarBackground);
            android.widget.LinearLayout.LayoutParams leftButtonParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            leftButtonParams.gravity = Gravity.CENTER;
            leftButtonParams.setMargins(DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 0), DisplayUtil.toPx(this.context, 5));
            Button leftButton = new Button(context);
            StateListDrawable leftButtonStates = new StateListDrawable();
            leftButtonStates.addState(new int[] {
                android.R.attr.state_pressed
            }, ImageUtil.getDrawable(context, 0xf));
            leftButtonStates.addState(new int[] {
                android.R.attr.state_enabled
            }, ImageUtil.getDrawable(context, 0xe));
            leftButton.setBackgroundDrawable(leftButtonStates);
            bottomRow.addView(leftButton, leftButtonParams);
            leftButton.setTag(Integer.valueOf(2));
            leftButton.setOnClickListener(this);
            LinearLayout middleBlock = new LinearLayout(context);
            middleBlock.setGravity(Gravity.CENTER);
            StateListDrawable middleBlockStates = new StateListDrawable();
            // The nine-patch states are added only when they load, so a missing image leaves that
            // state with no entry rather than a null drawable.
            NinePatchDrawable middleBlockPressed = ImageUtil.getNinePatch(context, 3);
            NinePatchDrawable middleBlockNormal = ImageUtil.getNinePatch(context, 2);
            if (middleBlockPressed != null)
                middleBlockStates.addState(new int[] {
                    android.R.attr.state_pressed
                }, middleBlockPressed);
            if (middleBlockNormal != null)
                middleBlockStates.addState(new int[] {
                    android.R.attr.state_enabled
                }, middleBlockNormal);
            middleBlock.setBackgroundDrawable(middleBlockStates);
            middleBlock.setTag(Integer.valueOf(1));
            middleBlock.setOnClickListener(this);
            android.widget.LinearLayout.LayoutParams middleBlockParams = new android.widget.LinearLayout.LayoutParams(-2, -1);
            middleBlockParams.setMargins(DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 0), DisplayUtil.toPx(this.context, 5));
            middleBlockParams.weight = 1.0F;
            middleBlockParams.gravity = Gravity.CENTER;
            bottomRow.addView(middleBlock, middleBlockParams);
            starIcon = new ImageView(context);
            starIcon.setBackgroundDrawable(ImageUtil.getDrawable(context, 4));
            android.widget.LinearLayout.LayoutParams starIconParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            starIconParams.rightMargin = DisplayUtil.toPx(this.context, 5);
            middleBlock.addView(starIcon, starIconParams);
            // setActionLabel later replaces this initial text.
            actionLabel = new TextView(context);
            actionLabel.setText(Strings.LABEL_MORE);
            actionLabel.setTextColor(Color.WHITE);
            actionLabel.setTextSize(20F);
            middleBlock.addView(actionLabel, -2, -2);
            android.widget.LinearLayout.LayoutParams rightButtonParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            rightButtonParams.setMargins(DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5));
            rightButtonParams.gravity = Gravity.CENTER;
            Button rightButton = new Button(context);
            StateListDrawable rightButtonStates = new StateListDrawable();
            rightButtonStates.addState(new int[] {
                android.R.attr.state_pressed
            }, ImageUtil.getDrawable(context, 9));
            rightButtonStates.addState(new int[] {
                android.R.attr.state_enabled
            }, ImageUtil.getDrawable(context, 8));
            rightButton.setBackgroundDrawable(rightButtonStates);
            rightButton.setTag(Integer.valueOf(3));
            bottomRow.addView(rightButton, rightButtonParams);
            rightButton.setOnClickListener(this);
            // A second ThumbnailGallery, built with MATCH_PARENT. Unlike the two-image preview
            // strip, it receives every image from setImages and showBitmap.
            overlayGallery = new ThumbnailGallery(context, LayoutParams.MATCH_PARENT);
            overlayGallery.setSpacing(10);
            overlayGallery.setUnselectedAlpha(1.1F);
            overlayGallery.setBackgroundColor(0xd0000000);
            overlayGallery.setPadding(0, 10, 0, 20);
            overlayGallery.setDefaultImages(firstDefaultImage, secondDefaultImage);
            android.widget.RelativeLayout.LayoutParams overlayParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
            overlayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            overlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            // It is added after mainColumn, so it draws over it. It is hidden right after and
            // shown only by showOverlay.
            addView(overlayGallery, overlayParams);
            overlayGallery.setVisibility(View.GONE);
            overlayGallery.setFadingEdgeLength(0);
            // Tapping an overlay item hides the overlay and selects the same position in
            // thumbnailGallery (see ListItemClickListener).
            overlayGallery.setOnItemClickListener(new ListItemClickListener(this));
            thumbnailGallery.setOnItemClickListener(new GalleryItemClickListener(this));
        }
        catch (Exception exception) {
            // errors while building the layout are ignored
        }
    }

    /**
     * The one listener for all four tagged views; setting a new one replaces the previous one.
     */
    public void setActionListener(android.view.View.OnClickListener listener)
    {
        actionListener = listener;
    }

    /**
     * Receives grid item taps forwarded from onItemClick; passing null turns forwarding off.
     */
    public void setItemClickListener(android.widget.AdapterView.OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    /**
     * StringBuilder.append turns a null name into the text "null"; setCategory and setAuthor
     * behave the same.
     */
    public void setName(String name)
    {
        nameLabel.setText((new StringBuilder()).append(Strings.LABEL_NAME).append("：").append(" ").append(name).toString());
    }

    /**
     * The raw List must hold only Bitmaps, since the enhanced for loop casts each element and
     * anything else throws ClassCastException. Densities are assigned in place on the caller's
     * bitmaps and do not compound over repeated calls.
     */
    public void setImages(List images)
    {
        for (Bitmap bitmap : (List<Bitmap>) images)
        {
            android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            bitmap.setDensity((int)(displaymetrics.densityDpi / 0.8F));
        }

        // The overlay gets the full list and the strip at most two items. For example, with five
        // images the overlay shows five, and the strip gets subList(0, 2), a view of indexes 0 and
        // 1 backed by the same list.
        overlayGallery.setImages(images);
        if (images.size() > 2)
            previewStrip.setImages(images.subList(0, 2));
        else
            previewStrip.setImages(images);
    }

    /**
     * Returns true only when the overlay was showing and has just been hidden, so a caller can
     * tell whether anything changed. With the overlay already hidden it changes nothing and
     * returns false.
     */
    public boolean hideOverlay()
    {
        if (overlayGallery.getVisibility() == View.VISIBLE)
        {
            overlayGallery.setVisibility(View.GONE);
            mainColumn.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Shows the grid with whatever adapter it already has, unlike showItems, which installs a new
     * one first.
     */
    public void showGrid()
    {
        gridView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Builds count copies of one placeholder bitmap. If that bitmap cannot be loaded the list stays
     * empty. A negative count makes the ArrayList constructor throw IllegalArgumentException.
     */
    public void showPlaceholders(int count)
    {
        Bitmap placeholder = ImageUtil.getBitmap(getContext(), 0xa);
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        if (placeholder != null)
        {
            // The placeholder is scaled the same way setImages scales; setImages then assigns the
            // same density again.
            placeholder.setDensity((int)(displaymetrics.densityDpi / 0.8F));
        }
        ArrayList placeholders;
        int k;
        placeholders = new ArrayList(count);
        k = 0;
        // Each pass adds the same Bitmap instance. For example, count 3 gives three references to
        // one bitmap, so the overlay shows three copies and the preview strip two; count 0 passes
        // an empty list.
        while(k < count)
        {
            if (placeholder != null)
                placeholders.add(placeholder);
            k++;
        }
        setImages(placeholders);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    /**
     * Each call builds a new GridAdapter over items and switches the grid frame from the spinner
     * to the items.
     */
    public void showItems(List items)
    {
        gridAdapter = new GridAdapter(context, items);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        gridView.setFocusable(false);
        gridView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses showItems and showGrid. The adapter is kept, so showGrid can bring the same items
     * back.
     */
    public void showLoading()
    {
        gridView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The DetailCallback entry point. It shows the overlay above the detail column with the
     * screenshot at index selected; hideOverlay or an overlay item tap closes it again.
     */
    @Override
    public void showOverlay(int index)
    {
        overlayGallery.setVisibility(View.VISIBLE);
        overlayGallery.setSelection(index);
    }

    public void setDescription(String description)
    {
        descriptionView.setText(description);
    }

    /**
     * Same format as setName: caption, full-width colon, space, value.
     */
    public void setCategory(String category)
    {
        categoryLabel.setText((new StringBuilder()).append(Strings.LABEL_CATEGORY).append("：").append(" ").append(category).toString());
    }

    public void setAuthor(String author)
    {
        authorLabel.setText((new StringBuilder()).append(Strings.LABEL_AUTHOR).append("：").append(" ").append(author).toString());
    }

    public void setSummary(String summary)
    {
    }

    public void setNote(String note)
    {
    }

    /**
     * Replaces the middle block's initial Strings.LABEL_MORE text.
     */
    public void setActionLabel(String label)
    {
        actionLabel.setText(label);
    }

    /**
     * Receives clicks from the four views tagged 1 to 4. The description text and more button use
     * descriptionClickListener instead and never reach this method.
     */
    @Override
    public void onClick(View view)
    {
        if (actionListener != null)
            actionListener.onClick(view);
    }

    /**
     * Grid item taps only; the overlay and thumbnail galleries have their own item listeners.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (itemClickListener != null)
            itemClickListener.onItemClick(parent, view, position, id);
    }

    /**
     * Built with this view, whose package-private fields such as descriptionView, moreButton and
     * expanded are visible to classes in this package.
     */
    private android.view.View.OnClickListener descriptionClickListener = new DescriptionClickListener(this);
}
