/*
 * Treats pages left and right of the centre differently in applyTransformation.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class DepthPageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // The page on the left slides as normal. The page on the right waits behind it, fading in
        // and growing from 0.75, e.g. 0.5 gives alpha 0.5 and scale 0.875.
        if (position <= 0) {
            view.setTranslationX(0);
        } else {
            // At position 1 this reaches 0.75 with alpha 0. Further right the scale keeps
            // shrinking, e.g. 2 gives 0.5, while alpha stays clamped at 0.
            float scale = .75f + .25f * (1 - position);
            view.setAlpha(Math.max(0, 1 - position));
            view.setPivotX(view.getWidth() * .5f);
            view.setPivotY(view.getHeight() * .5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

}
