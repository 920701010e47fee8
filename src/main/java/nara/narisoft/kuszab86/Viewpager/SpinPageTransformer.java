/*
 * Spins pages about their centre in proportion to position and reports true from isReversed.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class SpinPageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // A full turn about the centre per page; position 0.25 gives 90 degrees.
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        // Half a page either way turns the page upside down, so -0.5 gives -180 degrees.
        view.setRotation(360f * position);
    }

    @Override
    public boolean isReversed() {
        return true;
    }
}
