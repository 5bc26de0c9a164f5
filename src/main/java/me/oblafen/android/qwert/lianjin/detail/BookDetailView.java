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

public class BookDetailView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, DetailCallback {

    protected Context context;
    private LinearLayout linearLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView nameLabel;
    private TextView authorLabel;
    private TextView categoryLabel;
    private TextView sizeLabel;
    TextView descriptionView;
    ImageView moreButton;
    ThumbnailGallery thumbnailGallery;
    private PreviewStrip previewStrip;
    private GridPanel gridView;
    private FrameLayout loadingLayout;
    private ImageView starIcon;
    private TextView actionLabel;
    ThumbnailGallery overlayGallery;
    private GridAdapter gridAdapter;
    private android.view.View.OnClickListener onClickListener;
    private android.widget.AdapterView.OnItemClickListener onItemClickListener = null;
    boolean expanded = true;

    /**
     * Takes a size in kilobytes. Up to and including 1024 it rounds up to whole kilobytes, so
     * 512.3 gives "513K" and 1024 gives "1024K". Above that it shows megabytes truncated, not
     * rounded, to two decimals: 1536 gives "1.5M" and 2050 gives "2.0M".
     */
    private String getFileSize(float f)
    {
        if (f > 1024F)
            return "" + (int)(f / 1024F * 100F) / 100F + "M";
        else
            return "" + (int)Math.ceil(f) + "K";
    }

    private WindowManager getWindowManager()
    {
        return (WindowManager)context.getSystemService("window");
    }

    /**
     * The int is widened to float for getFileSize, so the K/M split and rounding above apply.
     */
    public void setSize(int size)
    {
        sizeLabel.setText("" + Strings.LABEL_SIZE + "："+" " + getFileSize(size));
    }

    public void setIcon(Bitmap bitmap)
    {
        Drawable drawable = ImageUtil.toDrawable(getContext(), bitmap);
        if (drawable != null)
            iconView.setImageDrawable(drawable);
    }

    /**
     * The density is set to densityDpi / 0.8, for example 240 becomes 300. Android scales a bitmap
     * by screen density over bitmap density, so it draws at 80% of its pixel size. Only indexes 0
     * and 1 reach the preview strip, since setImages gives it at most two images. The overlay gets
     * every index.
     */
    public void showBitmap(Bitmap bitmap, int index)
    {
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int i = (int)((float)displaymetrics.densityDpi / 0.8F);
        bitmap.setDensity(i);
        if (index < 2)
            previewStrip.showBitmap(bitmap, index);
        overlayGallery.showBitmap(bitmap, index);
    }

