/*
 * Prepares launcher icons: fetches an icon through LauncherApps, reads activity labels from
 * PackageManager, and draws icons centred on a canvas. For bitmap icons, drawCenteredIcon measures
 * how far the opaque artwork sits from each edge and classifies the outline. It then shrinks the
 * image so its visible part fills a shape-dependent fraction of the target size. Other drawables
 * are stretched to that size, and createIconBitmap runs the drawing into a fresh square bitmap.
 */
package app.launcher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.DisplayMetrics;

public final class IconUtils {
    /**
     * Alpha of 240 or more out of 255 counts as artwork, so faint anti-aliased fringes are treated
     * as empty.
     */
    static final class AlphaCheck {
        static boolean isOpaque(Bitmap bitmap, int x, int y) {
            return Color.alpha(bitmap.getPixel(x, y)) >= 240;
        }
    }

    /**
     * Takes the first user profile whose hashCode is 0 (null if none), resolves the component with
     * the fixed package and class names for that profile, and returns its icon at XXXHIGH density,
     * or null when nothing resolves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getLauncherIcon(Context context) {
        LauncherApps launcherapps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        UserManager usermanager = (UserManager) context.getSystemService(Context.USER_SERVICE);

        LauncherActivityInfo launcheractivityinfo;
        UserHandle userhandle = null;

        for (UserHandle userhandle1 : usermanager.getUserProfiles()) {
            if (userhandle1.hashCode() != 0) {
                continue;
            }

            userhandle = userhandle1;
            break;
        }

        launcheractivityinfo = launcherapps.resolveActivity(
                new Intent().setClassName("notValid", "notValid"),
                userhandle);

        if (launcheractivityinfo != null) {
            return launcheractivityinfo.getIcon(DisplayMetrics.DENSITY_XXXHIGH);
        }

        return null;
    }

    /**
     * Vertical placement reuses the canvas width, so icons are centred on both axes only on a
     * square canvas.
     */
    public static void drawCenteredIcon(Drawable drawable, Canvas canvas, float adaptiveSize) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            int canvasWidth = canvas.getWidth();
            int width = bd.getBitmap().getWidth();
            int height = bd.getBitmap().getHeight();

            // First depth where each inward probe meets an opaque pixel, clockwise from the left:
            // 0 left-middle, 1 top-left diagonal, 2 top-middle, 3 top-right, 4 right-middle, 5
            // bottom-right, 6 bottom-middle, 7 bottom-left; -1 means no hit yet.
            int[] edgeDistances = new int[] { -1, -1, -1, -1, -1, -1, -1, -1 };
            int depth = 0;
            // Each pass moves every probe one pixel inward, up to half the width, and the loop
            // stops early once all eight probes have a hit.
            while (depth < width / 2) {
                if (edgeDistances[0] == -1 && AlphaCheck.isOpaque(bd.getBitmap(), depth, height / 2)) {
                    edgeDistances[0] = depth;
                }
                if (edgeDistances[1] == -1 && AlphaCheck.isOpaque(bd.getBitmap(), depth, depth)) {
                    edgeDistances[1] = depth;
                }
                if (edgeDistances[2] == -1 && AlphaCheck.isOpaque(bd.getBitmap(), width / 2, depth)) {
                    edgeDistances[2] = depth;
                }
                if (edgeDistances[3] == -1 && AlphaCheck.isOpaque(bd.getBitmap(), (width - 1) - depth, depth)) {
                    edgeDistances[3] = depth;
                }
                if (edgeDistances[4] == -1 && AlphaCheck.isOpaque(bd.getBitmap(), (width - 1) - depth, height / 2)) {
                    edgeDistances[4] = depth;
                }
                if (edgeDistances[5] == -1 && AlphaCheck.isOpaque(bd.getBitmap(), (width - 1) - depth, (height - 1) - depth)) {
                    edgeDistances[5] = depth;
                }
                if (edgeDistances[6] == -1 && AlphaCheck.isOpaque(bd.getBitmap(), width / 2, (height - 1) - depth)) {
                    edgeDistances[6] = depth;
                }
                if (edgeDistances[7] == -1 && AlphaCheck.isOpaque(bd.getBitmap(), depth, (height - 1) - depth)) {
                    edgeDistances[7] = depth;
                }

                boolean anyMissing = true;
                for (int d : edgeDistances) {
                    if (d == -1) {
                        anyMissing = true;
                        break;
                    } else {
                        anyMissing = false;
                    }
                }
                if (!anyMissing) {
                    break;
                }
                depth++;
            }
            // A probe without a hit takes the mean of its two ring neighbours, e.g. top-right (3)
            // between top 20 and right 10 becomes 15; the +8 lets index 0 wrap around to 7.
            for (int d = 0; d < edgeDistances.length; d++) {
                if (edgeDistances[d] == -1) {
                    edgeDistances[d] = (edgeDistances[(d + 8 + 1) % 8] + edgeDistances[(d + 8 - 1) % 8]) / 2;
                }
            }

            // Margins are bucketed in twelfths of the intrinsic width: at 192 px a bucket is 16
            // px, so margins of 20 and 30 both count as 1.
            int tries = 12;
            int sizeInTries = bd.getIntrinsicWidth() / tries;
            int startShape = -1;
            int leftTries = edgeDistances[0] / sizeInTries;
            int topTries = edgeDistances[2] / sizeInTries;
            int rightTries = edgeDistances[4] / sizeInTries;
            int bottomTries = edgeDistances[6] / sizeInTries;
            int leftTopTries = edgeDistances[1] / sizeInTries;
            int rightTopTries = edgeDistances[3] / sizeInTries;
            int rightBottomTries = edgeDistances[5] / sizeInTries;
            int leftBottomTries = edgeDistances[7] / sizeInTries;
            float tolerance = 0.1f;
            float inexactWidth = (bd.getIntrinsicWidth() - edgeDistances[0] - edgeDistances[4]);
            float inexactHeight = (bd.getIntrinsicHeight() - edgeDistances[2] - edgeDistances[6]);
            // wh is the opaque width over the opaque height, minus 1: 0 for square, positive when
            // wider.
            float wh = (inexactWidth / inexactHeight) - 1;
            float circleTolerance = 0.21f;
            float circleSize = 1.05f;

