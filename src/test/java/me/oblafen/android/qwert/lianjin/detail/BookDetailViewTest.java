/*
 * Robolectric tests that build a BookDetailView on the application context and drive it only
 * through its setters, clicks and package-visible fields, then inspect the view tree it builds.
 * Helpers walk the tree to find views by class or by shown text, make tiny solid bitmaps, and read
 * the bitmap behind an ImageView. Native graphics mode lets the bundled PNGs decode and bitmaps
 * compare by pixel, which the art and more-button checks rely on.
 */
package me.oblafen.android.qwert.lianjin.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import me.oblafen.android.qwert.lianjin.ui.util.ImageUtil;

/** Each use of the book detail view, through the view as an app creates and feeds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDetailViewTest {

    private Context context;
    private BookDetailView view;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        view = new BookDetailView(context);
    }

    /**
     * Pre-order walk, root first and then each child's subtree in child order, so find returns the
     * first match in layout order.
     */
    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
        return views;
    }

    private <T extends View> T find(Class<T> type) {
        for (View v : all(view))
            if (type.isInstance(v))
                return type.cast(v);
        return null;
    }

    /**
     * The whole text must match exactly, so labels need the colon and space the view adds.
     */
    private boolean shows(String text) {
        for (View v : all(view))
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
                return true;
        return false;
    }

    /**
     * A 4x4 bitmap filled with one colour. Each call gives a new object for the identity checks
     * below.
     */
    private static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Throws ClassCastException if the view holds anything but a BitmapDrawable.
     */
    private static Bitmap shown(ImageView imageView) {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    @Test
    public void buildsEveryPartWithItsArt() {
        assertNotNull(view.overlayGallery);
        assertEquals(View.GONE, view.overlayGallery.getVisibility());
        // Two entries before any images are set: the galleries' default pair.
        assertEquals(2, view.overlayGallery.getAdapter().getCount());
        assertEquals(2, view.thumbnailGallery.getAdapter().getCount());
        assertNotNull(view.moreButton.getDrawable());
        assertTrue(shows("Action："));
        // Tags 1 to 4 mark the action buttons. Each background is a two-state selector with art in
        // both states.
        for (int tag = 1; tag <= 4; tag++) {
            StateListDrawable states = (StateListDrawable) view.findViewWithTag(tag).getBackground();
            assertEquals(2, states.getStateCount());
            for (int i = 0; i < 2; i++)
                assertNotNull(states.getStateDrawable(i));
        }
        ViewGroup middle = view.findViewWithTag(1);
        // The button tagged 1 uses a nine-patch for its first state, which shows getNinePatch
        // found a chunk in its PNG.
        assertTrue(((StateListDrawable) middle.getBackground()).getStateDrawable(0) instanceof NinePatchDrawable);
        assertNotNull(middle.getChildAt(0).getBackground());
        assertTrue(shows("More"));
        // The grid stays hidden until items arrive.
        assertEquals(View.GONE, find(GridPanel.class).getVisibility());
    }

    @Test
    public void showsABook() {
        Bitmap icon = bitmap(0xffff0000);
        view.setTitle("Dune");
        view.setName("Dune");
        view.setAuthor("Herbert");
        view.setCategory("Novel");
        view.setDescription("A desert planet.");
        view.setIcon(icon);
        view.setActionLabel("Read");
        assertTrue(shows("Dune"));
        assertTrue(shows("Name： Dune"));
        assertTrue(shows("Author： Herbert"));
        assertTrue(shows("Category： Novel"));
        assertTrue(shows("A desert planet."));
        assertTrue(shows("Read"));
        boolean iconShown = false;
        for (View v : all(view))
            iconShown |= v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                    && shown((ImageView) v) == icon;
        assertTrue(iconShown);
    }

    @Test
    public void showsTheSize() {
        // 1536 K is shown as 1536 / 1024 = 1.5 M, with one decimal.
        view.setSize(1536);
        assertTrue(shows("Size： 1.5M"));
    }

    @Test
    public void sizeSwitchesToMegabytesAbove1024() {
        // 1024 stays in K, while 1025 / 1024 ≈ 1.0009 shows as 1.0 M, so the switch happens only
        // above 1024.
        view.setSize(1024);
        assertTrue(shows("Size： 1024K"));
        view.setSize(1025);
        assertTrue(shows("Size： 1.0M"));
    }

    @Test
    public void moreButtonOpensAndTextClosesTheDescription() {
        // The view starts clipped with expanded true, so the first click opens the full text and
        // shows art 0.
        view.moreButton.performClick();
        assertEquals(Integer.MAX_VALUE, view.descriptionView.getMaxLines());
        assertFalse(view.expanded);
        assertTrue(shown(view.moreButton).sameAs(ImageUtil.getBitmap(context, 0)));

        // A tap on the description text toggles the same state back, clipping to five lines and
        // restoring art 1.
        view.descriptionView.performClick();
        assertEquals(5, view.descriptionView.getMaxLines());
        assertTrue(view.expanded);
        assertTrue(shown(view.moreButton).sameAs(ImageUtil.getBitmap(context, 1)));
    }

    @Test
    public void showsScreenshotsAndReplacesALoadedOne() {
        PreviewStrip strip = find(PreviewStrip.class);
        // With three placeholders, the strip shows at most two while the overlay gallery holds all
        // three.
        view.showPlaceholders(3);
        assertEquals(2, strip.getChildCount());
        assertEquals(3, view.overlayGallery.getAdapter().getCount());

        Bitmap first = bitmap(0xff00ff00);
        Bitmap third = bitmap(0xff0000ff);
        // Index 2 lies past the strip's two children, so only the overlay gets the third bitmap;
        // index 0 updates both.
        view.showBitmap(first, 0);
        view.showBitmap(third, 2);
        assertSame(first, shown((ImageView) strip.getChildAt(0)));
        assertSame(first, view.overlayGallery.getAdapter().getItem(0));
        assertSame(third, view.overlayGallery.getAdapter().getItem(2));
    }

    @Test
    public void stripTakesAtMostTwoImagesAndTheOverlayAll() {
        PreviewStrip strip = find(PreviewStrip.class);
        view.setImages(Arrays.asList(bitmap(1), bitmap(2)));
        assertEquals(2, strip.getChildCount());
        assertEquals(2, view.overlayGallery.getAdapter().getCount());
        // Four images still give two strip children; the other two appear only in the overlay.
        view.setImages(Arrays.asList(bitmap(1), bitmap(2), bitmap(3), bitmap(4)));
        assertEquals(2, strip.getChildCount());
        assertEquals(4, view.overlayGallery.getAdapter().getCount());
    }

    @Test
    public void overlayOpensFromTheStripAndGalleryAndClosesOnTap() {
        view.showPlaceholders(2);
        // Tapping the second strip image opens the overlay selected on index 1.
        find(PreviewStrip.class).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, view.overlayGallery.getVisibility());
        assertEquals(1, view.overlayGallery.getSelectedItemPosition());

        // A tap on the overlay closes it and leaves the thumbnail gallery at position 0.
        view.overlayGallery.performItemClick(null, 0, 0);
        assertEquals(View.GONE, view.overlayGallery.getVisibility());
        assertEquals(0, view.thumbnailGallery.getSelectedItemPosition());

        view.thumbnailGallery.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, view.overlayGallery.getVisibility());
        assertEquals(1, view.overlayGallery.getSelectedItemPosition());
        // hideOverlay returns true only when it closed an open overlay, and false when none was
        // open.
        assertTrue(view.hideOverlay());
        assertEquals(View.GONE, view.overlayGallery.getVisibility());
    }

    @Test
    public void hideOverlaySaysFalseWhenClosed() {
        assertFalse(view.hideOverlay());
    }

    @Test
    public void gridShowsItemsAndPassesTaps() {
        GridPanel grid = find(GridPanel.class);
        View spinner = find(android.widget.ProgressBar.class);
        int[] tapped = {-1};
        // The lambda writes the tapped position into a one-element array because it cannot assign
        // a local variable.
        view.setItemClickListener((parent, v, position, id) -> tapped[0] = position);

        view.showItems(Arrays.asList("One", "Two", "Three"));
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The spinner sits in its own container, and that container is what showItems hides.
        assertEquals(View.GONE, ((View) spinner.getParent()).getVisibility());
        // A 480 by 800 measure and layout pass is needed before getNumColumns reports the computed
        // count, here 2.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        assertEquals(2, grid.getNumColumns());
        assertEquals("Two", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());

        // showLoading swaps the grid for the spinner, and showGrid brings the grid back with its
        // items kept.
        view.showLoading();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, ((View) spinner.getParent()).getVisibility());
        view.showGrid();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 2, 2);
        assertEquals(2, tapped[0]);
    }

    @Test
    public void actionTapsReachTheListenerByTag() {
        List<Object> tags = new ArrayList<>();
        view.setActionListener(v -> tags.add(v.getTag()));
        // A single action listener receives every button's tap, told apart by getTag and recorded
        // in click order.
        for (int tag = 1; tag <= 4; tag++)
            view.findViewWithTag(tag).performClick();
        assertEquals(Arrays.asList(1, 2, 3, 4), tags);
    }

    @Test
    public void tapsWithNoListenerAreDropped() {
        // With no listeners set, these clicks must return without throwing; the test passes simply
        // by finishing.
        view.findViewWithTag(2).performClick();
        view.showItems(Arrays.asList("One"));
        find(GridPanel.class).performItemClick(null, 0, 0);
    }
}
