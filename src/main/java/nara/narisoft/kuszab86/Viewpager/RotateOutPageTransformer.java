/*
 * Turns each sliding page about its edge facing the centre, pivoting at mid-height; position -0.5
 * gives -45 degrees around the right edge.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class RotateOutPageTransformer extends BasePageTransformer {

    protected void applyTransformation(View view, float position) {
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * .5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isReversed() {
        return true;
    }
}