    /**
     * Field initializers, including clickHandler at the bottom of the class, run before this body.
     * That is why clickHandler is already set when it is attached to the description views below.
     */
    public BookDetailView(Context context)
    {
        super(context);
        this.context = context;
        // If any step throws, construction stops there. Views built after that step are never
        // created, and their fields stay null for the setters below.
        try
        {
            linearLayout = new LinearLayout(context);
            linearLayout.setId(0);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.WHITE);
            // The root column fills this view. The overlay gallery is added after it, so it draws
            // on top.
            addView(linearLayout, new android.widget.RelativeLayout.LayoutParams(-1, -1));
            Color.parseColor(Strings.COLOR_ACCENT);
            LinearLayout linearlayout3 = new LinearLayout(context);
            linearlayout3.setOrientation(LinearLayout.HORIZONTAL);
            // All three stops are the same colour, so the header bar is drawn flat.
            GradientDrawable gradientdrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                -13514802, -13514802, -13514802
            });
            linearlayout3.setBackgroundDrawable(gradientdrawable1);
            linearLayout.addView(linearlayout3, -1, -2);
            LinearLayout linearlayout4 = new LinearLayout(context);
            // A full-width divider one raw pixel high, not converted from dp. The same pattern is
            // used for every divider below.
            android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(-1, 1);
            layoutparams3.gravity = 16;
            linearlayout4.setBackgroundColor(-4604739);
            linearLayout.addView(linearlayout4, layoutparams3);
            iconView = new ImageView(context);
            iconView.setImageResource(android.R.drawable.sym_def_app_icon);
            android.widget.LinearLayout.LayoutParams layoutparams4 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            layoutparams4.gravity = 16;
            layoutparams4.setMargins(DisplayUtil.toPx(context, 5), DisplayUtil.toPx(context, 5), DisplayUtil.toPx(context, 3), DisplayUtil.toPx(context, 5));
            linearlayout3.addView(iconView, layoutparams4);
            titleView = new TextView(context);
            titleView.setText("");
            titleView.setTextSize(18F);
            titleView.setTextColor(-16777216);
            // These paddings are raw pixels. Most other spacing in this layout goes through
            // DisplayUtil.toPx.
            titleView.setPadding(15, 5, 5, 5);
            linearlayout3.addView(titleView);
            ScrollView scrollView = new ScrollView(context);
            // Weight 1 lets the scroll area take all the height left between the header and the
            // bottom bar.
            linearLayout.addView(scrollView, new android.widget.LinearLayout.LayoutParams(-1, -2, 1.0F));
            LinearLayout linearlayout5 = new LinearLayout(context);
            linearlayout5.setOrientation(LinearLayout.VERTICAL);
            linearlayout5.setPadding(DisplayUtil.toPx(context, 8), DisplayUtil.toPx(context, 10), DisplayUtil.toPx(context, 8), DisplayUtil.toPx(context, 6));
            scrollView.addView(linearlayout5, new android.widget.LinearLayout.LayoutParams(-1, -2));
            LinearLayout linearlayout6 = new LinearLayout(context);
            linearlayout5.addView(linearlayout6, new android.widget.LinearLayout.LayoutParams(-1, -2));
            LinearLayout linearlayout7 = new LinearLayout(context);
            linearlayout7.setOrientation(LinearLayout.VERTICAL);
            linearlayout6.addView(linearlayout7, new android.widget.LinearLayout.LayoutParams(-1, -2));
            TableLayout tablelayout = new TableLayout(context);
            TableRow tablerow = new TableRow(context);
            TableRow tablerow2 = new TableRow(context);
            TableRow tablerow3 = new TableRow(context);
            // The first row never gets children. Name and author share the second row, and
            // category and size share the third.
            tablelayout.addView(tablerow);
            tablelayout.addView(tablerow2);
            tablelayout.addView(tablerow3);
            linearlayout7.addView(tablelayout);
            nameLabel = new TextView(context);
            nameLabel.setText((new StringBuilder()).append(Strings.LABEL_NAME).append("：").toString());
            nameLabel.setTextSize(15F);
            nameLabel.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            nameLabel.setTextColor(-9144456);
            nameLabel.setSingleLine();
            nameLabel.setEllipsize(TextUtils.TruncateAt.END);
            tablerow2.addView(nameLabel);
            authorLabel = new TextView(context);
            authorLabel.setText((new StringBuilder()).append(Strings.LABEL_AUTHOR).append("：").toString());
            authorLabel.setTextSize(15F);
            authorLabel.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            authorLabel.setTextColor(-9144456);
            authorLabel.setSingleLine();
            authorLabel.setEllipsize(TextUtils.TruncateAt.END);
            tablerow2.addView(authorLabel);
            categoryLabel = new TextView(context);
            categoryLabel.setText((new StringBuilder()).append(Strings.LABEL_CATEGORY).append("：").toString());
            categoryLabel.setTextSize(15F);
            categoryLabel.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            categoryLabel.setTextColor(-9144456);
            categoryLabel.setSingleLine();
            categoryLabel.setEllipsize(TextUtils.TruncateAt.END);
            tablerow3.addView(categoryLabel);
            sizeLabel = new TextView(context);
            sizeLabel.setText((new StringBuilder()).append(Strings.LABEL_SIZE).append("：").toString());
            sizeLabel.setTextSize(15F);
            sizeLabel.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            sizeLabel.setTextColor(-9144456);
            sizeLabel.setSingleLine();
            sizeLabel.setEllipsize(TextUtils.TruncateAt.END);
            tablerow3.addView(sizeLabel);
            LinearLayout linearlayout8 = new LinearLayout(context);
            linearlayout8.setOrientation(LinearLayout.VERTICAL);
            linearlayout5.addView(linearlayout8, new android.widget.LinearLayout.LayoutParams(-1, -2));
            LinearLayout linearlayout9 = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams layoutparams5 = new android.widget.LinearLayout.LayoutParams(-1, -2);
            layoutparams5.topMargin = layoutparams5.bottomMargin = DisplayUtil.toPx(context, 2);
            linearlayout8.addView(linearlayout9, layoutparams5);
            TextView textview = new TextView(context);
            textview.setText((new StringBuilder()).append(Strings.LABEL_DESCRIPTION).append(" ").toString());
            textview.setTextColor(-9144456);
            textview.setPadding(DisplayUtil.toPx(context, 10), 0, 0, 0);
            linearlayout9.addView(textview);
            LinearLayout linearlayout10 = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams layoutparams12 = new android.widget.LinearLayout.LayoutParams(-1, 1);
            layoutparams12.gravity = 16;
            layoutparams12.leftMargin = layoutparams12.rightMargin = DisplayUtil.toPx(context, 8);
            linearlayout10.setBackgroundColor(-4604739);
            linearlayout9.addView(linearlayout10, layoutparams12);
            descriptionView = new TextView(context);
            // The description starts clipped to five lines. The more button and the text itself
            // both use clickHandler.
            descriptionView.setMaxLines(5);
            descriptionView.setText("");
            descriptionView.setTextSize(16F);
            descriptionView.setTextColor(-16777216);
            descriptionView.setPadding(DisplayUtil.toPx(context, 10), 0, DisplayUtil.toPx(context, 5), DisplayUtil.toPx(context, 5));
            descriptionView.setLineSpacing(DisplayUtil.toPx(context, 5), 1.0F);
            linearlayout8.addView(descriptionView);
            moreButton = new ImageView(context);
            moreButton.setImageDrawable(ImageUtil.getDrawable(context, 1));
            android.widget.LinearLayout.LayoutParams layoutparams14 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            layoutparams14.rightMargin = DisplayUtil.toPx(context, 10);
            layoutparams14.gravity = 5;
            linearlayout8.addView(moreButton, layoutparams14);
            moreButton.setOnClickListener(clickHandler);
            descriptionView.setOnClickListener(clickHandler);
            LinearLayout linearlayout11 = new LinearLayout(context);
            linearlayout5.addView(linearlayout11, new android.widget.LinearLayout.LayoutParams(-1, -2));
            thumbnailGallery = new ThumbnailGallery(context);
            thumbnailGallery.setBackgroundColor(Color.rgb(236, 236, 236));
            thumbnailGallery.setUnselectedAlpha(1.1F);
            thumbnailGallery.setPadding(0, 20, 0, 40);
            thumbnailGallery.setSpacing(10);
            thumbnailGallery.setFadingEdgeLength(0);
            Bitmap bitmap = ImageUtil.getBitmap(context, 11);
            Bitmap bitmap1 = ImageUtil.getBitmap(context, 12);
            // Both placeholder bitmaps are pinned to density 240 before the galleries scale them.
            // Either may be null if it cannot be loaded.
            if (bitmap != null)
                bitmap.setDensity(240);
            if (bitmap1 != null)
                bitmap1.setDensity(240);
            // The inline gallery only gets default images when both bitmaps loaded.
            if (bitmap != null && bitmap1 != null)
                thumbnailGallery.setDefaultImages(bitmap, bitmap1);
            android.widget.LinearLayout.LayoutParams layoutparams18 = new android.widget.LinearLayout.LayoutParams(-1, -2);
            layoutparams18.topMargin = DisplayUtil.toPx(context, 10);
            previewStrip = new PreviewStrip(this.context);
            android.widget.LinearLayout.LayoutParams layoutparams19 = new android.widget.LinearLayout.LayoutParams(-1, -2);
            layoutparams19.topMargin = DisplayUtil.toPx(this.context, 4);
            linearlayout11.addView(previewStrip, layoutparams19);
            // The strip calls back through DetailCallback, for example into showOverlay, with the
            // tapped index.
            previewStrip.setCallback(this);
            LinearLayout linearlayout14 = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams layoutparams20 = new android.widget.LinearLayout.LayoutParams(-1, 1);
            layoutparams20.gravity = 16;
            layoutparams20.topMargin = DisplayUtil.toPx(context, 10);
            linearlayout14.setBackgroundColor(-4604739);
            linearlayout5.addView(linearlayout14, layoutparams20);
            LinearLayout linearlayout15 = new LinearLayout(context);
            linearlayout15.setOrientation(LinearLayout.VERTICAL);
            linearlayout5.addView(linearlayout15, new android.widget.LinearLayout.LayoutParams(-1, -2));
            FrameLayout framelayout1 = new FrameLayout(context);
            android.widget.LinearLayout.LayoutParams layoutparams21 = new android.widget.LinearLayout.LayoutParams(-1, -2);
            layoutparams21.topMargin = layoutparams21.bottomMargin = DisplayUtil.toPx(context, 2);
            linearlayout15.addView(framelayout1, layoutparams21);
            TextView textview2 = new TextView(context);
            textview2.setText((new StringBuilder()).append(Strings.LABEL_ACTION).append("：").toString());
            textview2.setTextColor(-16777216);
            textview2.setTextSize(16F);
            android.widget.FrameLayout.LayoutParams layoutparams22 = new android.widget.FrameLayout.LayoutParams(-2, -2);
            layoutparams22.gravity = 19;
            framelayout1.addView(textview2, layoutparams22);
            ImageView imageview = new ImageView(context);
            StateListDrawable statelistdrawable1 = new StateListDrawable();
            // A StateListDrawable uses the first state set that matches. Each more specific state
            // has to be added before the general one, or it is never shown.
            statelistdrawable1.addState(new int[] {
                0x10100a7
            }, ImageUtil.getDrawable(context, 7));
            statelistdrawable1.addState(new int[] {
                0x101009e
            }, ImageUtil.getDrawable(context, 6));
            imageview.setBackgroundDrawable(statelistdrawable1);
            android.widget.FrameLayout.LayoutParams layoutparams23 = new android.widget.FrameLayout.LayoutParams(-2, -2);
            layoutparams23.gravity = 21;
            layoutparams23.rightMargin = DisplayUtil.toPx(context, 8);
            // Tags 1 to 4 are the only way a listener set through setActionListener can tell these
            // clickable views apart. All of them share onClick.
            imageview.setTag(Integer.valueOf(4));
            imageview.setOnClickListener(this);
            framelayout1.addView(imageview, layoutparams23);
            LinearLayout linearlayout16 = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams layoutparams24 = new android.widget.LinearLayout.LayoutParams(-1, 1);
            layoutparams24.gravity = 16;
            linearlayout16.setBackgroundColor(-4604739);
            linearlayout15.addView(linearlayout16, layoutparams24);
            FrameLayout framelayout2 = new FrameLayout(context);
            linearlayout15.addView(framelayout2, new android.widget.LinearLayout.LayoutParams(-1, -2));
            gridView = new GridPanel(context);
            android.widget.FrameLayout.LayoutParams layoutparams25 = new android.widget.FrameLayout.LayoutParams(-1, -1, 1);
            layoutparams25.gravity = 16;
            gridView.setNumColumns(2);
            gridView.setVerticalSpacing(0);
            gridView.setHorizontalSpacing(0xffffffff);
            gridView.setOnItemClickListener(this);
            // The grid stays hidden and the spinner shows until showGrid or showItems swaps them.
            gridView.setVisibility(8);
            framelayout2.addView(gridView, layoutparams25);
            loadingLayout = new FrameLayout(context);
            framelayout2.addView(loadingLayout, new android.widget.LinearLayout.LayoutParams(-1, -2));
            ProgressBar progressbar = new ProgressBar(context);
            android.widget.FrameLayout.LayoutParams layoutparams27 = new android.widget.FrameLayout.LayoutParams(-2, -2);
            layoutparams27.gravity = 17;
            loadingLayout.addView(progressbar, layoutparams27);
            loadingLayout.setVisibility(0);
            LinearLayout linearlayout17 = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams layoutparams28 = new android.widget.LinearLayout.LayoutParams(-1, 1);
            layoutparams28.gravity = 16;
            linearlayout17.setBackgroundColor(-4604739);
            linearLayout.addView(linearlayout17, layoutparams28);
            FrameLayout framelayout3 = new FrameLayout(context);
            android.widget.LinearLayout.LayoutParams layoutparams29 = new android.widget.LinearLayout.LayoutParams(-1, -2);
            layoutparams29.gravity = 80;
            linearLayout.addView(framelayout3, layoutparams29);
            LinearLayout linearlayout18 = new LinearLayout(context);
            linearlayout18.setOrientation(LinearLayout.VERTICAL);
            LinearLayout linearlayout19 = new LinearLayout(context);
            linearlayout18.addView(linearlayout19);
            android.widget.FrameLayout.LayoutParams layoutparams30 = new android.widget.FrameLayout.LayoutParams(-1, -2);
            layoutparams30.gravity = 17;
            framelayout3.addView(linearlayout18, layoutparams30);
            // As with the header, equal stops give a flat bottom bar.
            GradientDrawable gradientdrawable2 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
                -4144960, -4144960, -4144960
            });
            framelayout3.setBackgroundDrawable(gradientdrawable2);
            android.widget.LinearLayout.LayoutParams layoutparams31 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            layoutparams31.gravity = 17;
            // The right margin is zero so this button sits directly against the weighted middle
            // block.
            layoutparams31.setMargins(DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 0), DisplayUtil.toPx(this.context, 5));
            Button button2 = new Button(context);
            StateListDrawable statelistdrawable3 = new StateListDrawable();
            statelistdrawable3.addState(new int[] {
                0x10100a7
            }, ImageUtil.getDrawable(context, 0xf));
            statelistdrawable3.addState(new int[] {
                0x101009e
            }, ImageUtil.getDrawable(context, 0xe));
            button2.setBackgroundDrawable(statelistdrawable3);
            linearlayout19.addView(button2, layoutparams31);
            button2.setTag(Integer.valueOf(2));
            button2.setOnClickListener(this);
            LinearLayout linearlayout20 = new LinearLayout(context);
            linearlayout20.setGravity(17);
            StateListDrawable statelistdrawable4 = new StateListDrawable();
            NinePatchDrawable ninepatchdrawable = ImageUtil.getNinePatch(context, 3);
            NinePatchDrawable ninepatchdrawable1 = ImageUtil.getNinePatch(context, 2);
            // Either nine-patch may be missing. Its state is then left out, and that state shows
            // no background.
            if (ninepatchdrawable != null)
                statelistdrawable4.addState(new int[] {
                    0x10100a7
                }, ninepatchdrawable);
            if (ninepatchdrawable1 != null)
                statelistdrawable4.addState(new int[] {
                    0x101009e
                }, ninepatchdrawable1);
            linearlayout20.setBackgroundDrawable(statelistdrawable4);
            linearlayout20.setTag(Integer.valueOf(1));
            linearlayout20.setOnClickListener(this);
            android.widget.LinearLayout.LayoutParams layoutparams33 = new android.widget.LinearLayout.LayoutParams(-2, -1);
            layoutparams33.setMargins(DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 0), DisplayUtil.toPx(this.context, 5));
            // Weight 1 makes this block take the width left between the two buttons.
            layoutparams33.weight = 1.0F;
            layoutparams33.gravity = 17;
            linearlayout19.addView(linearlayout20, layoutparams33);
            starIcon = new ImageView(context);
            starIcon.setBackgroundDrawable(ImageUtil.getDrawable(context, 4));
            android.widget.LinearLayout.LayoutParams layoutparams34 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            layoutparams34.rightMargin = DisplayUtil.toPx(this.context, 5);
            linearlayout20.addView(starIcon, layoutparams34);
            actionLabel = new TextView(context);
            actionLabel.setText(Strings.LABEL_MORE);
            actionLabel.setTextColor(-1);
            actionLabel.setTextSize(20F);
            linearlayout20.addView(actionLabel, -2, -2);
            android.widget.LinearLayout.LayoutParams layoutparams35 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            layoutparams35.setMargins(DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5), DisplayUtil.toPx(this.context, 5));
            layoutparams35.gravity = 17;
            Button button3 = new Button(context);
            StateListDrawable statelistdrawable5 = new StateListDrawable();
            statelistdrawable5.addState(new int[] {
                0x10100a7
            }, ImageUtil.getDrawable(context, 9));
            statelistdrawable5.addState(new int[] {
                0x101009e
            }, ImageUtil.getDrawable(context, 8));
            button3.setBackgroundDrawable(statelistdrawable5);
            button3.setTag(Integer.valueOf(3));
            linearlayout19.addView(button3, layoutparams35);
            button3.setOnClickListener(this);
            overlayGallery = new ThumbnailGallery(context, 0xffffffff);
            overlayGallery.setSpacing(10);
            overlayGallery.setUnselectedAlpha(1.1F);
            // ARGB with alpha 0xd0, so the overlay is mostly opaque black.
            overlayGallery.setBackgroundColor(0xd0000000);
            overlayGallery.setPadding(0, 10, 0, 20);
            overlayGallery.setDefaultImages(bitmap, bitmap1);
            android.widget.RelativeLayout.LayoutParams layoutparams36 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
            layoutparams36.addRule(10, 0);
            layoutparams36.addRule(12, 0);
            addView(overlayGallery, layoutparams36);
            // The overlay starts hidden. showOverlay opens it and hideOverlay or a tap on one of
            // its items closes it.
            overlayGallery.setVisibility(8);
            overlayGallery.setFadingEdgeLength(0);
            // Tapping an overlay item closes it and syncs the inline gallery's selection.
            overlayGallery.setOnItemClickListener(new ListItemClickListener(this));
            thumbnailGallery.setOnItemClickListener(new GalleryItemClickListener(this));
        }
        catch (Exception exception) {
            // errors while building the layout are ignored
        }
    }

    /**
     * Receives clicks from the four tagged views. While this is null those clicks are dropped.
     */
    public void setActionListener(android.view.View.OnClickListener onclicklistener)
    {
        onClickListener = onclicklistener;
    }

    /**
     * Receives grid item clicks. While this is null they are dropped.
     */
    public void setItemClickListener(android.widget.AdapterView.OnItemClickListener onitemclicklistener)
    {
        onItemClickListener = onitemclicklistener;
    }

    /**
     * A null name is shown as the text "null", because StringBuilder appends it that way. The same
     * applies to setCategory and setAuthor.
     */
    public void setName(String s)
    {
        nameLabel.setText((new StringBuilder()).append(Strings.LABEL_NAME).append("：").append(" ").append(s).toString());
    }

    /**
     * Every element must be a Bitmap, or the cast in the loop throws ClassCastException. Each
     * bitmap is rescaled in place to densityDpi / 0.8, as in showBitmap. Repeated entries are
     * simply set again to the same value.
     */
    public void setImages(List list)
    {
        for (Bitmap bitmap : (List<Bitmap>) list)
        {
            android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            bitmap.setDensity((int)((float)displaymetrics.densityDpi / 0.8F));
        }

        // The overlay gets the whole list. The strip gets at most the first two, as a subList view
        // backed by the same list. An empty list clears both.
        overlayGallery.setImages(list);
        if (list.size() > 2)
            previewStrip.setImages(list.subList(0, 2));
        else
            previewStrip.setImages(list);
    }

    /**
     * Returns true only when the overlay was open and has now been closed, so the caller knows the
     * event was used.
     */
    public boolean hideOverlay()
    {
        boolean flag;
        if (overlayGallery.getVisibility() == View.VISIBLE)
        {
            overlayGallery.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public void showGrid()
    {
        gridView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Builds i copies of one placeholder bitmap. If that bitmap cannot be loaded the list stays
     * empty. A negative i makes the ArrayList constructor throw IllegalArgumentException.
     */
    public void showPlaceholders(int i)
    {
        Bitmap bitmap = ImageUtil.getBitmap(getContext(), 0xa);
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int j = displaymetrics.densityDpi;
        if (bitmap != null)
        {
            bitmap.setDensity((int)((float)j / 0.8F));
        }
        ArrayList arraylist;
        int k;
        arraylist = new ArrayList(i);
        k = 0;
        while(k < i)
        {
            if (bitmap != null)
                arraylist.add(bitmap);
            k++;
        }
        setImages(arraylist);
    }

    public void setTitle(String s)
    {
        titleView.setText(s);
    }

    /**
     * A new adapter is built on every call. The grid is made non-focusable so it does not take
     * focus inside the scroll view. The spinner is then hidden in favour of the grid.
     */
    public void showItems(List list)
    {
        gridAdapter = new GridAdapter(context, list);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        gridView.setFocusable(false);
        gridView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading()
    {
        gridView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The index goes straight to the gallery's setSelection. The main column is left visible
     * underneath.
     */
    @Override
    public void showOverlay(int i)
    {
        overlayGallery.setVisibility(View.VISIBLE);
        overlayGallery.setSelection(i);
    }

    public void setDescription(String s)
    {
        descriptionView.setText(s);
    }

    public void setCategory(String s)
    {
        categoryLabel.setText((new StringBuilder()).append(Strings.LABEL_CATEGORY).append("：").append(" ").append(s).toString());
    }

    public void setAuthor(String s)
    {
        authorLabel.setText((new StringBuilder()).append(Strings.LABEL_AUTHOR).append("：").append(" ").append(s).toString());
    }

    public void setSummary(String s)
    {
    }

    public void setNote(String s)
    {
    }

    public void setActionLabel(String s)
    {
        actionLabel.setText(s);
    }

    @Override
    public void onClick(View view)
    {
        if (onClickListener != null)
            onClickListener.onClick(view);
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(adapterview, view, i, l);
    }

    private android.view.View.OnClickListener clickHandler = new DescriptionClickListener(this);
}
