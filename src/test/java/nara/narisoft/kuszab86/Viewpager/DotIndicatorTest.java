/*
 * Checks DotIndicator against a real arrangement under Robolectric. The dots must follow the
 * selected page, share one drawable for every unselected dot, and ignore out-of-range selections.
 * They must also rebuild in the same row when set up again, and size the row's width as fill,
 * automatic or a percent of the screen.
 */
package nara.narisoft.kuszab86.Viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.appinventor.components.runtime.VerticalArrangement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DotIndicatorTest {

    /**
     * Each dot is the ImageView at index 0 of a group in the row.
     */
    private static Drawable dot(ViewGroup row, int i) {
        return ((ImageView) ((ViewGroup) row.getChildAt(i)).getChildAt(0)).getDrawable();
    }

    @Test
    public void dotsFollowTheSelectedPageAndRebuildInOneRow() {
        VerticalArrangement holder = new VerticalArrangement(TestScreen.start());
        DotIndicator indicator = new DotIndicator();
        indicator.setup(holder, 4, -1);
        indicator.setSelectedColor(0xFFFF0000);
        indicator.select(0);
        ViewGroup row = (ViewGroup) ((ViewGroup) holder.getView()).getChildAt(0);
        assertEquals(4, row.getChildCount());
        Drawable selected = dot(row, 0);
        Drawable normal = dot(row, 1);
        assertNotSame(selected, normal);
        assertEquals(0xFFFF0000, ((GradientDrawable) selected).getColor().getDefaultColor());

        indicator.select(2);
        TestScreen.runAnimations();
        // 4 and -1 fall outside the four dots, and the test expects them to leave dot 2 selected.
        indicator.select(4);
        indicator.select(-1);
        TestScreen.runAnimations();
        for (int i = 0; i < 4; i++) {
            assertSame("dot " + i, i == 2 ? selected : normal, dot(row, i));
        }

        indicator.setup(holder, 2, -1);
        assertEquals(1, ((ViewGroup) holder.getView()).getChildCount());
        // row still refers to the first row, so the indicator must refill it with two dots rather
        // than add a second row.
        assertEquals(2, row.getChildCount());
    }

    @Test
    public void containerWidthIsFillAutomaticOrAPercentOfTheScreen() {
        VerticalArrangement holder = new VerticalArrangement(TestScreen.start());
        DotIndicator indicator = new DotIndicator();
        indicator.setup(holder, 3, -1);
        // The params object is read only once, so each call must change these same params. 50
        // percent expects half the screen's pixel width.
        ViewGroup.LayoutParams row = ((ViewGroup) holder.getView()).getChildAt(0).getLayoutParams();
        indicator.setContainerWidthPercent(101);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.width);
        indicator.setContainerWidthPercent(-1);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.width);
        indicator.setContainerWidthPercent(50);
        assertEquals(holder.getView().getResources().getDisplayMetrics().widthPixels / 2, row.width);
    }
}
