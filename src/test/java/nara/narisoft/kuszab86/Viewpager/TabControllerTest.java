/*
 * Robolectric tests for TabController, the tab strip built from a Viewpager, checked through the
 * views it leaves in an arrangement. setUp turns tabs on with a width of 30, a red indicator and
 * black text, and each test builds tabs into a fresh VerticalArrangement through createTabs. The
 * helpers dig the tabs out again: the strip's first child is the tab row, wrapped in a
 * HorizontalScrollView when it scrolls, and each tab holds a wrapper with a background label at
 * index 0 and a text label at 1. Selection changes animate, so runAnimations must run before
 * selection styling is read.
 */
package nara.narisoft.kuszab86.Viewpager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.google.appinventor.components.runtime.VerticalArrangement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabControllerTest {
    private TestScreen screen;
    private Viewpager pager;
    private VerticalArrangement strip;

    @Before
    public void setUp() {
        screen = TestScreen.start();
        pager = new Viewpager(screen);
        pager.UseTab(true);
        // A width of 30 gives a scrolling row; the scroll test shows that 101 turns it into a
        // plain row.
        pager.UseTabWidth(30);
        // A selected tab's text label takes this red, which shownSelected looks for.
        pager.IndicatorColor(0xFFFF0000);
        // Unselected text labels show this black, as the deselection check expects.
        pager.UseTabFColor(0xFF000000);
        strip = new VerticalArrangement(screen);
    }

    private TabController createTabs(int count) {
        TabController tabs = new TabController(pager);
        tabs.createTabs(strip, count);
        return tabs;
    }

    private ViewGroup row() {
        View view = ((ViewGroup) strip.getView()).getChildAt(0);
        // Unwraps the scroll view so that callers get the row of tab wrappers either way.
        return view instanceof HorizontalScrollView ? (ViewGroup) ((ViewGroup) view).getChildAt(0) : (ViewGroup) view;
    }

    /** which 0 is a tab's background label, 1 its text label. */
    private TextView label(int tab, int which) {
        ViewGroup wrapper = (ViewGroup) ((ViewGroup) row().getChildAt(tab)).getChildAt(0);
        return (TextView) wrapper.getChildAt(which);
    }

    private boolean shownSelected(int tab) {
        // Selected means both at once: the background label is GONE and the text label is in the
        // indicator red.
        return label(tab, 0).getVisibility() == View.GONE && label(tab, 1).getCurrentTextColor() == 0xFFFF0000;
    }

    @Test
    public void selectingATabDeselectsTheLastAndClicksReportTheTab() {
        TabController tabs = createTabs(3);
        // Four texts for three tabs must not fail, and tab 2 must show the third text.
        tabs.setTabTexts(new String[] {"One", "Two", "Three", "Four"});
        assertEquals("Three", label(2, 1).getText().toString());

        tabs.selectTab(0);
        TestScreen.runAnimations();
        tabs.selectTab(1);
        TestScreen.runAnimations();
        // Indexes 3 and -1 lie outside the three tabs, so these calls must leave tab 1 selected,
        // and tab 0 back to a visible background and black text.
        tabs.selectTab(3);
        tabs.selectTab(-1);
        TestScreen.runAnimations();
        assertFalse(shownSelected(0));
        assertEquals(View.VISIBLE, label(0, 0).getVisibility());
        assertEquals(0xFF000000, label(0, 1).getCurrentTextColor());
        assertTrue(shownSelected(1));
        assertFalse(shownSelected(2));

        // Events carry one-based tab numbers: the text label of tab 2 reports 3, and a long click
        // on the first tab's wrapper reports 1.
        label(2, 1).performClick();
        row().getChildAt(0).performLongClick();
        assertEquals(Arrays.asList("TabClick[3]", "TabLongClick[1]"), screen.events);
    }

    @Test
    public void tabsScrollUpToAWidthOf100AndFillAPlainRowAbove() {
        createTabs(2);
        assertTrue(((ViewGroup) strip.getView()).getChildAt(0) instanceof HorizontalScrollView);
        // A fresh strip, so that getChildAt(0) finds the new row and not the one built above.
        strip = new VerticalArrangement(screen);
        pager.UseTabWidth(101);
        createTabs(2);
        assertFalse(((ViewGroup) strip.getView()).getChildAt(0) instanceof HorizontalScrollView);
        assertEquals(2, row().getChildCount());
    }

    @Test
    public void iconsLandOnTheNamedSideOfBothLabels() throws Exception {
        TabController tabs = createTabs(2);
        Bitmap png = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Writes a 40 by 20 PNG at the storage root, where the path "/icon.png" resolves.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "icon.png"))) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Scaling keeps the shape: the width goes to 8 under the default IndicatorSize, and the
        // height to 20 * 8 / 40 = 4.
        Bitmap icon = Viewpager.scaleBitmap(pager.loadBitmap("/icon.png"), pager.IndicatorSize());
        assertEquals(8, icon.getWidth());
        assertEquals(4, icon.getHeight());
        Drawable image = new BitmapDrawable(icon);
        // getCompoundDrawables lists left, top, right and bottom, so "TOP" must put the icon at
        // index 1 on both labels.
        tabs.setTabImages(0, "TOP", image);
        assertArrayEquals(new Drawable[] {null, image, null, null}, label(0, 0).getCompoundDrawables());
        assertArrayEquals(new Drawable[] {null, image, null, null}, label(0, 1).getCompoundDrawables());
        // After an unknown side and a SetIcon with a missing file, which must not throw, tab 0's
        // text label must hold no icons.
        tabs.setTabImages(0, "middle", image);
        pager.SetIcon(1, "TOP", "/missing.png");
        assertArrayEquals(new Drawable[4], label(0, 1).getCompoundDrawables());

        // The glyph is drawn into a bitmap as wide as the size 24 and placed at index 2 for
        // "right", which leaves the left slot empty.
        tabs.setTabFonts(1, new String[] {"24", "&#65;", "-1", "right"}, Typeface.DEFAULT);
        Drawable glyph = label(1, 1).getCompoundDrawables()[2];
        assertEquals(24, ((BitmapDrawable) glyph).getBitmap().getWidth());
        assertNull(label(1, 1).getCompoundDrawables()[0]);
        // The size entry must parse as a number, so "big" throws.
        assertThrows(NumberFormatException.class,
                () -> tabs.setTabFonts(1, new String[] {"big", "&#65;", "-1", "left"}, Typeface.DEFAULT));
    }
}
