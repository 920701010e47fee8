/*
 * Builds a screen whose holder fills it, makes three page arrangements labelled "Page 1" to "Page
 * 3", and sets up a Viewpager with tabs, a page transformer, an indicator colour and a tab font
 * size. The holder, then the pages, then the tab titles are handed over in that order, and every
 * dispatched event is printed and reported as handled.
 */
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.Arrays;

import nara.narisoft.kuszab86.Viewpager.Viewpager;

/** An example screen, as App Inventor would compile a user's Screen1 that uses the extension. */
public class Screen1 extends Form {
    Viewpager viewpager1;

    @Override
    protected void $define() {
        VerticalArrangement holder = new VerticalArrangement(this);
        // -2 is App Inventor's fill-parent length, so the holder takes the whole screen.
        holder.Width(-2);
        holder.Height(-2);
        VerticalArrangement[] pages = new VerticalArrangement[3];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new VerticalArrangement(this);
            // The label is created inside its page, and i + 1 makes the numbering start at 1.
            new Label(pages[i]).Text("Page " + (i + 1));
        }
        viewpager1 = new Viewpager(this);
        viewpager1.UseTab(true);
        viewpager1.PageTransformer(9);
        viewpager1.IndicatorColor(0xFF2196F3);
        viewpager1.UseTabFSize(16);

        // when Screen1.Initialize
        viewpager1.RegisViewPager(holder);
        viewpager1.RegisHVArrangement(YailList.makeList((Object[]) pages));
        viewpager1.UseTabSetText(YailList.makeList("One", "Two", "Three"));
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        System.out.println("event " + eventName + " " + Arrays.toString(args));
        return true;
    }
}
