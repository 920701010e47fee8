/*
 * Runs every page transformer on one 200 by 400 view at positions -0.5 and 0.5 and compares a
 * formatted snapshot of its properties with a table. It then checks the alpha one page away
 * against isFadeEnabled. The same view is reused for every row, so the expected strings also
 * require that nothing a previous transformer set carries into the next. For example, Fade expects
 * scale 1 and pivot 0,0 although Zoom, run just before on the same view, expected 0.750 and
 * 100,200.
 */
package nara.narisoft.kuszab86.Viewpager;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PageTransformerTest {

    // Each transformer's page of 200 x 400 at -0.5 and at 0.5: translation, alpha, scale, rotations and pivot.
    private static final Object[][] TABLE = {
        {new NoOpPageTransformer(), "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0", "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0"},
        {new ZoomPageTransformer(), "tx 0 ty 0 a 1.00 s 0.750 r 0.0 rx 0 ry 0 p 100,200", "tx 0 ty 0 a 1.00 s 0.750 r 0.0 rx 0 ry 0 p 100,200"},
        {new FadePageTransformer(), "tx 100 ty 0 a 0.50 s 1.000 r 0.0 rx 0 ry 0 p 0,0", "tx -100 ty 0 a 0.50 s 1.000 r 0.0 rx 0 ry 0 p 0,0"},
        {new RotateInPageTransformer(), "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 45 p 200,0", "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry -45 p 0,0"},
        {new RotateOutPageTransformer(), "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry -45 p 200,200", "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 45 p 0,200"},
        {new SlidePageTransformer(), "tx 100 ty 0 a 0.50 s 1.000 r 0.0 rx 0 ry 0 p 0,0", "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0"},
        {new DepthPageTransformer(), "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0", "tx -100 ty 0 a 0.50 s 0.875 r 0.0 rx 0 ry 0 p 100,200"},
        {new StackPageTransformer(), "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0", "tx -100 ty 0 a 1.00 s 0.950 r 0.0 rx 0 ry 0 p 100,200"},
        {new CubePageTransformer(), "tx 100 ty -200 a 1.00 s 1.000 r 0.0 rx -45 ry 0 p 100,400", "tx -100 ty 200 a 1.00 s 1.000 r 0.0 rx 45 ry 0 p 100,0"},
        {new ZoomOutPageTransformer(), "tx 25 ty 0 a 1.00 s 0.500 r 0.0 rx 0 ry 0 p 100,200", "tx 100 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 100,200"},
        {new ShufflePageTransformer(), "tx 0 ty 0 a 0.50 s 1.000 r 0.0 rx 0 ry 0 p 0,0", "tx 0 ty 0 a 0.50 s 1.000 r 0.0 rx 0 ry 0 p 0,0"},
        {new SpinPageTransformer(), "tx 0 ty 0 a 1.00 s 1.000 r -180.0 rx 0 ry 0 p 100,200", "tx 0 ty 0 a 1.00 s 1.000 r 180.0 rx 0 ry 0 p 100,200"},
        {new TossPageTransformer(), "tx 0 ty -100 a 1.00 s 1.000 r -22.5 rx 0 ry 0 p 100,200", "tx 0 ty -100 a 1.00 s 1.000 r 22.5 rx 0 ry 0 p 100,200"},
        {new SlidePageTransformer2(), "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0", "tx -100 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0"},
        {new TurnPageTransformer(), "tx 100 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry -45 p 0,200", "tx -100 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0"},
        {new WavePageTransformer(), "tx 0 ty -50 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0", "tx 0 ty 50 a 1.00 s 1.000 r 0.0 rx 0 ry 0 p 0,0"},
        {new TwistPageTransformer(), "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry 45 p 100,200", "tx 0 ty 0 a 1.00 s 1.000 r 0.0 rx 0 ry -45 p 100,200"},
    };

    private static String transform(BasePageTransformer transformer, View page, float position) {
        // The snapshot covers the whole of transformPage, not only applyTransformation. Depth sets
        // no translation for positive positions, yet 0.5 expects tx -100, half the width.
        transformer.transformPage(page, position);
        // Only scaleX is printed, so scaleY goes unchecked. Adding 0f below turns a negative zero
        // into positive zero, so "%.0f" never prints -0 for an untouched property.
        return String.format(Locale.ROOT, "tx %.0f ty %.0f a %.2f s %.3f r %.1f rx %.0f ry %.0f p %.0f,%.0f",
                page.getTranslationX() + 0f, page.getTranslationY() + 0f, page.getAlpha(), page.getScaleX(),
                page.getRotation() + 0f, page.getRotationX() + 0f, page.getRotationY() + 0f, page.getPivotX(), page.getPivotY());
    }

    @Test
    public void eachTransformerMovesThePagesAroundTheMiddleAndHidesPagesAPageAway() {
        View page = new View(RuntimeEnvironment.getApplication());
        // Laying out gives the view a width of 200 and a height of 400 for the transformers to
        // read.
        page.layout(0, 0, 200, 400);
        for (Object[] row : TABLE) {
            BasePageTransformer transformer = (BasePageTransformer) row[0];
            String name = transformer.getClass().getSimpleName();
            // Cube's -0.5 row traces the numbers: ty -200 is 400 × -0.5, rx is 90 × -0.5, and the
            // pivot is the bottom edge at 100,400.
            assertEquals(name + " at -0.5", row[1], transform(transformer, page, -0.5f));
            assertEquals(name + " at 0.5", row[2], transform(transformer, page, 0.5f));
            transformer.transformPage(page, 1);
            // The delta of 0 demands exactly 0 or exactly 1.
            assertEquals(name + " at 1", transformer.isFadeEnabled() ? 0f : 1f, page.getAlpha(), 0f);
        }
    }
}
