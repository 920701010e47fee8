// Stand-in for App Inventor's runtime, the program that loads this extension: only what the extension calls.
package com.google.appinventor.components.common;

import android.text.Html;

public final class HtmlEntities {
  private HtmlEntities() {
  }

  /** Turns character references (named, &#NNN; and &#xHHHH;) into their characters. */
  public static String decodeHtmlText(String html) {
    // Html.fromHtml also strips tags, unlike App Inventor's entity-only decoder.
    return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
  }
}
