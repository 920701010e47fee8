/*
 * Turns pages about a horizontal edge like the faces of a cube, overriding only
 * applyTransformation.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.view.View;

public class CubePageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        // Rolls vertically about the shared edge; position 0.5 moves half a height down and turns
        // 45 degrees about the top edge.
        view.setTranslationY(view.getHeight() * position);
        view.setPivotX(view.getWidth() * .5f);
        // Negative positions hinge on the bottom edge, so -0.5 on a 400 high page pivots at y 400.
        view.setPivotY(position < 0 ? view.getHeight() : 0);
        view.setRotationX(90f * position);
    }

}
