/*
 * Turns pages about their vertical centre line, against the sign of position, and reports true
 * from isReversed.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class TwistPageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // Turns about the vertical centre line; position 0.5 gives -45 degrees.
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        // The negative factor turns left pages the other way, so -0.5 gives 45 degrees.
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isReversed() {
        return true;
    }
}
