// Stand-in for App Inventor's runtime, the program that loads this extension: only what the extension calls.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** The screen or an arrangement: what a component is built with. */
public interface ComponentContainer {
  /**
   * Only three methods here; App Inventor's also declares setChildWidth and setChildHeight.
   */
  Form $form();

  Activity $context();

  /** Adds the component's view as a child, automatic size. */
  void $add(AndroidViewComponent component);
}
