/*
 * Holds the paints, path and colour values for drawing a shadow; the constructor sets each paint's
 * colour or style. The colour and stop arrays are static, so every instance shares them.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShadowPaints {
  public static final int[] spotColors = new int[4];
  public static final float[] spotStops = new float[] {0f, 0f, 0.5f, 1f};
  public static final int[] ambientColors = new int[3];
  public static final float[] ambientStops = new float[] {0f, 0.5f, 1f};

  public final Path shadowPath = new Path();

  public final Paint clearPaint = new Paint();
  @NonNull public final Paint fillPaint = new Paint();
  @NonNull public final Paint ambientPaint;
  @NonNull public final Paint spotPaint;

  /**
   * These are full ARGB colours, all black: alpha 68 here (255 × 0.27 = 68.85, truncated), 20 for
   * spotAlpha and 0 for noAlpha.
   */
  public int ambientAlpha = ColorUtils.setAlphaComponent(Color.BLACK, (int) (255 * 0.27f));
  public int spotAlpha = ColorUtils.setAlphaComponent(Color.BLACK, (int) (255 * 0.08f));
  public int noAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 0);

  public ShadowPaints() {
    fillPaint.setColor(ambientAlpha);
    clearPaint.setColor(Color.TRANSPARENT);

    ambientPaint = new Paint(Paint.DITHER_FLAG);
    ambientPaint.setStyle(Paint.Style.FILL);

    // Copies ambientPaint's dither flag and FILL style; later changes to one paint don't reach the
    // other.
    spotPaint = new Paint(ambientPaint);
  }
}
