/*
 * Lets pages left of the current one slide normally and holds pages to the right in place by
 * shifting them back by width times position.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class SlidePageTransformer2 extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        if (position < 0) {
            view.setTranslationX(0);
        } else {
            view.setTranslationX(-view.getWidth() * position);
        }
    }

}
