/*
 * Corner size equal to another corner size plus a fixed offset, never below zero.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@SuppressWarnings("InconsistentOverrides")
public final class AddedCornerSize implements CornerSize {

  /** The CornerSize this decorates. Will not decorate other decorators. */
  public final CornerSize wrapped;

  /** The offset to apply to {@code other}. */
  public final float offset;

  public AddedCornerSize(float offset, @NonNull CornerSize other) {
    // Nested offsets are folded into one. For example, offset 2 around (offset 3 around a fixed
    // 10) becomes offset 5 around the fixed 10.
    while (other instanceof AddedCornerSize) {
      offset += ((AddedCornerSize) other).offset;
      other = ((AddedCornerSize) other).wrapped;
    }
    this.wrapped = other;
    this.offset = offset;
  }

  @Override
  public final float getCornerSize(@NonNull RectF bounds) {
    // Clamped at zero: a wrapped size of 10 with offset -15 gives 0, not -5.
    return Math.max(0, wrapped.getCornerSize(bounds) + offset);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AddedCornerSize)) {
      return false;
    }
    AddedCornerSize that = (AddedCornerSize) o;
    // Equal only when the wrapped sizes are equal and the offsets match exactly.
    return wrapped.equals(that.wrapped) && offset == that.offset;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {wrapped, offset});
  }
}
