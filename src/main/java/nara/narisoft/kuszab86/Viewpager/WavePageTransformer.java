/*
 * Moves pages up or down along a sine wave of their position and reports true from isReversed.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class WavePageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // Rides a wave an eighth of the height deep; position 0.5 on a 400 high page gives 50.
        view.setTranslationY(view.getHeight() / 8f * (float) Math.sin(Math.PI * position));
    }

    @Override
    public boolean isReversed() {
        return true;
    }
}