            if (leftTries == rightTries && topTries == bottomTries && Math.abs(wh) < circleTolerance) {
                // Symmetric outline: count diagonal edge points within the scaled radius
                int center = bd.getIntrinsicWidth() / 2;
                // The radius is the larger half-extent widened by 5%: centre 96 and smallest
                // margin 8 give 88*1.05 = 92.
                int radius = (int) ((center - Math.min(edgeDistances[0], edgeDistances[2])) * circleSize);
                int close = 0;
                for (int i = 0; i < 4; i++) {
                    // A diagonal probe sits offset in from the centre on both axes, so its
                    // distance is offset*sqrt(2): margin 30 gives 93 (outside 92), margin 34 gives
                    // 87 (inside); three or more inside mean a circle.
                    int distanceOffset = center - edgeDistances[2 * i + 1];
                    int distance = (int) Math.sqrt
                            (distanceOffset * distanceOffset + distanceOffset * distanceOffset);
                    if (distance <= radius) {
                        close++;
                    }
                }
                boolean isCircle = close > 2;
                startShape = isCircle ? 1 : 0;
            } else {
                // Elongated outline: pick by the longer axis
                if (Math.abs(wh) > tolerance) {
                    // Picks 3 when the horizontal margins outweigh the vertical ones in buckets,
                    // else 2; within 10% of square, startShape stays -1 and the default sizes
                    // apply.
                    if (leftTries + rightTries > topTries + bottomTries) {
                        startShape = 3;
                    } else {
                        startShape = 2;
                    }
                }
            }

            // Target fraction of the target size for the opaque extent: 9/12 for shape 0, 11/12
            // for a circle, 10/12 by default; shapes 2 and 3 swap 11/12 and 8/12 between this
            // table and realSize, so which applies depends on the measured axis.
            float startShapeSize;
            switch(startShape) {
                case 0:
                    startShapeSize = (9f / 12f);
                    break;
                case 1:
                    startShapeSize = (11f / 12f);
                    break;
                case 2:
                    startShapeSize = (11f / 12f);
                    break;
                case 3:
                    startShapeSize = (8f / 12f);
                    break;
                default:
                    startShapeSize = (10f / 12f);
                    break;
            }

            float realSize;
            float realSizeX = (bd.getIntrinsicWidth() - edgeDistances[0] - edgeDistances[4]) / (float) bd.getIntrinsicWidth();
            switch(startShape) {
                case 0:
                    realSize = (9f / 12f);
                    break;
                case 1:
                    realSize = (11f / 12f);
                    break;
                case 2:
                    realSize = (8f / 12f);
                    break;
                case 3:
                    realSize = (11f / 12f);
                    break;
                default:
                    realSize = (10f / 12f);
                    break;
            }

            int drawSize;
            float realSizeY = (bd.getIntrinsicHeight() - edgeDistances[2] - edgeDistances[6]) / (float) bd.getIntrinsicHeight();
            // Scales the larger opaque fraction to its target, horizontal with startShapeSize,
            // vertical with realSize; a circle with realSizeY 0.95 gives 0.917/0.95 ≈ 0.965.
            float insetScaleX = realSizeX > realSizeY ? startShapeSize / realSizeX : realSize / realSizeY;

            // Scales within 5% of 1, or above 1, keep the full adaptiveSize, so nothing is drawn
            // larger than adaptiveSize: 0.965 stays full size, while 0.75 draws at 75%.
            int isShrunk = Math.abs(insetScaleX - 1.0f) < 0.05f || insetScaleX > 1.0f ? 0 : 1;

            if (isShrunk != 0) {
                drawSize = (int) (adaptiveSize * insetScaleX);
            } else {
                drawSize = (int) adaptiveSize;
            }

            Paint paintFilter = new Paint();
            paintFilter.setFilterBitmap(true);
            // Canvas 192 and drawSize 144 give the square 24..168 on both axes.
            int offset = (canvasWidth - drawSize) / 2;
            canvas.drawBitmap(bd.getBitmap(), null, new Rect(offset, offset, (drawSize + canvasWidth) / 2, (drawSize + canvasWidth) / 2), paintFilter);

            canvas.save();
        } else {
            // Other drawables are not trimmed; their bounds are exactly adaptiveSize, centred the
            // same way.
            int offset = (int) ((canvas.getWidth() - adaptiveSize) / 2);
            drawable.setBounds(offset, offset, (int) ((adaptiveSize + canvas.getWidth()) / 2), (int) ((adaptiveSize + canvas.getWidth()) / 2));
            drawable.draw(canvas);
        }
    }

    /**
     * Draws a non-adaptive icon into a new size × size bitmap, centred and sized by
     * drawCenteredIcon.
     */
    public static Bitmap createIconBitmap(int size, Context context, Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawCenteredIcon(icon, new Canvas(bitmap), size);
        return bitmap;
    }

    /**
     * Returns null after printing the stack trace when the component is not found.
     */
    public static String getActivityLabel(Context context, String pkg, String activity){
        String label = null;

        try {
            ComponentName componentname = new ComponentName(
                pkg,
                activity
            );

            PackageManager packagemanager = context.getPackageManager();
            label = packagemanager.getActivityInfo(componentname, 0).loadLabel(packagemanager).toString();
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
        }

        return label;
    }
}
