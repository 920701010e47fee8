/*
 * Builds and manages the tab strip for a Viewpager inside an App Inventor arrangement. createTabs
 * makes the outer container once, then rebuilds the TabItem list on every call, styling each tab
 * from the viewPager's fields. Each tab view and its text label carry the tab's index as their
 * view id and share this object as click listener, so touches reach the viewpager as page numbers.
 * selectTab keeps at most one tab selected and scrolls it into view when the strip scrolls; the
 * remaining methods restyle tabs by index.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.HorizontalScrollArrangement;

import java.util.ArrayList;
import java.util.List;

public class TabController implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Copied from viewPager.tabWidth only when the container is first built, then passed to every
     * tab's setWidthPercent.
     */
    public int tabWidth=0;

    private HVArrangement container;
    /**
     * Set only in the scrolling layout; selectTab skips scrolling while it is null.
     */
    private HorizontalScrollView scrollView;
    private List<TabItem> tabs = new ArrayList<>();
    private TabItem selectedTab;
    private Viewpager viewPager;

    public TabController(Viewpager viewPager) {
        this.viewPager = viewPager;
    }

    public void createTabs(HVArrangement container,int tabCount) {
        // The container and its layout choice are made once, so later changes to
        // viewPager.tabWidth do not switch between plain and scrolling rows.
        if(this.container==null)
        {
            // Tab widths above 100 use a plain row, otherwise the tabs scroll horizontally
            if(viewPager.tabWidth>100) {
                this.container = new HorizontalArrangement(container);
                this.container.Width(-2);
            }
            else
            {
                this.container = new HorizontalScrollArrangement(container);
                scrollView = (HorizontalScrollView) this.container.getView();
                this.container.getView().setHorizontalScrollBarEnabled(false);
            }

            this.container.Height(-1);
            tabWidth=viewPager.tabWidth;
        }

        // Clearing first makes repeated calls replace the tabs instead of appending, and drops the
        // old selection.
        clearTabs();
        for (int i = 0; i < tabCount; i++) {
            TabItem tab = new TabItem(this.container);
            tab.setBackgroundBarColor(viewPager.tabBackColor);
            tab.verticalPadding = viewPager.indicatorMargin;
            tab.baseHeight = viewPager.indicatorSize;
            tab.selectedTextColor=viewPager.indicatorColor;
            tab.setFontSize(viewPager.tabFontSize);
            tab.setTextColor(viewPager.tabSelectedColor);
            tab.setBackgroundColor(viewPager.tabUnselectedColor);
            tab.setWidthPercent(tabWidth);

            // The id is the 0-based tab index read back by onClick and onLongClick; the label gets
            // the same id so a touch on either opens the same page.
            tab.getView().setId(i);
            tab.getView().setOnClickListener(this);
            tab.getView().setOnLongClickListener(this);
            tab.textLabel.getView().setId(i);
            tab.textLabel.getView().setOnClickListener(this);
            tab.textLabel.getView().setOnLongClickListener(this);

            tabs.add(tab);
        }
    }

    public void clearTabs() {
        for (int i = 0; i < tabs.size(); i++) {
                removeViewSafely(this.tabs.get(i).getView());
        }
        tabs.clear();
        selectedTab = null;
    }

    public void removeViewSafely(View v) {
        try {

            // A view with no parent makes removeView throw; the catch swallows it, so such views
            // are skipped silently.
            if (v != null) {
                ViewGroup parent = (ViewGroup) v.getParent();
                parent.removeView(v);

            }
        } catch (Exception e) {

        }
    }

    public void selectTab(int position) {
        // Out-of-range positions are ignored and leave the current selection as it was.
        if (position < tabs.size() && position >= 0) {
            if (selectedTab != null) {
                selectedTab.setSelected(false);
            }
            selectedTab = tabs.get(position);
            selectedTab.setSelected(true);

            if (scrollView != null) {
                // Aims half a tab left of the tab's start, e.g. width 200 at position 3 gives 600
                // - 100 = 500; position 0 gives -100, which smoothScrollTo clamps to 0.
                int newStartX = position * selectedTab.container.Width() - selectedTab.container.Width() / 2;
                scrollView.smoothScrollTo(newStartX, 0);
            }
        }
    }

    public void setBackground(int color) {
        if (this.container != null) {
            this.container.getView().setBackgroundDrawable(createBackground(color, false, 0));
        }
    }

    public void setTabTexts(String[] names) {
        for (int i = 0; i < names.length; i++) {
            // Extra names are ignored; tabs beyond the array keep their old text.
            if (i < tabs.size()) {
                tabs.get(i).setText(names[i]);
            } else {
                return;
            }
        }
    }

    public void setTabFonts(int tabIndex, String[] values, Typeface typeface) {
        // Unlike selectTab, a bad index throws IndexOutOfBoundsException here and in setTabImages.
        TabItem tabView = tabs.get(tabIndex);
        // Both labels get the same icon text, so the background layer matches the foreground text.
        tabView.setIconText(tabView.backgroundLabel, values, typeface);
        tabView.setIconText(tabView.textLabel, values, typeface);
    }

    public void setTabImages(int tabIndex, String position, Drawable icon) {
        TabItem tabView = tabs.get(tabIndex);
        tabView.setDrawable(tabView.backgroundLabel, icon, position);
        tabView.setDrawable(tabView.textLabel, icon, position);
    }

    public void showTab(int position) {
        setTabVisible(true, position);
    }

    public void setTabVisible(boolean show, int position) {
        // A false flag does nothing; only showing adds a ripple wrapper.
        if(show)
        {
            RippleView.wrapWithRipple(tabs.get(position).getView());
        }
    }




    public int dpToPx(int i)
    {
        // Truncates, e.g. 5 dp at density 1.5 gives 7 px; needs the container built by createTabs
        // first.
        return (int) (i * container.getView().getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * The radius is used only for rectangles; ovals ignore it.
     */
    public static GradientDrawable createBackground(int color, boolean isCircle, float radius) {
        GradientDrawable bg = new GradientDrawable();
        if (isCircle) {
            bg.setShape(GradientDrawable.OVAL);
        } else {
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(radius);
        }
        bg.setColor(color);
        return bg;
    }

    // View ids are 0-based tab indexes; the component's pages are 1-based
    public void onClick(View v) {
        viewPager.CurrentPage(v.getId()+1);
        viewPager.TabClick(v.getId()+1);
    }


    public boolean onLongClick(View v) {
        viewPager.TabLongClick(v.getId()+1);
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true;
    }
}
