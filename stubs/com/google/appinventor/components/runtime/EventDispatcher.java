// Stand-in for App Inventor's runtime, the program that loads this extension: only what the extension calls.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  private EventDispatcher() {
  }

  /** Hands an event raised by a non-visible component to its screen. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    // Works only for non-visible components here; App Inventor dispatches for any component.
    return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
  }
}
