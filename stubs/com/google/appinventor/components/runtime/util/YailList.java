// Stand-in for App Inventor's runtime, the program that loads this extension: only what the extension calls.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.Collections;

/** A list handed between blocks and components. */
public class YailList extends ArrayList<Object> {
  /**
   * Items start at index 0 here; App Inventor's YailList is a Kawa list headed by a marker.
   */
  public static YailList makeList(Object... items) {
    YailList list = new YailList();
    Collections.addAll(list, items);
    return list;
  }

  /** The item at index, counted from 0. */
  public Object getObject(int index) {
    return get(index);
  }

  public String[] toStringArray() {
    String[] strings = new String[size()];
    for (int i = 0; i < strings.length; i++) {
      strings[i] = String.valueOf(get(i));
    }
    return strings;
  }
}
