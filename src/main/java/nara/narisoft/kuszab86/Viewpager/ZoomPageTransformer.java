/*
 * Scales pages about their centre by distance from the middle and reports true from isReversed.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class ZoomPageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // Shrinks about the centre to half size one page away; position 0.5 gives 0.75.
        float scale = 1 - Math.abs(position) * .5f;
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public boolean isReversed() {
        return true;
    }
}
