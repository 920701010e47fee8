/*
 * Drives RippleView under Robolectric with synthetic taps and hand-called draw passes on a canvas
 * that records what is drawn. It covers a ripple that TabController wraps around a tab, and
 * RippleView rows that must still report item clicks and long clicks. It also covers a double
 * ripple from wrapWithRippleConfig that ends in a reveal bitmap.
 */
package nara.narisoft.kuszab86.Viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.google.appinventor.components.runtime.VerticalArrangement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RippleViewTest {
    /** Records the circles drawn on it as "x,y r". */
    private final List<String> circles = new ArrayList<>();
    /**
     * drawBitmap also records a "reveal WxH" entry. Because both calls are overridden, the checks
     * compare call order and values, not pixels.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)) {
        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add((int) cx + "," + (int) cy + " " + radius);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            circles.add("reveal " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    };

    /**
     * A down at the point followed 10 ms later by an up at the same point, making a plain tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void aTabShownWithARippleRipplesOnceATapUntilComplete() {
        TestScreen screen = TestScreen.start();
        VerticalArrangement strip = new VerticalArrangement(screen);
        TabController tabs = new TabController(new Viewpager(screen));
        tabs.createTabs(strip, 3);
        ViewGroup row = (ViewGroup) ((HorizontalScrollView) ((ViewGroup) strip.getView()).getChildAt(0)).getChildAt(0);
        // The tab is read before showTab, so the asserts check that it now sits inside the
        // RippleView that took its index.
        View tab = row.getChildAt(1);
        tabs.showTab(1);
        RippleView ripple = (RippleView) row.getChildAt(1);
        assertEquals(3, row.getChildCount());
        assertSame(tab, ripple.getChildAt(0));

        int[] completed = {0};
        ripple.setRippleListener(view -> completed[0]++);
        layOut(ripple, 100, 50);
        tap(ripple, 10, 20);
        for (int frame = 0; frame < 20; frame++) {
            ripple.draw(canvas);
        }
        // A second tap while the ripple runs. Later circles still centre on 10,20, so it does not
        // restart the ripple.
        tap(ripple, 80, 40);
        for (int frame = 20; frame < 40; frame++) {
            ripple.draw(canvas);
        }
        assertEquals(0, completed[0]);
        // The 41st draw pass fires the listener once and adds no circle, leaving 40. Radii grow by
        // 1.25 per frame, so frame 20 gives 25.0 and frame 39 gives 48.75.
        ripple.draw(canvas);
        assertEquals(1, completed[0]);
        assertEquals(40, circles.size());
        assertEquals("10,20 0.0", circles.get(0));
        assertEquals("10,20 25.0", circles.get(20));
        assertEquals("10,20 48.75", circles.get(39));
    }

    @Test
    public void aTapOnARippleItemReportsTheItemClick() {
        TestScreen screen = TestScreen.start();
        ListView list = new ListView(screen);
        list.setAdapter(new ArrayAdapter<String>(screen, 0, new String[] {"a", "b", "c"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row is a fresh RippleView, so taps must pass through the wrapper to the
                // list's listeners.
                return new RippleView(parent.getContext());
            }
        });
        int[] clicked = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        layOut(list, 100, 300);
        assertTrue(list.getChildAt(2) instanceof RippleView);
        tap(list.getChildAt(2), 5, 5);
        assertEquals(2, clicked[0]);

        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // 10 + position keeps a long click apart from the plain click recorded earlier.
            clicked[0] = 10 + position;
            return true;
        });
        long now = SystemClock.uptimeMillis();
        // Only a down is sent, with no up, so the expected 11 can come only from the long-click
        // listener on row 1.
        list.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestScreen.runAnimations();
        assertEquals(11, clicked[0]);
    }

    @Test
    public void aDoubleRippleStartsFromTheCentreAndRevealsTheViewFromFortyPercent() {
        TestScreen screen = TestScreen.start();
        VerticalArrangement holder = new VerticalArrangement(screen);
        View content = new View(screen);
        ((ViewGroup) holder.getView()).addView(content);
        // The test expects this config to give the DOUBLE type and to put a RippleView in
        // content's place at index 0 of the holder.
        RippleView.wrapWithRippleConfig(content, new Object[] {0xFF0000FF, 120, false, false, 1});
        RippleView ripple = (RippleView) ((ViewGroup) holder.getView()).getChildAt(0);
        assertSame(RippleView.RippleType.DOUBLE, ripple.getRippleType());
        layOut(ripple, 100, 50);
        // The tap is at 10,20, yet the circles are expected at 50,25, the centre of the 100 by 50
        // view, growing by the same 1.25 step.
        tap(ripple, 10, 20);
        for (int frame = 0; frame < 18; frame++) {
            ripple.draw(canvas);
        }
        // Frame 0 went into the drawing cache that the tap took; frame 17 passes 40%.
        assertEquals("50,25 1.25", circles.get(0));
        assertEquals("50,25 21.25", circles.get(16));
        assertEquals("reveal 100x50", circles.get(17));
    }
}
