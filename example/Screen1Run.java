/*
 * Launches Screen1 under Robolectric and drains the main looper so that posted layout work runs.
 * It then prints the content view tree with each view's size and child count, followed by the
 * pager's CurrentPage.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts Screen1 under Robolectric and prints the view tree it holds and its CurrentPage. */
@RunWith(RobolectricTestRunner.class)
public class Screen1Run {

    @Test
    public void run() {
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(screen.findViewById(android.R.id.content), "");
        System.out.println("CurrentPage " + screen.viewpager1.CurrentPage());
    }

    private static void print(View view, String indent) {
        // Views that are not ViewGroups count as having no children, which ends the recursion, and
        // each level indents two more spaces.
        int children = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (children > 0 ? ", " + children + " children" : ""));
        for (int i = 0; i < children; i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
