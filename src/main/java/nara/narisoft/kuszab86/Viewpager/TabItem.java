/*
 * Builds one tab inside a given arrangement: a fill-parent container in which a RelativeLayout
 * takes the background label's place and overlays a text label on it. Selecting the tab runs a
 * slide-out animation on the background and hides it when the animation ends. Deselecting slides
 * it back in and shows it, with the tab itself as the listener for both. The font size, icon and
 * drawable setters all recompute the same top and bottom padding from baseHeight and
 * verticalPadding. They convert dp to pixels through the container's context, so container must
 * exist before any of them runs.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.appinventor.components.common.HtmlEntities;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.VerticalArrangement;

/**
 * Two labels stacked in a RelativeLayout. backgroundLabel slides out or in to show selection, and
 * textLabel holds the text over it.
 */
public class TabItem implements Animation.AnimationListener
{

    public VerticalArrangement container;
    /**
     * Shown while the tab is unselected and hidden after a slide-out. Its bottom padding is
     * verticalPadding larger than textLabel's, so a strip of it shows beneath the text bar.
     */
    public Label backgroundLabel;
    /**
     * Holds the tab's text, and its background is what setBackgroundBarColor changes.
     */
    public Label textLabel;
    /**
     * Both animations are loaded lazily on first use and then reused, and onAnimationEnd tells
     * them apart by identity.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Extra dp below the background label, and also the padding that setDrawable applies.
     */
    public int verticalPadding = 5;
    public int baseHeight = 55; // panel height
    /**
     * Takes backgroundLabel's slot in container and holds both labels.
     */
    public RelativeLayout wrapper;
    /**
     * Restored by setSelected(false), and setTextColor keeps it in step with the label.
     */
    public int normalTextColor = 0;
    public int selectedTextColor = 0;

    public TabItem(HVArrangement hva)
    {
        // dpToPx reads container's context, so container must be assigned before the padding below
        // is set.
        container = new VerticalArrangement(hva);
        container.Width(-2);
        container.Height(-2);

        // Width -2 is App Inventor's fill-parent length, and alignment 1 centres the text.
        backgroundLabel = new Label(container);
        backgroundLabel.Width(-2);
        backgroundLabel.TextAlignment(1);
        backgroundLabel.BackgroundColor(0xFF90EE90);
        // This 5 dp is only the starting value; setFontSize, setIconText and setDrawable replace
        // it.
        backgroundLabel.getView().setPadding(0, 0, 0, dpToPx(5));
        ((TextView) backgroundLabel.getView()).setSingleLine(true);

        textLabel = new Label(container);
        textLabel.Width(-2);
        textLabel.TextAlignment(1);
        textLabel.TextColor(0xFFFFFFFF);
        textLabel.BackgroundColor(0xFF26B2AA);
        ((TextView) textLabel.getView()).setSingleLine(true);

        // Detached right away because a view that has a parent cannot be added to the wrapper.
        removeViewSafely(textLabel.getView());

        wrapLabels();
    }

