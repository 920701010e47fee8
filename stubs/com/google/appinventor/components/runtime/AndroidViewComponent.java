// Stand-in for App Inventor's runtime, the program that loads this extension: only what the extension calls.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;

public abstract class AndroidViewComponent implements Component {
  public abstract View getView();

  /** App Inventor's lengths: -1 automatic, -2 fill parent, else that many dp. */
  public void Width(int width) {
    setWidthPixels(toPixels(width));
  }

  public void Height(int height) {
    ViewGroup.LayoutParams params = getView().getLayoutParams();
    params.height = toPixels(height);
    getView().setLayoutParams(params);
  }

  /** The laid-out width in pixels. */
  public int Width() {
    return getView().getWidth();
  }

  /** That share of the screen's width. */
  public void WidthPercent(int percent) {
    setWidthPixels(getView().getResources().getDisplayMetrics().widthPixels * percent / 100);
  }

  public void BackgroundColor(int argb) {
    getView().setBackgroundColor(argb);
  }

  /** Changes the current layout params in place, so that a rule of a RelativeLayout stays. */
  private void setWidthPixels(int pixels) {
    ViewGroup.LayoutParams params = getView().getLayoutParams();
    params.width = pixels;
    getView().setLayoutParams(params);
  }

  /**
   * Only -1 and -2 are special here; App Inventor also reads -1000 and below as percentages.
   */
  private int toPixels(int length) {
    if (length == -1) {
      return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    if (length == -2) {
      return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    return (int) (length * getView().getResources().getDisplayMetrics().density);
  }
}
