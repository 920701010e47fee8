/*
 * Moves pages to the right of the current one by an extra width times position at full size. Pages
 * to the left shrink about their center by 1 + position, to no less than half, and are shifted
 * right by a quarter of the offset; for example position -0.3 gives a scale of 0.7.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class ZoomOutPageTransformer extends BasePageTransformer
{

    @Override
    protected void applyTransformation(View page, float position)
    {
        float pageHeight = page.getHeight();
        float pageWidth = page.getWidth();

        // At -0.8 the raw scale is 0.2, which the next line raises to 0.5.
        float scaleFactor = position > 0 ? 1 : Math.abs(1 + position);
        scaleFactor = clampMin(scaleFactor, 0.5f);

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        page.setPivotX(pageWidth * 0.5f);
        page.setPivotY(pageHeight * 0.5f);
        page.setTranslationX(position > 0 ? pageWidth * position
                                          : -pageWidth * position * 0.25f);
    }

    private static final float clampMin(float val, float min)
    {
        return val < min ? min : val;
    }
}
