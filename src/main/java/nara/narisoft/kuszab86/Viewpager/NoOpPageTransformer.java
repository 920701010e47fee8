/*
 * Adds no effect: being reversed keeps translation at zero, so pages slide normally with only the
 * base fade.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class NoOpPageTransformer extends BasePageTransformer {

    protected void applyTransformation(View view, float position) {}

    @Override
    public boolean isReversed() {
        return true;
    }
}
