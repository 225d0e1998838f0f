/*
 * Corner size that gives the same value for any bounds, with equality based on that value.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/** A {@link CornerSize} that holds a fixed size. */
public final class FixedCornerSize implements CornerSize {

  public final float size;

  /**
   * The size is stored as given; unlike AddedCornerSize, negative values are not clamped here.
   */
  public FixedCornerSize(float size) {
    this.size = size;
  }

  @Override
  public final float getCornerSize(@NonNull RectF bounds) {
    return size;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FixedCornerSize)) {
      return false;
    }
    FixedCornerSize that = (FixedCornerSize) o;
    return size == that.size;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {size});
  }
}
