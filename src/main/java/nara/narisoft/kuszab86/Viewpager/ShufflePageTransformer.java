/*
 * Combines a cross-fade with a sideways swing in applyTransformation.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class ShufflePageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // Cross-fades and swings out sideways, half a width at mid-swipe: -0.5 gives alpha 0.5 and
        // a shift of -width / 2 from its place.
        float swing = view.getWidth() * .5f * (float) Math.sin(Math.PI * Math.abs(position));
        // Adds to the translation the view already has. The sine is zero at 0 and one page away,
        // so the swing vanishes at both ends.
        view.setTranslationX(view.getTranslationX() + (position < 0 ? -swing : swing));
        view.setAlpha(Math.max(0, 1 - Math.abs(position)));
    }

}
