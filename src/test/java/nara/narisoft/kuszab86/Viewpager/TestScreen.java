/*
 * Robolectric screen used by the tests: start drives the activity through create, start and
 * resume; dispatchEvent logs each raised event as its name plus Arrays.toString of its arguments,
 * such as "TabClick[3]", and reports it handled; and runAnimations moves the main looper's clock
 * on by a second so that pending animations finish.
 */
package nara.narisoft.kuszab86.Viewpager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A screen started by Robolectric that records the events raised on it, as "Name[args]". */
public class TestScreen extends Form {
    final List<String> events = new ArrayList<>();

    static TestScreen start() {
        return Robolectric.buildActivity(TestScreen.class).setup().get();
    }

    /** Lets the main looper run for a second, long enough for the view animations to end. */
    static void runAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        events.add(eventName + Arrays.toString(args));
        return true;
    }
}
