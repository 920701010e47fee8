/*
 * Turns each sliding page about its edge facing the centre page; position 0.5 gives -45 degrees
 * around the left edge.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class RotateInPageTransformer extends BasePageTransformer {

    protected void applyTransformation(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isReversed() {
        return true;
    }
}
