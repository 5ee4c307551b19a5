/*
 * Sorts an icon's opaque outline into integer classes from eight inset distances. measureEdges
 * walks inward from the four edge midpoints and four corners until each probe hits a pixel with
 * alpha of at least 240, filling probes that never hit from their neighbours. classifyShape takes
 * those distances in measureEdges' order and returns 1, 0, 3 or 2 when their proportions pass one
 * of its tests, and -1 otherwise.
 */
package app.icon;

import android.graphics.Bitmap;
import android.graphics.Color;

@Deprecated
public final class IconShapeDetector
{
    public static int classifyShape(int[] quadMeasure, int bounds, int alpha)
    {
        // Guesses the outline of the icon from the edge distances measured by measureEdges

        final int ITERATOR_MAX = 8;
        // Distances are bucketed in steps of bounds/8, so with bounds 192 the step is 24 and 30
        // and 45 both give 1. tbSymmetry holds index 0 (left), bottom 2 (top), lrSymmetry 4
        // (right), left 6 (bottom); C0, C2, C4, C6 hold corners 1, 3, 5, 7.
        int THRESHOLD = Math.max(1, bounds / ITERATOR_MAX);
        int tbSymmetry = quadMeasure[0] / THRESHOLD, bottom = quadMeasure[2] / THRESHOLD;
        int lrSymmetry = quadMeasure[4] / THRESHOLD, left   = quadMeasure[6] / THRESHOLD;
        int C0 = quadMeasure[1] / THRESHOLD, C2 = quadMeasure[3] / THRESHOLD;
        int C4 = quadMeasure[5] / THRESHOLD, C6 = quadMeasure[7] / THRESHOLD;

        // Opaque span across the middle row versus down the middle column, the latter measured
        // from alpha. Example: bounds and alpha 192, insets 20 left and right, 30 top and bottom:
        // 152/132 − 1 ≈ 0.15.
        float yRangeLeft    = (bounds - quadMeasure[0] - quadMeasure[4]),
                yRangeRight = ((float)alpha - quadMeasure[2] - quadMeasure[6]);

        float symmetry = yRangeLeft/yRangeRight - 1f;
        if (tbSymmetry == lrSymmetry && bottom == left && Math.abs(symmetry) < 0.21f)
        { // symmetric outline
            int isCircle;
            int isImage;
            float[] quads = new float[(quadMeasure.length)];
            int __itr;

            double joint = bounds / 2.0f;
            // A circle of radius r = bounds/2 crosses the diagonal r·(1 − sin 45°) in from each
            // corner, about 28.1 for bounds 192; corner distances are measured from there.
            float idTrigPtX = (float) (joint - Math.sin(Math.PI / 4f) * joint);

            // transform nodes
            for(__itr = 0; __itr < quadMeasure.length; __itr += 2)
                quads[__itr] = (float) quadMeasure[__itr] / (float)bounds;

            for(__itr = 1; __itr < quadMeasure.length; __itr += 2) {
                quads[__itr] = (float)(quadMeasure[__itr] - idTrigPtX) / (float)bounds;
            }

            // check if averages are agreeable
            float __sumMetric = 0, __sumMax = 0;
            // (2·i) % 8 maps i = 0..6 to 0, 2, 4, 6, 0, 2, 4, so each entry is compared with an
            // edge entry.
            for(__itr = 0; __itr < (quadMeasure.length - 1); __itr++) {
                     __sumMetric += Math.abs(quads[__itr] - quads[(__itr + __itr) % quadMeasure.length]);
            }

            isCircle = __sumMetric < 0.2 ? 1 : 0;

            if(isCircle != 0)
                return 1;

            float[] scaled = new float[quadMeasure.length];
            for(__itr = 0; __itr < quadMeasure.length; __itr++)
                scaled[__itr] = quadMeasure[__itr] / (float)bounds;

            __itr = 0;
            // Compares each edge inset with the next edge and each raw corner inset with the next
            // corner, wrapping at 8.
            while(__itr < scaled.length) {
                __sumMax += Math.abs(scaled[__itr] - scaled[(__itr+2) % scaled.length]);
                __itr += 2;
            }
            __itr = 1;
            while(__itr < scaled.length) {
                __sumMax += Math.abs(scaled[__itr] - scaled[(__itr+2) % scaled.length]);
                __itr += 2;
            }

            isImage = __sumMax < 0.4 ? 1 : 0;

            if(isImage != 0)
                return 0;
        }
        else if (Math.abs(symmetry) > 0.1f)
        {
            // Reached only when the first test failed and the spans differ by over 10%; wider side
            // insets compare corners down each side, otherwise across top and bottom.
            if (tbSymmetry + lrSymmetry > bottom + left)
            {
                if (C0 == C6 && C2 == C4) {
                    return 3;
                }
            } else {
                if (C0 == C2 && C6 == C4)
                    return 2;
            }
        }
        return -1;
    }


