package app.update;

import app.tasks.Factory;

import java.util.ArrayList;

public final class ArrayListFactory implements Factory {
  public static ProxyBillingResultCallback resultCallback;

  /**
   * Returns a new, empty list on every call; nothing is shared.
   */
  @Override
  public Object create() {
    return new ArrayList<>();
  }
}
