package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

/**
 * Stacks waiting pages under the current one, shrinking them by distance, with fading switched
 * off.
 */
public class StackPageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // The page on the left slides as normal. The pages on the right wait under it, a tenth
        // smaller per page, e.g. 0.5 gives scale 0.95.
        if (position <= 0) {
            view.setTranslationX(0);
        } else {
            float scale = 1 - .1f * position;
            view.setPivotX(view.getWidth() * .5f);
            view.setPivotY(view.getHeight() * .5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /**
     * PageTransformerTest expects alpha 1 at position 1 when this returns false, so waiting pages
     * stay opaque.
     */
    @Override
    protected boolean isFadeEnabled() {
        return false;
    }
}
