/*
 * Sets alpha only for negative positions and translation only for the rest.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class SlidePageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // The page on the left stays in place and fades, e.g. -0.3 gives alpha 0.7. The page on
        // the right slides in as normal.
        if (position < 0) {
            // Clamped at 0, so a page one or more to the left is invisible.
            view.setAlpha(Math.max(0, 1 + position));
        } else {
            view.setTranslationX(0);
        }
    }

}