    // stacks both labels inside a RelativeLayout placed where the background label was
    private void wrapLabels()
    {
        // The wrapper fills container in both directions.
        wrapper = new RelativeLayout(container.getView().getContext());
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup vg = (ViewGroup) backgroundLabel.getView().getParent();
        // The index is read while backgroundLabel is still attached, so the wrapper takes its
        // slot.
        vg.addView(wrapper, vg.indexOfChild(backgroundLabel.getView()));
        vg.removeView(backgroundLabel.getView());
        wrapper.addView(backgroundLabel.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after backgroundLabel, so with no layout rules both sit at the top-left and
        // textLabel draws on top.
        wrapper.addView(textLabel.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBackgroundBarColor(int clr)
    {
        textLabel.BackgroundColor(clr);
    }

    public void setFontSize(int size)
    {
        // Example: baseHeight 55 and size 15 give (55 - 15) / 2 = 20 dp of padding. Integer
        // division drops half units, and sizes above 55 give negative padding.
        textLabel.FontSize(size);
        backgroundLabel.FontSize(size);
        // half of the space left in the base height, in pixels
        int padding = dpToPx((baseHeight - size) / 2);
        // the background label gets extra bottom padding
        backgroundLabel.getView().setPadding(0, padding, 0, padding + dpToPx(verticalPadding));
        textLabel.getView().setPadding(0, padding, 0, padding);
    }

    public void setTextColor(int clr)
    {
        // Stored so setSelected(false) can restore it.
        normalTextColor = clr;
        textLabel.TextColor(clr);
    }

    public void setBackgroundColor(int clr)
    {
        // The background label's own colour, seen as the strip under the text bar and while the
        // tab is unselected.
        backgroundLabel.BackgroundColor(clr);
    }

    public void setText(String val)
    {
        // Only textLabel receives the text, and no text is set on backgroundLabel here.
        textLabel.Text(val);
    }

    public void setWidthPercent(int val)
    {
        // Unlike the dot row, 0 also becomes Width(-1) here.
        if (val > 100)
        {
            container.Width(-2);
        }
        else if (val <= 0)
        {
            container.Width(-1);
        }
        else
        {
            // Values from 1 to 100 use App Inventor's percent width, while -2 above is fill parent
            // and -1 is automatic.
            container.WidthPercent(val);
        }
    }

    /**
     * true slides the background away and uses selectedTextColor, which stays 0 unless assigned.
     * Visibility changes only when the slide ends.
     */
    public void setSelected(boolean selected)
    {
        if (selected)
        {
            slideOut(backgroundLabel.getView());
            textLabel.TextColor(selectedTextColor);
        }
        else
        {
            // After a slide-out the background is GONE, and the end of this slide-in makes it
            // visible again.
            slideIn(backgroundLabel.getView());
            textLabel.TextColor(normalTextColor);
        }
    }

    public void setPaddingDp(AndroidViewComponent component, int left, int top, int right, int bottom)
    {
        // All four sides go through dpToPx, so each one truncates on its own.
        component.getView().setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }

    /**
     * Requires the view's layout params to be LinearLayout.LayoutParams, or the cast throws
     * ClassCastException. The margins are converted from dp.
     */
    public void setMarginsDp(AndroidViewComponent component, int left, int top, int right, int bottom)
    {
        ((LinearLayout.LayoutParams) component.getView().getLayoutParams()).setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }

    /**
     * Does nothing for null. A view without a parent, or whose parent is not a ViewGroup, throws
     * inside the try, and the exception is dropped.
     */
    public void removeViewSafely(View view)
    {
        try
        {
            if (view != null)
                ((ViewGroup) view.getParent()).removeView(view);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Truncates toward zero, e.g. 5 dp at density 2.75 gives 13 px.
     */
    public int dpToPx(int valX)
    {
        return (int) (valX * container.getView().getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * false uses GONE, so the hidden view also gives up its layout space.
     */
    public void setVisible(AndroidViewComponent view, boolean visibility)
    {
        if (view == null)
            return;

        if (visibility)
            view.getView().setVisibility(View.VISIBLE);
        else
            view.getView().setVisibility(View.GONE);
    }

    /**
     * Returns the outer container, which holds the wrapper and both labels.
     */
    public View getView()
    {
        return container.getView();
    }

    public void slideIn(View view)
    {
        if (slideInAnimation == null)
        {
            // Loaded by the name "slide_enter" only once. A missing resource gives id 0, and
            // loadAnimation then throws.
            slideInAnimation = AnimationUtils.loadAnimation(view.getContext(), view.getContext().getResources().getIdentifier("slide_enter", "anim", view.getContext().getPackageName()));
            slideInAnimation.setAnimationListener(this);
        }
        view.startAnimation(slideInAnimation);
    }

    public void slideOut(View view)
    {
        if (slideOutAnimation == null)
        {
            // Same lazy load as slideIn, using the name "slide_exit".
            slideOutAnimation = AnimationUtils.loadAnimation(view.getContext(), view.getContext().getResources().getIdentifier("slide_exit", "anim", view.getContext().getPackageName()));
            slideOutAnimation.setAnimationListener(this);
        }
        view.startAnimation(slideOutAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // After a slide-out the background is hidden. The end of any other animation shows it
        // again.
        if (animation == slideOutAnimation)
        {
            setVisible(backgroundLabel, false);
        }
        else setVisible(backgroundLabel, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * Position is case-insensitive and defaults to left when null or empty. Unknown values clear
     * all four drawables. Exceptions are swallowed.
     */
    public void setDrawableAtPosition(TextView label, Drawable drawable, String pos)
    {
        try
        {
            if (pos == null || pos.isEmpty())
                pos = "left";

            if (pos.toUpperCase().equals("TOP"))
            {
                label.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            else if (pos.toUpperCase().equals("RIGHT"))
            {
                label.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            else if (pos.toUpperCase().equals("BOTTOM"))
            {
                label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            }
            else if (pos.toUpperCase().equals("LEFT"))
			{
				label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			}
			else
			{
				label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
		catch (Exception ex)
		{
		}
	}

    // data: [size, text code, icon color, icon position]
    public void setIconText(AndroidViewComponent label, String[] data, Typeface typeface)
    {

        // label's view must be a TextView, or the cast throws ClassCastException.
        TextView labelView = (TextView) label.getView();
        // data needs at least four entries, because data[3] is read next as the position.
        BitmapDrawable bd = new BitmapDrawable(createIconBitmap(data, typeface));

        // The icon bitmap is always data[0] pixels square whatever the screen density, unlike the
        // dp padding below.
        setDrawableAtPosition(labelView, bd, data[3]);

        // E.g. baseHeight 55 and size 24 give 15 dp. When the result is zero or less it falls back
        // to 2, in pixels, not dp.
        int padding = dpToPx((baseHeight - Integer.parseInt(data[0])) / 2);

        if (padding <= 0)
            padding = 2;
        // set padding for the labels
        backgroundLabel.getView().setPadding(3, padding, 3, padding + dpToPx(verticalPadding));
        textLabel.getView().setPadding(3, padding, 3, padding);
    }

    /**
     * Reads fields 0 to 2 of data. A side of 0 or less makes createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap createIconBitmap(String[] data, Typeface typeface)
    {
        // A square bitmap of data[0] pixels per side. Non-numeric fields throw
        // NumberFormatException, which nothing here catches.
        Bitmap myBitmap = Bitmap.createBitmap(Integer.parseInt(data[0]), Integer.parseInt(data[0]), Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        // Parsed as a decimal int, so opaque white is "-1".
        paint.setColor(Integer.parseInt(data[2]));
        paint.setTextSize(Integer.parseInt(data[0]));
        // HTML-decoded so an entity reference can name a glyph of the given typeface. The baseline
        // sits at the bottom edge.
        myCanvas.drawText(HtmlEntities.decodeHtmlText(data[1]), 0, Integer.parseInt(data[0]), paint);
        return myBitmap;
    }

    public void setDrawable(AndroidViewComponent label, Drawable drawable, String pos)
    {

        // Same TextView requirement as setIconText. pos follows setDrawableAtPosition, so null or
        // empty means left.
        TextView labelView = (TextView) label.getView();

		// set drawable item
        setDrawableAtPosition(labelView, drawable, pos);

        // The fallback of 6 is in pixels. The background label gets verticalPadding again at the
        // bottom, e.g. 5 dp on top and 10 dp below.
        int padding = dpToPx(verticalPadding);

        // padding is 0 or less only when verticalPadding is, since display density is positive.
        if (padding <= 0)
            padding = 6;

		// set padding for the labels
        backgroundLabel.getView().setPadding(3, padding, 3, padding + dpToPx(verticalPadding));
        textLabel.getView().setPadding(3, padding, 3, padding);
    }
}
