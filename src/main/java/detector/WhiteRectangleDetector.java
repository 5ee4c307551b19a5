package detector;

import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.ResultPoint;

/**
 * This class attempts to find and return the four corners of a possibly rotated 2D barcode in
 * an image.
 */
public final class WhiteRectangleDetector {

    private final BitMatrix image;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;
    private final int width;
    private final int height;

    /**
     * Creates a WhiteRectangleDetector that will search around the center of the image for a barcode.
     *
     * @param image binarized image to search
     * @throws NotFoundException if the initial search square does not fit in the image
     */
    public WhiteRectangleDetector(BitMatrix image) throws NotFoundException {
        // The start square has size 10 around the image center.
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Creates a WhiteRectangleDetector that will search in a fixed-size square area
     * around the (x,y) point for a barcode.
     *
     * @param image binarized image to search
     * @param initSize size of the square around the (x,y) point to search
     * @param x center's x component (horizontal)
     * @param y center's y component (vertical)
     * @throws NotFoundException if the square centered at (x, y) does not fit in the image
     */
    public WhiteRectangleDetector(BitMatrix image, int initSize, int x, int y)
            throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();

        // Integer halving: an initSize of 10 gives 5, so the square spans x-5 to x+5 inclusive.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;

        // right and bottom must be strictly below width and height, so every border coordinate is
        // a valid pixel index.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Detects a rotated barcode.
     *
     * @return the barcode's four corner points: top-left, bottom-left, top-right, bottom-right.
     * @throws NotFoundException if 2D barcode is not found
     */
    public ResultPoint[] detect() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean leftValid = false;
        boolean rightValid = false;
        boolean topValid = false;
        boolean bottomValid = false;

        boolean blackPointFound = false;
        boolean sizeExceeded = false;

        // Starts true so the growth loop runs at least once.
        boolean outerBorderFound = true;

        // Grow the rectangle until none of its four borders contains a black pixel
        while (outerBorderFound) {
            outerBorderFound = false;

            // Search the right border
            boolean rightBorderNotWhite = true;
            // The flag is true when the border column holds a black pixel. The border moves out
            // while black is found, or until the first black column has been reached.
            while ((rightBorderNotWhite || !rightValid) && right < width) {
                rightBorderNotWhite = hasBlackInRange(top, bottom, right, false);
                if (rightBorderNotWhite) {
                    right += 1;
                    rightValid = true;
                    outerBorderFound = true;
                } else if (!rightValid) {
                    right += 1;
                }
            }

            // Growing to the image edge aborts the search. The barcode is taken to touch or cross
            // the border.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            // Search the bottom border
            boolean bottomBorderNotWhite = true;
            while ((bottomBorderNotWhite || !bottomValid) && bottom < height) {
                bottomBorderNotWhite = hasBlackInRange(left, right, bottom, true);
                if (bottomBorderNotWhite) {
                    bottom += 1;
                    bottomValid = true;
                    outerBorderFound = true;
                } else if (!bottomValid) {
                    bottom += 1;
                }
            }

            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            // Search the left border
            boolean leftBorderNotWhite = true;
            while ((leftBorderNotWhite || !leftValid) && left >= 0) {
                leftBorderNotWhite = hasBlackInRange(top, bottom, left, false);
                if (leftBorderNotWhite) {
                    left -= 1;
                    leftValid = true;
                    outerBorderFound = true;
                } else if (!leftValid) {
                    left -= 1;
                }
            }

            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // Search the top border
            boolean topBorderNotWhite = true;
            while ((topBorderNotWhite || !topValid) && top >= 0) {
                topBorderNotWhite = hasBlackInRange(left, right, top, true);
                if (topBorderNotWhite) {
                    top -= 1;
                    topValid = true;
                    outerBorderFound = true;
                } else if (!topValid) {
                    top -= 1;
                }
            }

            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            // Any border that moved in this pass forces another pass, because the other borders
            // may now cut through black pixels.
            if (outerBorderFound) {
                blackPointFound = true;
            }
        }

        // Fails if the edge was reached, or if no pass ever grew a border.
        if (sizeExceeded || !blackPointFound) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint blCorner = null;
        ResultPoint tlCorner = null;
        ResultPoint trCorner = null;
        ResultPoint brCorner = null;
        // The horizontal extent bounds the diagonal search at all four corners, even when the
        // rectangle is taller than it is wide.
        int corExtent = right - left;

        // Find a crossing point near the bottom-left of the rectangle
        for (int i = 1; i < corExtent; i++) {
            blCorner = findBorderPoint(left, bottom - i, left + i, bottom);
            if (blCorner != null) {
                break;
            }
        }

        if (blCorner == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Find a crossing point near the top-left of the rectangle
        for (int i = 1; i < corExtent; i++) {
            tlCorner = findBorderPoint(left, top + i, left + i, top);
            if (tlCorner != null) {
                break;
            }
        }

        if (tlCorner == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Find a crossing point near the top-right of the rectangle
        for (int i = 1; i < corExtent; i++) {
            trCorner = findBorderPoint(right, top + i, right - i, top);
            if (trCorner != null) {
                break;
            }
        }

        if (trCorner == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Find a crossing point near the bottom-right of the rectangle
        for (int i = 1; i < corExtent; i++) {
            brCorner = findBorderPoint(right, bottom - i, right - i, bottom);
            if (brCorner != null) {
                break;
            }
        }

        if (brCorner == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        float blX = blCorner.getX();
        float blY = blCorner.getY();
        float brX = brCorner.getX();
        float brY = brCorner.getY();
        float trX = trCorner.getX();
        float trY = trCorner.getY();
        float tlX = tlCorner.getX();
        float tlY = tlCorner.getY();

        // The one-pixel nudges depend on whether the bottom-right point lies left of the image's
        // horizontal center. The result order is top-left, bottom-left, top-right, bottom-right.
        if (brX < width / 2.0f) {
            return new ResultPoint[]{
                    new ResultPoint(tlX - 1, tlY + 1),
                    new ResultPoint(blX + 1, blY + 1),
                    new ResultPoint(trX - 1, trY - 1),
                    new ResultPoint(brX + 1, brY - 1)};
        } else {
            return new ResultPoint[]{
                    new ResultPoint(tlX + 1, tlY + 1),
                    new ResultPoint(blX + 1, blY - 1),
                    new ResultPoint(trX - 1, trY + 1),
                    new ResultPoint(brX - 1, brY - 1)};
        }
    }

    /**
     * Checks whether a segment of pixels contains a pixel of black color.
     *
     * @param start min value of the scanned coordinate
     * @param end max value of the scanned coordinate
     * @param fixed value of fixed coordinate
     * @param horizontal set to true if scan must be horizontal, false if vertical
     * @return true if a black pixel was found
     */
    private boolean hasBlackInRange(int start, int end, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int x = start; x <= end; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = start; y <= end; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds a candidate point for barcode's corner on the diagonal
     * starting from "from" and going towards "to".
     *
     * @param fromX x component of the starting coordinate
     * @param fromY y component of the starting coordinate
     * @param toX x component of the end coordinate
     * @param toY y component of the end coordinate
     * @return first black point on the way, or null if not found
     */
    private ResultPoint findBorderPoint(float fromX, float fromY, float toX, float toY) {

        float dx = (fromX - toX);
        float dy = (fromY - toY);

        // Number of steps between the two points
        float maxSize = (float) Math.sqrt(dx * dx + dy * dy);
        int size = MathUtils.round(maxSize);

        // When size is 0 the loop never runs, so the division result is never used.
        float dxIter = (toX - fromX) / size;
        float dyIter = (toY - fromY) / size;

        // The end point itself (i == size) is never sampled.
        for (int i = 0; i < size; i++) {
            int x = MathUtils.round(i * dxIter + fromX);
            int y = MathUtils.round(i * dyIter + fromY);
            // Treats a pixel for which image.get returns true as black, as hasBlackInRange does.
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }

        return null;
    }

}
