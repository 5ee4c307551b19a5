/*
 * Paints a rectangle with a horizontal, repeating multicolour gradient whose colour list runs out
 * and back, so its two ends match. The constructor installs a shader factory, and the drawable
 * calls it with its size. The factory builds a LinearGradient for that size and keeps it in its
 * fields. Replacing the factory from outside is refused.
 */
package app.editor.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RainbowDrawable extends PaintDrawable {
    public RainbowDrawable() {
        setShape(new RectShape());
        // super is called directly because this class's own setShaderFactory always throws.
        super.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            // Sentinels of -1 never equal a real size, so the first resize always builds a
            // gradient.
            private int cachedWidth = -1;
            private int cachedHeight = -1;
            private double cachedAngle = -1.0;
            @Nullable
            private LinearGradient cachedGradient = null;

            @Override
            @NotNull
            public final Shader resize(int width, int height) {
                LinearGradient linearGradient = cachedGradient;
                if (linearGradient == null || width != cachedWidth || cachedHeight != height || cachedAngle != 0.0d) {
                    double angle = Math.toRadians(0.0d);
                    // With an angle of 0, cos is 1 and sin is 0, so for a 200 by 50 drawable the
                    // gradient runs from (0,0) to (200,0), spanning exactly the width.
                    float x1 = (float) (width * Math.cos(angle));
                    float y1 = (float) (height * Math.sin(angle));
                    // Eleven colours pair with eleven stops at 0.1 steps, and REPEAT tiles the
                    // pattern past the end point.
                    linearGradient = new LinearGradient(0.0f, 0.0f, x1, y1, new int[]{
                            Color.parseColor("#FFCE04"),
                            Color.parseColor("#FF5D4A"),
                            Color.parseColor("#FF2877"),
                            Color.parseColor("#BE319F"),
                            Color.parseColor("#413BF4"),
                            Color.parseColor("#1C7AEF"),
                            Color.parseColor("#413BF4"),
                            Color.parseColor("#BE319F"),
                            Color.parseColor("#FF2877"),
                            Color.parseColor("#FF5D4A"),
                            Color.parseColor("#FFCE04"),
                    }, new float[]{0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f},
                            Shader.TileMode.REPEAT);
                    cachedWidth = width;
                    cachedHeight = height;
                    cachedGradient = linearGradient;
                }
                return linearGradient;
            }
        });
    }

    @Override
    public void setShaderFactory(@Nullable ShapeDrawable.ShaderFactory shaderFactory) {
        throw new UnsupportedOperationException();
    }
}