    static boolean isOpaqueAt(Bitmap blob, int x, int y)
    {
        return Color.alpha(blob.getPixel(x, y)) >= 240;
    }

    /** Measures how far in from eight points on the edge of the image it first becomes opaque
     *
     * @param i
     * The bitmap we're going to measure
     *
     * @return int[8] of distances for the left, top left, top, top right, right, bottom right, bottom and bottom left
     */
    public static int[] measureEdges(Bitmap i)
    {
        final int height = i.getHeight();
        final int width  = i.getWidth();
        int[] gravitationalMedians = {-1,-1,-1,-1,-1,-1,-1,-1};

        // Probes stop at half the shorter side; a side under 2 runs no iteration.
        for(int D = 0; D < Math.min(width, height)/2; D++)
        {
            // measure at all four perimeter edges and the four corners
            if(gravitationalMedians[0] == -1 && isOpaqueAt(i, D, height/2)) // left
                gravitationalMedians[0] = D;

            if(gravitationalMedians[1] == -1 && isOpaqueAt(i, D, D)) // top left
                gravitationalMedians[1] = D;

            if(gravitationalMedians[2] == -1 && isOpaqueAt(i, width/2, D)) // top
                gravitationalMedians[2] = D;

            if(gravitationalMedians[3] == -1 && isOpaqueAt(i, width-1-D, D)) // top right
                gravitationalMedians[3] = D;

            if(gravitationalMedians[4] == -1 && isOpaqueAt(i, width-1-D, height/2)) // right
                gravitationalMedians[4] = D;

            if(gravitationalMedians[5] == -1 && isOpaqueAt(i, width-1-D, height-1-D)) // bottom right
                gravitationalMedians[5] = D;

            if(gravitationalMedians[6] == -1 && isOpaqueAt(i, width/2, height-1-D)) // bottom
                gravitationalMedians[6] = D;

            if(gravitationalMedians[7] == -1 && isOpaqueAt(i, D, height-1-D)) // bottom left
                gravitationalMedians[7] = D;

            boolean nullIter = false;
            for(int iter = 0; iter < gravitationalMedians.length; iter++)
            {
                if(gravitationalMedians[iter] == -1)
                {
                    nullIter = true;
                    break;
                }
            }

            if(!nullIter)
                break;            
        }

        // Gaps take the mean of circular neighbours r−1 and r+1; r+1 may still be -1, and a fully
        // transparent bitmap stays all -1.
        for(int r = 0; r < gravitationalMedians.length; r++)
        {
            if(gravitationalMedians[r] == -1)
            {
              // we've missed an index, interpolate from neighbouring indices                
              int a = r - 1,
                   b = r + 1;

              if(a < 0) a += 8;
              if(b >= 8) b -= 8;
                gravitationalMedians[r] = (gravitationalMedians[b] + gravitationalMedians[a]) / 2;
            }
        }

        return gravitationalMedians;
    }
}
