/*
 * Adds a static instance slot to ContextHolder; this class never assigns it.
 */
package app.data;

public final class SingletonContextHolder extends ContextHolder {
  public static SingletonContextHolder instance;
}
