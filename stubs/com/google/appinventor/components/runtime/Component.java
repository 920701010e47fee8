// Stand-in for App Inventor's runtime, the program that loads this extension: only what the extension calls.
package com.google.appinventor.components.runtime;

/**
 * Empty here; App Inventor's interface declares constants and methods.
 */
public interface Component {
}
