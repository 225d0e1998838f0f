package app.shape;

import androidx.annotation.NonNull;

public class EdgeTreatment {

  /**
   * Subclasses must override; this base version throws a NullPointerException.
   */
  public void getEdgePath(
      @NonNull ShapePath shapePath, float length, float interpolation) {
    throw null;
  }
}
