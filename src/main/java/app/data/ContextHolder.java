/*
 * Holds an Android Context in a public field that callers set and read directly.
 */
package app.data;

import android.content.Context;

public class ContextHolder {
  public Context context;
}
