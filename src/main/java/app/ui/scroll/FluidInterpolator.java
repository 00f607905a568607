/*
 * Eases animation progress along a viscous-fluid curve: a slow start, steepest at input 1/8, then
 * an exponential settle to 1.
 */
package app.ui.scroll;

import android.view.animation.Interpolator;

/**
 * <p> 粘性流体插值器 </p>
 */
public class FluidInterpolator implements Interpolator {
    private final static float scale;
    private final static float offset;

    static {
        // 归一化，使输入1时输出为1
        scale = 1f / viscousFluid(1f);
        // scale * viscousFluid(1) is 1 up to float rounding, so offset only absorbs that rounding;
        // input 0 maps to 0 and skips the offset.
        offset = 1f - scale * viscousFluid(1f);
    }

    private static float viscousFluid(float x) {
        float VISCOUS_FLUID_SCALE = 8.0f;
        x *= VISCOUS_FLUID_SCALE;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = (float) Math.exp(-1);
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x;
    }

    @Override
    public float getInterpolation(float input) {
        final float interpolated = scale * viscousFluid(input);
        return interpolated > 0 ? interpolated + offset : interpolated;

    }
}
