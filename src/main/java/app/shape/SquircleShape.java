/*
 * Generates closed SVG path strings for rounded rectangles in a 1024-unit box: four straight edges
 * joined by cubic Bézier corners whose radius, curvature and height come from the constructor
 * ratios. Only ROUND_SHAPE and SQUARE_SHAPE are exposed through ALL_SHAPES. buildPathData
 * recomputes the geometry fields on every call, overwriting the previous values.
 */
package app.shape;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * This class creates SVG path data for shapes ranging from "square with rounded corners"
 * (squircle) to round (circle).
 */
public final class SquircleShape {

    public static SquircleShape ROUND_SHAPE;

    public static SquircleShape SQUARE_SHAPE;

    public static SquircleShape[] ALL_SHAPES;

    static {
        // 4/3*(sqrt(2)-1) ≈ 0.552 is the usual handle length for a Bézier quarter circle; since
        // control points sit radius*controlFactor from the edge end, the handles get that length,
        // and ROUND_SHAPE, whose radius is half the size, approximates a circle.
        float controlFactor = (float) (1 - (Math.sqrt(2) - 1) * (4f / 3f));
        ROUND_SHAPE = new SquircleShape(1f, controlFactor, 1f);
        // Further shape variants are built but not kept
        new SquircleShape(0.5f, controlFactor, 1f);
        SQUARE_SHAPE = new SquircleShape(1f / 6f, controlFactor, 1f);
        new SquircleShape(1f, 0.15f, 1f);
        new SquircleShape(1f / 6f, controlFactor, 0.875f);
        new SquircleShape(1f, 0f, 0.875f);
        ALL_SHAPES = new SquircleShape[] {
                ROUND_SHAPE, SQUARE_SHAPE
        };
    }

    // Path geometry, computed in a reference size of 1024 units.
    private RectF bounds = new RectF();
    private PointF[] anchorPoints = new PointF[8];
    private PointF[] controlPoints = new PointF[8];
    private float radius = 0;

    private float size = 1024f;
    private float controlFactor, radiusRatio, heightRatio;

    private SquircleShape(float radiusRatio, float controlFactor, float heightRatio) {
        this.controlFactor = controlFactor;
        this.radiusRatio = radiusRatio;
        this.heightRatio = heightRatio;
    }

    public final String buildPathData() {
        // radiusRatio is relative to half the size, so 1 gives radius 512 and 1/6 gives about
        // 85.3; heightRatio 0.875 gives height 896, centred as 64..960, while x always spans
        // 0..1024.
        radius = size * radiusRatio / 2f;
        float height = size * heightRatio;
        bounds.set((size - size) / 2, (size - height) / 2,
                (size + size) / 2, (size + height) / 2);
        // Anchors mark where each straight edge meets a corner, going up the left side, along the
        // top, down the right and back along the bottom; with radius 512, neighbouring pairs
        // coincide and the straight runs have zero length.
        anchorPoints[0] = new PointF(bounds.left,   bounds.bottom - radius);
        anchorPoints[1] = new PointF(bounds.left,   bounds.top + radius);
        anchorPoints[2] = new PointF(bounds.left + radius, bounds.top);
        anchorPoints[3] = new PointF(bounds.right - radius, bounds.top);
        anchorPoints[4] = new PointF(bounds.right,  bounds.top + radius);
        anchorPoints[5] = new PointF(bounds.right,  bounds.bottom - radius);
        anchorPoints[6] = new PointF(bounds.right - radius, bounds.bottom);
        anchorPoints[7] = new PointF(bounds.left + radius, bounds.bottom);

        controlPoints[0] = new PointF(bounds.left,  bounds.bottom - radius * controlFactor);
        controlPoints[1] = new PointF(bounds.left,  bounds.top + radius * controlFactor);
        controlPoints[2] = new PointF(bounds.left + radius * controlFactor, bounds.top);
        controlPoints[3] = new PointF(bounds.right - radius * controlFactor, bounds.top);
        controlPoints[4] = new PointF(bounds.right, bounds.top + radius * controlFactor);
        controlPoints[5] = new PointF(bounds.right, bounds.bottom - radius * controlFactor);
        controlPoints[6] = new PointF(bounds.right - radius * controlFactor, bounds.bottom);
        controlPoints[7] = new PointF(bounds.left + radius * controlFactor, bounds.bottom);

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("M ").append(anchorPoints[0].x).append(",").append(anchorPoints[0].y).append(" ");
        // Each odd index draws a straight line to its anchor, then a corner curve to the next one;
        // at i = 7 the modulo wraps to index 0, so the last corner ends at the start point before
        // Z.
        for (int i = 1; i < anchorPoints.length; i = i + 2) {
            pathBuilder.append("L ").append(anchorPoints[i].x).append(",").append(anchorPoints[i].y).append(" ");
            pathBuilder.append("C ")
                    .append(controlPoints[i].x).append(",").append(controlPoints[i].y).append(" ")
                    .append(controlPoints[(i + 1) % 8].x).append(",")
                    .append(controlPoints[(i + 1) % 8].y).append(" ")
                    .append(anchorPoints[(i + 1) % 8].x).append(",")
                    .append(anchorPoints[(i + 1) % 8].y).append(" ");
        }
        pathBuilder.append("Z");
        return pathBuilder.toString();
    }
}
