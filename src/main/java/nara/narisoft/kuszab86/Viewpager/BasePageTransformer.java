/*
 * Template for pager page animations: each frame resets a page to a neutral state, then applies
 * the subclass effect, then the optional extras hook, so an effect never inherits values left by
 * another transformer.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    protected abstract void applyTransformation(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        applyBaseTransformation(view, position);
        applyTransformation(view, position);
        applyExtras(view, position);
    }

    protected boolean isFadeEnabled() {
        return true;
    }

    protected boolean isReversed() {
        return false;
    }

    protected void applyExtras(View view, float position) {

    }

    protected void applyBaseTransformation(View view, float position) {
        float width = view.getWidth();

        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0.0f);
        // Unless reversed, this offset cancels the pager's own slide so the page stays in place;
        // for width 400 and position 0.5 it is -200.
        view.setTranslationX(isReversed() ? 0.0f : -width * position);
        
        if (isFadeEnabled()) {
			view.setAlpha(position <= -1.0f || position >= 1.0f ? 0.0f : 1.0f);
        } else {
			view.setAlpha(1.0f);
        }
    }
}
