/*
 * Changes only alpha in applyTransformation, clamped so that pages a full page or more from the
 * centre are fully transparent.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class FadePageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // Pages stay in place and cross-fade; position -0.25 gives alpha 0.75.
        view.setAlpha(Math.max(0, 1 - Math.abs(position)));
    }

}
