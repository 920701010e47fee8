/*
 * Turns only pages left of the centre, about their left edge, in applyTransformation.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class TurnPageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // The page on the left turns about its left edge like a book page, e.g. -0.5 gives -45
        // degrees. The page on the right stays in place under it.
        if (position < 0) {
            view.setPivotX(0);
            view.setPivotY(view.getHeight() * .5f);
            // One page to the left gives -90 degrees, leaving the page edge-on.
            view.setRotationY(90f * position);
        }
    }

}
