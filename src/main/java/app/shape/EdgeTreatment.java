/*
 * Base class whose getEdgePath subclasses override to add an edge to a ShapePath.
 */
package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public class EdgeTreatment {

  public void getEdgePath(
      @NonNull ShapePath shapePath, float length, float interpolation) {
    throw null;
  }
}
