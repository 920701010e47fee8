/*
 * Lifts and tilts pages about their centre by distance from the middle, and reports true from
 * isReversed.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class TossPageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // Rises and tilts about the centre; position -0.5 on a 400 high page gives -100 and -22.5
        // degrees.
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        // The absolute value makes pages on both sides rise, so 0.5 also gives -100.
        view.setTranslationY(-view.getHeight() * Math.abs(position) * .5f);
        view.setRotation(45f * position);
    }

    @Override
    public boolean isReversed() {
        return true;
    }
}
