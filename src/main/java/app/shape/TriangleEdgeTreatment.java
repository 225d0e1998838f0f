/*
 * Edge treatment that draws an arc and then a line, both scaled by interpolation × length.
 */
package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public final class TriangleEdgeTreatment extends EdgeTreatment {

  @Override
  public final void getEdgePath(
      @NonNull ShapePath shapePath, float length, float interpolation) {
    shapePath.addArc(interpolation * length, 180, 90);
    // sin 90° is 1 and sin 0° is 0, so the line ends at (interpolation × length, 0). Length 20 at
    // 0.5 gives (10, 0).
    shapePath.lineTo(
        (float) (Math.sin(Math.toRadians(90)) * interpolation * length),
        (float) (Math.sin(Math.toRadians(0)) * interpolation * length));
  }

}
