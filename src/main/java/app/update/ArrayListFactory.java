package app.update;



/**
 * Holds the shared update client.
 */
public final class ArrayListFactory {
  public static ProxyBillingResultCallback resultCallback;
}
