/*
 * Paints soft shadows onto a Canvas as gradients, one radial for arcs and one linear for
 * rectangles. Both use three tints of one shadow color, set by setShadowColor. Each draw call
 * fills the shared static color and stop arrays, builds a shader from them and draws under the
 * supplied transform matrix between save and restore. Both draw methods change the RectF passed
 * in, so callers see the grown or shifted bounds afterwards.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {

    /**
     * These static arrays are shared by every instance and overwritten on each draw. Only entries
     * 1 and 2 of radialStops ever change, so entries 0 and 3 stay at 0 and 1.
     */
    private static final float[] radialStops = {0.0f, 0.0f, 0.5f, 1.0f};
    private static final int[] radialColors = new int[radialStops.length];
    private static final float[] linearStops = {0.0f, 0.5f, 1.0f};
    private static final int[] linearColors = new int[linearStops.length];

    private final Path arcPath = new Path();
    private final Paint paint;
    private final Paint radialPaint;
    private final Paint linearPaint;
    /**
     * Color 0 is fully transparent, so drawing with this paint leaves no visible mark.
     */
    private Paint clipPaint = new Paint();

    private int startColor;
    private int midColor;
    private int endColor;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int shadowColor) {
        paint = new Paint();
        // Must run after paint is created, because setShadowColor also sets paint's color.
        setShadowColor(shadowColor);
        clipPaint.setColor(0);

        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        // Copies the dither flag and fill style from radialPaint.
        linearPaint = new Paint(radialPaint);
    }

    /**
     * Draws a radial gradient shadow along the arc of {@code oval}. Unless the sweep is
     * negative, the oval is expanded by {@code shadowSize} and the arc's wedge is clipped out.
     */
    public void drawShadowArc(Canvas canvas,
                              Matrix canvasTransformMatrix,
                              RectF oval,
                              int shadowSize,
                              float start,
                              float sweep) {
        // A negative sweep skips the wedge clip and the oval expansion, and uses the tints from
        // strongest to clear instead of the reverse.
        boolean innerShadow = sweep < 0;
        Path arcPath = this.arcPath;
        if (innerShadow) {
            radialColors[0] = 0;  //渐变的起始颜色
            radialColors[1] = this.startColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.endColor;
        } else {
            // The wedge path is built from the oval before it is expanded, so it covers only the
            // original arc area.
            arcPath.rewind();
            arcPath.moveTo(oval.centerX(), oval.centerY());
            arcPath.arcTo(oval,
                    start,
                    sweep);
            arcPath.close();
            // A negative inset grows the caller's rectangle by shadowSize on every side.
            oval.inset(-shadowSize, -shadowSize);
            radialColors[0] = 0x0;  //渐变的起始颜色
            radialColors[1] = this.endColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.startColor;
        }
        // The radius comes from the possibly expanded oval. Returning here leaves the canvas
        // untouched.
        float radius = oval.width() / 2f;
        if (radius <= 0) {
            return;
        }
        // For a radius of 50 and a shadowSize of 10, the stop offset is 1 − 10/50 = 0.8 and the
        // middle stop is 0.8 + 0.2/2 = 0.9. The outer arc then fades from endColor at 0.8 through
        // midColor to startColor at the edge.
        float shadowStopOffset = 1.0f - (shadowSize / radius);
        radialStops[1] = shadowStopOffset;
        radialStops[2] = shadowStopOffset + (1.0f - shadowStopOffset) / 2.0f;

        RadialGradient shader = new RadialGradient(oval.centerX(), oval.centerY(),
                radius,
                radialColors,
                radialStops,
                Shader.TileMode.CLAMP);
        radialPaint.setShader(shader);
        canvas.save();
        canvas.concat(canvasTransformMatrix);

        float yRatio = oval.height() / oval.width();
        // For a circle yRatio is 1, so drawing is not scaled.
        canvas.scale(1.0f, yRatio);

        if (!innerShadow) {
            // Drawing is clipped to exclude the arc's own wedge, so the shadow shows only in the
            // band outside it.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, clipPaint);
        }

        canvas.drawArc(oval, start, sweep, true, radialPaint);
        canvas.restore();
    }

    /**
     * Extends {@code oval} upwards by {@code shadowSize} and fills it with a vertical gradient shadow.
     */
    public void drawShadowRect(Canvas canvas,
                               Matrix canvasTransformMatrix,
                               RectF oval,
                               int shadowSize) {
        // Together with the offset below, this raises the top by shadowSize and keeps the bottom
        // where it was. For top 100, bottom 200 and shadowSize 20, the rectangle becomes top 80,
        // bottom 200.
        oval.bottom += shadowSize;
        oval.offset(0f, -shadowSize);
        // The gradient runs from startColor at the top (alpha 0) to endColor at the bottom (alpha
        // 0x44), so the shadow fades in going downward.
        linearColors[0] = this.startColor;
        linearColors[1] = this.midColor;
        linearColors[2] = this.endColor;
        Shader shader = new LinearGradient(
                oval.left,
                oval.top,
                oval.left,
                oval.bottom,
                linearColors,
                linearStops,
                Shader.TileMode.CLAMP);
        linearPaint.setShader(shader);

        canvas.save();
        canvas.concat(canvasTransformMatrix);

        canvas.drawRect(oval, linearPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * All three tints share shadowColor's RGB and differ only in alpha: end 0x44, mid 0x14 and
     * start 0x00 (fully clear). The plain paint takes the strongest tint.
     */
    public void setShadowColor(int shadowColor) {
        this.endColor = ColorUtils.setAlphaComponent(shadowColor, 0x44);
        this.midColor = ColorUtils.setAlphaComponent(shadowColor, 0x14);
        this.startColor = ColorUtils.setAlphaComponent(shadowColor, 0x0);
        this.paint.setColor(endColor);
    }
}
