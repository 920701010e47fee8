/*
 * Robolectric tests of Viewpager on a fresh TestScreen from setUp. Designer properties must read
 * back as they were set. A build outside the authorized apps must leave the registered
 * arrangements in place, with no ViewPager anywhere. Page events must reach the screen with
 * one-based pages, and paths and bitmaps must resolve and scale as the examples in the last test
 * show.
 */
package nara.narisoft.kuszab86.Viewpager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewpagerTest {
    private TestScreen screen;
    private Viewpager pager;

    @Before
    public void setUp() {
        screen = TestScreen.start();
        pager = new Viewpager(screen);
    }

    @Test
    public void designerPropertiesComeBack() {
        pager.Looping(true);
        pager.UseTab(true);
        pager.IndicatorColor(1);
        pager.UseTabFColor(2);
        pager.UsetabUnselectedColor(3);
        pager.UsetabBackcolor(4);
        pager.IndicatorWidth(50);
        pager.IndicatorMargin(6);
        pager.IndicatorSize(7);
        pager.UseTabFSize(8);
        pager.UseTabWidth(9);
        pager.PageTransformer(10);
        // Each getter must return exactly what its setter took, for the booleans and the ints
        // alike.
        assertArrayEquals(new Object[] {true, true, 1, 2, 3, 4, 50, 6, 7, 8, 9, 10},
                new Object[] {pager.Looping(), pager.UseTab(), pager.IndicatorColor(), pager.UseTabFColor(),
                    pager.UsetabUnselectedColor(), pager.UsetabBackcolor(), pager.IndicatorWidth(), pager.IndicatorMargin(),
                    pager.IndicatorSize(), pager.UseTabFSize(), pager.UseTabWidth(), pager.PageTransformer()});

        // IndicatorAlignment takes 1 to 3 but reads back as a RelativeLayout rule: setting 2 must
        // give CENTER_IN_PARENT.
        int[] rules = {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_BOTTOM};
        for (int alignment = 1; alignment <= 3; alignment++) {
            pager.IndicatorAlignment(alignment);
            assertEquals(rules[alignment - 1], pager.IndicatorAlignment());
        }
        // An empty icon font must leave the plain default typeface.
        pager.FontIcon("");
        assertSame(Typeface.DEFAULT, pager.typeface);
    }

    /**
     * Walks the whole view tree depth first and stops at the first ViewPager it finds.
     */
    private static boolean holdsAPager(View view) {
        if (view instanceof ViewPager) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsAPager(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void outsideTheCompanionAndTheLicensedAppsNoPagerIsBuilt() {
        HorizontalArrangement holder = new HorizontalArrangement(screen);
        VerticalArrangement first = new VerticalArrangement(screen);
        VerticalArrangement second = new VerticalArrangement(screen);
        pager.Looping(true);
        // This screen is not the companion's ReplForm, and the pager must report no authorization
        // here.
        assertFalse(pager.isAuthorized());

        pager.RegisViewPager(holder);
        pager.RegisHVArrangement(YailList.makeList(first, second));
        // Without a pager, asking for page 2 must leave CurrentPage at 0.
        pager.CurrentPage(2);
        pager.updateVisiblePages();

        // The view that the pager placed in the holder keeps a single child, and no ViewPager
        // appears anywhere in the window.
        ViewGroup built = (ViewGroup) ((ViewGroup) holder.getView()).getChildAt(0);
        assertEquals(1, built.getChildCount());
        assertFalse(holdsAPager(screen.getWindow().getDecorView()));
        // Both arrangements stay where the screen added them, in its root layout, whose parent is
        // the content frame.
        assertSame(screen.findViewById(android.R.id.content), ((View) first.getView().getParent()).getParent());
        assertSame(first.getView().getParent(), second.getView().getParent());
        assertEquals(0, pager.CurrentPage());
    }

    @Test
    public void pageEventsReachTheScreenWithOneBasedPages() {
        // Without looping, position 0 reports page 1; with looping, position 1 reports page 1 as
        // well; touch events carry no arguments.
        pager.PageSelected(0);
        pager.Looping(true);
        pager.PageSelected(1);
        pager.PageTouchDownMove();
        pager.PageTouchUp();
        assertEquals(Arrays.asList("PageSelected[1]", "PageSelected[1]", "PageTouchDownMove[]", "PageTouchUp[]"), screen.events);
    }

    @Test
    public void pathsResolveUnderExternalStorageAndImagesKeepTheirShape() {
        String storage = Environment.getExternalStorageDirectory().toString();
        // A file URL loses its scheme, a leading double slash leaves a relative name, a single
        // slash puts the name under external storage, and a bare name stays as it is.
        assertEquals("/sdcard/a.png", pager.resolvePath("file:///sdcard/a.png"));
        assertEquals("a.png", pager.resolvePath("//a.png"));
        assertEquals(storage + "/a.png", pager.resolvePath("/a.png"));
        assertEquals("a.png", pager.resolvePath("a.png"));
        // A missing file gives null rather than throwing.
        assertNull(pager.loadBitmap("/missing.png"));
        assertNull(pager.loadDrawable("/missing.png"));

        // The width becomes the size and the height keeps the ratio: 200 by 100 at 50 gives 50 by
        // 100 * 50 / 200 = 25.
        Bitmap scaled = Viewpager.scaleBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 50);
        assertEquals(50, scaled.getWidth());
        assertEquals(25, scaled.getHeight());
    }
}
