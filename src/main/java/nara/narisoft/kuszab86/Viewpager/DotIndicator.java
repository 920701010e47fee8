/*
 * Builds a row of small oval dots inside an App Inventor arrangement and highlights the one for
 * the current page. setup creates the container once and rebuilds the dots, keeping each dot's
 * image view and its wrapping arrangement in two parallel lists. select moves the highlight: the
 * first selection sets it directly, and later ones fade the old dot out, after which the shared
 * animation listener repaints the dots and fades the new one in. Every dot shares the same two
 * drawables, so recoloring one drawable changes every dot that uses it.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.util.ArrayList;
import java.util.List;

public class DotIndicator implements Animation.AnimationListener
{
    private List<View> dotViews = new ArrayList<View>();
    private List<VerticalArrangement> dotContainers = new ArrayList<VerticalArrangement>();
    private GradientDrawable normalDrawable;
    private GradientDrawable selectedDrawable;
    private HorizontalArrangement container;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private View selectedDot;

    public DotIndicator() { }

    /**
     * Loads the animation by resource name from the view's package on first use, then reuses it
     * for every view. This object is its listener, so its end reaches onAnimationEnd.
     */
    public void fadeIn(View view)
    {
        if (fadeInAnimation == null)
        {
            fadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), view.getContext().getResources().getIdentifier("fadein", "anim", view.getContext().getPackageName()));
            fadeInAnimation.setAnimationListener(this);
        }
        view.startAnimation(fadeInAnimation);
    }

    /**
     * The end of this animation is what onAnimationEnd uses to move the highlight to the newly
     * selected dot.
     */
    public void fadeOut(View view)
    {
        if (fadeOutAnimation == null)
        {
            fadeOutAnimation = AnimationUtils.loadAnimation(view.getContext(), view.getContext().getResources().getIdentifier("fadeout", "anim", view.getContext().getPackageName()));
            fadeOutAnimation.setAnimationListener(this);
        }
        view.startAnimation(fadeOutAnimation);
    }

    /**
     * Fresh drawables are made on each call, so a color set earlier through setSelectedColor goes
     * back to white. The width is applied only when the container is first created.
     */
    public void setup(HVArrangement hva, int total, int width)
    {
        hva.AlignHorizontal(3);
        hva.Width(-2);
        
        normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.OVAL);
        normalDrawable.setColor(0x50000000);
        
        selectedDrawable = new GradientDrawable();
        selectedDrawable.setShape(GradientDrawable.OVAL);
        selectedDrawable.setColor(0xFFFFFFFF);
        
        if (container == null)
        {
            container = new HorizontalArrangement(hva);
            setContainerWidthPercent(width);
        }
        // Removes the dots of any earlier setup, so repeated calls rebuild the row instead of
        // appending to it.
        clearDots();
        for (int i = 0; i < total; i++)
        {
            VerticalArrangement va = new VerticalArrangement(container);
            
            va.Width(-2);
            va.Height(8);
            va.AlignHorizontal(3);
            Image img = new Image(va);
            img.Width(8);
            img.Height(8);
            
            ((ImageView) img.getView()).setImageDrawable(normalDrawable);
            ((LinearLayout.LayoutParams) va.getView().getLayoutParams()).setMargins(5, 0, 5, 0);
            // Both lists grow in step, so index i names the same dot in each.
            dotViews.add(img.getView());
            dotContainers.add(va);
        }
        ((LinearLayout.LayoutParams) container.getView().getLayoutParams()).setMargins(0,20,0,20);
    }

    public void clearDots()
    {
        for (int i = 0; i < dotContainers.size(); i++)
            removeViewSafely(dotContainers.get(i).getView());
        
        dotViews.clear();
        dotContainers.clear();
       
        // With no selection, the next select highlights its dot directly, without animation.
        selectedDot = null;
    }

    public void removeViewSafely(View view)
    {
        try
        {
            // Any exception from the removal is swallowed, including the one from a view without a
            // parent.
            if (view != null)
                ((ViewGroup) view.getParent()).removeView(view);
        }
        catch (Exception ex){ }
    }

    /**
     * Indexes outside 0..size-1 are ignored. With dot 0 selected, select(2) starts fading dot 0
     * and records dot 2 at once; when the fade ends, dot 2 is highlighted and faded in.
     */
    public void select(int idx)
    {
        if (idx < dotViews.size() && idx >= 0)
        {
            if (selectedDot != null)
                fadeOut(selectedDot);
            else
                ((ImageView) dotViews.get(idx)).setImageDrawable(selectedDrawable);
            
            selectedDot = dotViews.get(idx);
        }
    }

    public void setSelectedColor(int clr)
    {
        // Does nothing before setup; afterwards the shared drawable changes, so the selected dot
        // recolors at once.
        if (selectedDrawable != null)
            selectedDrawable.setColor(clr);
    }

    public void setContainerWidthPercent(int val)
    {
        if (container != null)
        {
            // Has no effect before setup. Above 100 gives Width(-2), below 0 gives Width(-1), and
            // 0..100 is used as a percentage, for example 40.
            if (val > 100)
                container.Width(-2);
            else if (val < 0)
                container.Width(-1);
            else
                container.WidthPercent(val);
        }
    }

    public void setDotMargin(int val)
    {
        // Replaces the side margins of 5 that setup gives to the existing dots only.
        for (int i = 0; i < dotContainers.size(); i++)
            ((LinearLayout.LayoutParams) dotContainers.get(i).getView().getLayoutParams()).setMargins(val, 0, val, 0);
    }

    private void resetDots()
    {
        for (int i = 0; i < dotViews.size(); i++)
            ((ImageView) dotViews.get(i)).setImageDrawable(normalDrawable);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation anim)
    {
        ((ImageView) selectedDot).setImageDrawable(normalDrawable);
        if (anim == fadeOutAnimation)
        {
            resetDots();
            ((ImageView) selectedDot).setImageDrawable(selectedDrawable);
            fadeIn(selectedDot);
        }
        ((ImageView) selectedDot).setImageDrawable(selectedDrawable);
    }
    
}
