/*
 * Reads a small per-channel arithmetic program from shader XML and runs it over a bitmap icon's
 * pixels. parseShader turns each three-attribute exec tag into a ShaderOp through parseOp and
 * wraps the list in ShaderBuffers, whose ShaderFlags decide which working arrays allocate creates.
 * applyShader splits the bitmap into float alpha, red, green and blue planes, runs the ops in
 * order into mask and result planes, then clamps and repacks the result planes into a new bitmap.
 * Both entry points are static synchronized on the class, so two calls cannot use the arrays of
 * one ShaderBuffers at the same time.
 */
package app.icon;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.drawables.LayeredDrawable;

/** Holds the Shader program for icon transformations
 *
 Asm-style transformations - apply simple formulae between color values.

 Each instruction is an exec tag with a Target, a Mode and a Value:
 (Target) = (Target) Mode (Value)

 Supports: Write, Add, Subtract, Multiply, Divide
 */
@Deprecated
final class IconShaders {
    private final static String TAG = "IconShader";

    /**
     * One decoded instruction: destKind and destIndex pick the plane written, sourceKind picks the
     * plane set the operand comes from, and operandKind with operandIndex or constant says what is
     * read from it. An opcode of OP_SHADER_NORMAL marks an op that applyShader and ShaderFlags
     * both skip.
     */
    static final class ShaderOp {
        /* No operation, the op is skipped */
        static final int OP_SHADER_NORMAL       = 0;

        static final int OP_SHADER_M_NORMAL     = 1; /* write */
        static final int OP_SHADER_M_MUL        = 2;
        static final int OP_SHADER_M_DIV        = 3;
        static final int OP_SHADER_M_ADD        = 4;
        static final int OP_SHADER_M_SUB        = 5;

        /**
         * Channel indices double as the first index into every float[4][len] plane array, which
         * applyShader fills in alpha, red, green, blue order.
         */
        static final int OP_ROLE_ALPHA         = 0;
        static final int OP_ROLE_RED           = 1;
        static final int OP_ROLE_GREEN         = 2;
        static final int OP_ROLE_BLUE          = 3;

        /**
         * Plane-set selectors for sourceKind and destKind: OP_ADDR_I reads the planes unpacked
         * from the bitmap, OP_ADDR_B the mask planes and OP_ADDR_O the result planes. Their
         * numbers overlap the operand kinds below, which live in operandKind instead, so the two
         * groups must not be mixed.
         */
        static final int OP_ADDR_I             = 0;
        static final int OP_ADDR_B             = 1;
        static final int OP_ADDR_O             = 2;

        /* Weighted mean of the source planes, a scalar */
        static final int OP_ADDR_MEAN          = 0;
        /* Per-pixel average of the colour planes */
        static final int OP_ADDR_AVERAGE       = 1;
        /* A single plane of the source */
        static final int OP_ADDR_ROLE          = 2;
        /* A constant value */
        static final int OP_ADDR_IMMEDIATE     = 3;


        final int opcode;
        final int destKind;
        final int destIndex;
        final int sourceKind;
        final int operandKind;
        final int operandIndex;
        final float constant;

        ShaderOp(int opcode, int destKind, int destIndex, int sourceKind, int operandKind, int operandIndex, float constant) {
            this.opcode = opcode;
            this.destKind = destKind;
            this.destIndex = destIndex;
            this.sourceKind = sourceKind;
            this.operandKind = operandKind;
            this.operandIndex = operandIndex;
            this.constant = constant;
        }
    }


    /** Parse a shader op */
    private static ShaderOp parseOp(final String dest, final String mod, final String value) {
        // Defaults describe a no-op reading source alpha into result alpha; any field not reached
        // before a parse error keeps these values, which has no effect because the op is then
        // marked OP_SHADER_NORMAL.
        float constant = 0.0f;
        int opcode = ShaderOp.OP_SHADER_NORMAL;
        int destKind    = ShaderOp.OP_ADDR_O;
        int destIndex   = ShaderOp.OP_ROLE_ALPHA;
        int sourceKind  = ShaderOp.OP_ADDR_I;
        int operandKind = ShaderOp.OP_ADDR_ROLE;
        int operandIndex = ShaderOp.OP_ROLE_ALPHA;

        try
        {
            // Only the first character of m counts, so m="Multiply" parses the same as m="M"; a
            // null attribute or an empty string throws and lands in the catch below.
            switch (mod.charAt(0))
            {
                case 'A':
                    opcode = ShaderOp.OP_SHADER_M_ADD;
                    break;
                case 'W':
                    opcode = ShaderOp.OP_SHADER_M_NORMAL;
                    break;
                case 'M':
                    opcode = ShaderOp.OP_SHADER_M_MUL;
                    break;
                case 'D':
                    opcode = ShaderOp.OP_SHADER_M_DIV;
                    break;
                case 'S':
                    opcode = ShaderOp.OP_SHADER_M_SUB;
                    break;
                default:
                    throw new Exception();
            }

            // The destination is two characters, plane set then channel; only O and B are
            // accepted, so the unpacked source planes are never written. For example t="BG"
            // targets the mask green plane.
            switch (dest.charAt(0))
            {
                case 'O':
                    destKind = ShaderOp.OP_ADDR_O;
                    break;
                case 'B':
                    destKind = ShaderOp.OP_ADDR_B;
                    break;
                default:
                    throw new Exception();
            }

            switch (dest.charAt(1))
            {
                case 'R':
                    destIndex = ShaderOp.OP_ROLE_RED;
                    break;
                case 'G':
                    destIndex = ShaderOp.OP_ROLE_GREEN;
                    break;
                case 'B':
                    destIndex = ShaderOp.OP_ROLE_BLUE;
                    break;
                case 'A':
                    destIndex = ShaderOp.OP_ROLE_ALPHA;
                    break;
                default:
                    throw new Exception();
            }

            boolean valueParsed = true;
            switch (value.charAt(0)) {
                case 'O':
                    sourceKind = ShaderOp.OP_ADDR_O;
                    break;
                case 'B':
                    sourceKind = ShaderOp.OP_ADDR_B;
                    break;
                case 'I':
                    // default
                    break;
                default:
                    constant = Float.parseFloat(value);
                    operandKind = ShaderOp.OP_ADDR_IMMEDIATE;
                    valueParsed = false;
                    break;
            }

            if (valueParsed) {
                // The second character picks one channel (R, G, B, A), the per-pixel colour
                // average (I) or the alpha-weighted scalar mean (H). So v="IH" reads one number
                // for the whole image, while v="OI" reads a plane averaged from the current
                // result.
                switch (value.charAt(1))
                {
                    case 'R':
                        operandKind = ShaderOp.OP_ADDR_ROLE;
                        operandIndex = ShaderOp.OP_ROLE_RED;
                        break;
                    case 'G':
                        operandKind = ShaderOp.OP_ADDR_ROLE;
                        operandIndex = ShaderOp.OP_ROLE_GREEN;
                        break;
                    case 'B':
                        operandKind = ShaderOp.OP_ADDR_ROLE;
                        operandIndex = ShaderOp.OP_ROLE_BLUE;
                        break;
                    case 'A':
                        operandKind = ShaderOp.OP_ADDR_ROLE;
                        operandIndex = ShaderOp.OP_ROLE_ALPHA;
                        break;
                    case 'I':
                        operandKind = ShaderOp.OP_ADDR_AVERAGE;
                        break;
                    case 'H':
                        operandKind = ShaderOp.OP_ADDR_MEAN;
                        break;
                    default:
                        throw new Exception();
                }
            }
        }
        catch (Exception s)
        {
            // The op is still returned after a parse error, marked as a no-op, so one bad tag does
            // not drop the rest of the program.
            Log.e(TAG, "Can't parse icon shader", s);
            opcode = ShaderOp.OP_SHADER_NORMAL;
        }

        return new ShaderOp(opcode, destKind, destIndex, sourceKind, operandKind, operandIndex, constant);
    }


    /** An assembly program */
    static final class ShaderBuffers
    {
        /**
         * Packed ARGB ints, used both for unpacking the source bitmap and for repacking the
         * result.
         */
        int[] pixels;
        final List<ShaderOp> ops;

        // Per-channel planes (A, R, G, B) of the input, the mask and the result
        float[][] sourcePlanes;
        /**
         * Left null when no op touches the mask; ShaderFlags is built from the same ops, so any
         * active op with sourceKind or destKind B guarantees these planes exist.
         */
        float[][] maskPlanes;
        float[][] resultPlanes;
        /**
         * Each average buffer exists only if some active op reads OP_ADDR_AVERAGE from that plane
         * set; scalar means need no buffer.
         */
        float[] sourceAverage;
        float[] maskAverage;
        float[] resultAverage;
        /**
         * Derived once from ops in the constructor and never recomputed, so it reflects the list
         * as it was at construction.
         */
        final ShaderFlags flags;

        ShaderBuffers(LinkedList<ShaderOp> ops) {
            this.ops = ops;
            this.flags = new ShaderFlags(ops);
        }


        /** Allocate buffers for a program to run
         *
         * @param len The number of pixels we're going to run through the program
         */
        final void allocate(final int len) {
            // Every call replaces all arrays with fresh zeroed ones, so result and mask planes
            // start at 0 in every channel; a program that never writes result alpha yields a fully
            // transparent image. allocate(0) is used after a run to drop the large arrays.
            pixels = new int[len]; /* Pixels are byte packed A-R-G-B */
            sourcePlanes = new float[4][len];
            resultPlanes = new float[4][len];
            sourceAverage = flags.needsAverage ? new float[len] : null;
            this.maskAverage = flags.needsMaskAverage ? new float[len] : null;
            this.resultAverage = flags.needsResultAverage ? new float[len] : null;

            if(flags.usesMask)
                maskPlanes      = new float[4][len];
            else
                maskPlanes      = null;
        }
    }


    /**
     * Averages (R+G+B)/3 over all pixels, weighted by each pixel's alpha. Example: one pixel with
     * alpha 255 and channels 90, 100, 110 and one with alpha 0 and grey 200 give (100·255)/255 =
     * 100, so fully transparent pixels do not count. When the alpha sum is zero the result is 0/0,
     * which is NaN.
     */
    private static float weightedMean(final float[][] source, final int length)
    {
        double mean = 0.0, total = 0.0;

        for(int i = 0; i < length; i++) {
            final float alpha   = source[0][i];
            mean                += ((source[1][i] + source[2][i] + source[3][i]) * alpha) / 3.0f;
            total               += alpha;
        }

        return (float) (mean/total);
    }

    /**
     * Per-pixel mean of red, green and blue, ignoring alpha in plane 0; e.g. 30, 60, 90 gives 60.
     */
    private static void averageChannels(final float[] dest, final float[][] source, final int length) {
        for (int j = 0; j < length; j++) {
            dest[j] = (source[1][j] + source[2][j] + source[3][j]) / 3.0f;
        }
    }

    /** Parse a shader program from XML and read in shader ops.
     *
     * @param metadata A parser over the shader XML
     * @return The program with its ops, or null if there is no parser or the XML can't be read.
     */
    static synchronized ShaderBuffers parseShader(XmlResourceParser metadata) {
        LinkedList<ShaderOp> ops = new LinkedList<>();

        if (metadata == null) {
            return null;
        }

        try {
            int eventType = metadata.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Only elements named exec with exactly three attributes become ops, read
                        // by the names t (destination), m (mode) and v (value); an exec with a
                        // fourth attribute is ignored. A malformed exec becomes a no-op in parseOp
                        // rather than aborting here.
                        if (metadata.getName().compareTo("exec")==0 && metadata.getAttributeCount() == 3) {
                            ops.add(parseOp(metadata.getAttributeValue(null, "t"),
                                    metadata.getAttributeValue(null, "m"),
                                            metadata.getAttributeValue(null, "v")));
                        }
                        break;
                }
                eventType = metadata.next();
            }
        } catch (Exception s) {
            // A parser failure here discards every op read so far, unlike a bad attribute, which
            // only disables its own op.
            Log.e(TAG, "Can't parse icon shader", s);
            return null;
        }

        return new ShaderBuffers(ops);
    }


    /** Apply the given shader to a Icon
     *
     * @param icon The app icon we're supposed to transform
     * @param buffers The shader program and its working buffers
     * @return <i>icon</i> after being transformed, or null if it has no usable Bitmap
     */
    static synchronized BitmapDrawable applyShader(Drawable icon, ShaderBuffers buffers) {
        final List<ShaderOp> ops = buffers.ops;
        final Bitmap base;

        /* Extract a usable Bitmap from the drawable parameters */
        if (icon instanceof BitmapDrawable) {
            base    = ((BitmapDrawable)icon).getBitmap();
        } else if (icon instanceof LayeredDrawable) {
            final LayeredDrawable layers = (LayeredDrawable)icon;
            base    = null;
        } else {
            return null;
        }

        // Only a BitmapDrawable holding a bitmap is processed. Every other drawable, including
        // LayeredDrawable, gives null.
        if (base == null)
            return null;

        // Buffers are sized per call to this bitmap, so one ShaderBuffers can serve icons of
        // different sizes.
        final int width     = base.getWidth();
        final int height    = base.getHeight();
        final int length    = width * height;

        /* Alloc buffers */
        buffers.allocate(length);

        /* ... and borrow them from the buffer storeroom */
        final int[] pack                    = buffers.pixels;
        final float[][] fRaw                = buffers.sourcePlanes;
        final float[][] fMask               = buffers.maskPlanes;
        final float[][] fOutput             = buffers.resultPlanes;
        final float[] fTempo                = buffers.sourceAverage;
        final float[] fTempMask             = buffers.maskAverage;
        final float[] fTempResult           = buffers.resultAverage;

        // Reads the whole bitmap row by row, stride width, into pack with one ARGB int per pixel.
        base.getPixels(pack, 0, width, 0, 0, width, height);

        // Splits each pixel into 0–255 floats; the & 0xFF masks also drop the sign bits that >>
        // shifts in. Example: 0x80FF4020 gives alpha 128, red 255, green 64, blue 32.
        for (int i = 0; i < length; i++) {
            fRaw[3][i] = (pack[i] & 0xFF);
            fRaw[2][i] = (pack[i] >> 8)  & 0xFF;
            fRaw[1][i] = (pack[i] >> 16) & 0xFF;
            fRaw[0][i] = (pack[i] >> 24) & 0xFF;
        }

        /* Run assembly code */
        float aop = 0.0f, aopAgg = 0.0f, aopAgg1 = 0.0f, dop = 0.0f;
        // dop holds a scalar operand and dOp an operand plane; both, like these cache flags, carry
        // over between ops and are overwritten only by ops whose operand kind sets them.
        boolean hasMean = false, hasMaskMean = false, hasResultMean = false;
        boolean hasTempo = false, hasTempMask = false, hasResultTempo = false;
        float[] dDest = null, dOp = null;

        for (final ShaderOp op : ops) {
            if (op.opcode == ShaderOp.OP_SHADER_NORMAL)
                continue;

            /* Resolve destination buffers */
            if (op.destKind == ShaderOp.OP_ADDR_B) {
                dDest       = fMask[op.destIndex];
            } else if (op.destKind == ShaderOp.OP_ADDR_O) {
                dDest       = fOutput[op.destIndex];
            }

            /* Intialize immediate average */
            if (op.operandKind == ShaderOp.OP_ADDR_MEAN) {
                // A scalar mean is computed at most once per plane set until a write to that set
                // clears its flag at the end of the loop.
                if (op.sourceKind == ShaderOp.OP_ADDR_I) {
                    if (!hasMean) {
                        aopAgg = weightedMean(fRaw, length);
                        hasMean = true;
                    }
                    dop = aopAgg;
                } else if (op.sourceKind == ShaderOp.OP_ADDR_B) {
                    if (!hasMaskMean) {
                        aopAgg1 = weightedMean(fMask, length);
                        hasMaskMean = true;
                    }
                    dop = aopAgg1;
                } else if (op.sourceKind == ShaderOp.OP_ADDR_O) {
                    if (!hasResultMean) {
                        aop = weightedMean(fOutput, length);
                        hasResultMean = true;
                    }
                    dop = aop;
                }
            }

            /* Initialize average */
            if (op.operandKind == ShaderOp.OP_ADDR_AVERAGE) {
                /* Where to grab the data from? */
                if (op.sourceKind == ShaderOp.OP_ADDR_I) {
                    // Averaged planes are cached the same way; fTempo, fTempMask and fTempResult
                    // are non-null only because ShaderFlags saw an op needing them.
                    if (!hasTempo) {
                        averageChannels(fTempo, fRaw, length);
                        hasTempo = true;
                    }
                    dOp = fTempo;
                } else if (op.sourceKind == ShaderOp.OP_ADDR_B) {
                    if (!hasTempMask) {
                        averageChannels(fTempMask, fMask, length);
                        hasTempMask = true;
                    }
                    dOp = fTempMask;
                } else if (op.sourceKind == ShaderOp.OP_ADDR_O) {
                    if (!hasResultTempo) {
                        averageChannels(fTempResult, fOutput, length);
                        hasResultTempo = true;
                    }
                    dOp = fTempResult;
                }
            }

            // The operand is the plane array itself, not a copy, so an op whose operand and
            // destination are the same plane sees its own updates per element; t="OR" m="M" v="OR"
            // squares result red.
            if (op.operandKind == ShaderOp.OP_ADDR_ROLE) {
                int x = op.operandIndex;

                if (op.sourceKind == ShaderOp.OP_ADDR_I) {
                    dOp = fRaw[x];
                }

                if (op.sourceKind == ShaderOp.OP_ADDR_B) {
                    dOp = fMask[x];
                }

                if (op.sourceKind == ShaderOp.OP_ADDR_O) {
                    dOp = fOutput[x];
                }
            }

            if (op.operandKind == ShaderOp.OP_ADDR_IMMEDIATE) {
                dop = op.constant;
            }

            /* Run vector operations */
            switch (op.opcode) {
                case ShaderOp.OP_SHADER_M_ADD:
                    if (op.operandKind == ShaderOp.OP_ADDR_MEAN || op.operandKind == ShaderOp.OP_ADDR_IMMEDIATE) {
                        for(int z = 0; z < length; z++) dDest[z] += dop;
                    }

                    if (op.operandKind == ShaderOp.OP_ADDR_AVERAGE || op.operandKind == ShaderOp.OP_ADDR_ROLE) {
                        for(int z = 0; z < length; z++) dDest[z] += dOp[z];
                    }

                    break;
                case ShaderOp.OP_SHADER_M_MUL:
                    if (op.operandKind == ShaderOp.OP_ADDR_MEAN || op.operandKind == ShaderOp.OP_ADDR_IMMEDIATE) {
                        for (int z = 0; z < length; z++) dDest[z] *= dop;
                    }

                    if (op.operandKind == ShaderOp.OP_ADDR_AVERAGE || op.operandKind == ShaderOp.OP_ADDR_ROLE) {
                        for (int z = 0; z < length; z++) dDest[z] *= dOp[z];
                    }
                    break;
                case ShaderOp.OP_SHADER_M_DIV:
                    if(op.operandKind == ShaderOp.OP_ADDR_MEAN || op.operandKind == ShaderOp.OP_ADDR_IMMEDIATE) {
                        // Scalar division multiplies by the reciprocal; with dop = 4 each value is
                        // scaled by 0.25. Plane operands below divide element by element.
                        dop = 1.0f/dop;
                        for (int z = 0; z < length; z++) dDest[z] *= dop;
                    }

                    if(op.operandKind == ShaderOp.OP_ADDR_AVERAGE || op.operandKind == ShaderOp.OP_ADDR_ROLE) {
                        for (int z = 0; z < length; z++) dDest[z] /= dOp[z];
                    }

                    break;
                case ShaderOp.OP_SHADER_M_SUB:
                    if (op.operandKind == ShaderOp.OP_ADDR_MEAN || op.operandKind == ShaderOp.OP_ADDR_IMMEDIATE) {
                        for (int z = 0; z < length; z++) dDest[z] -= dop;
                    }

                    if (op.operandKind == ShaderOp.OP_ADDR_AVERAGE || op.operandKind == ShaderOp.OP_ADDR_ROLE) {
                        for (int z = 0; z < length; z++) dDest[z] -= dOp[z];
                    }

                    break;
                case ShaderOp.OP_SHADER_M_NORMAL:
                    if (op.operandKind == ShaderOp.OP_ADDR_MEAN || op.operandKind == ShaderOp.OP_ADDR_IMMEDIATE) {
                        // Write with a scalar fills the whole destination plane; arrays are
                        // allocated to exactly length, so this covers the same range as the copy
                        // below.
                        Arrays.fill(dDest, dop);
                    }

                    if (op.operandKind == ShaderOp.OP_ADDR_AVERAGE || op.operandKind == ShaderOp.OP_ADDR_ROLE) {
                        System.arraycopy(dOp, 0, dDest, 0, length);
                    }

                    break;
            }

            /* Invalidate temporary buffers after use */
            if (op.destKind == ShaderOp.OP_ADDR_B) {
                // A write makes cached means and averages of the written plane set stale, so they
                // are recomputed on next use. The unpacked source planes are never a destination,
                // so their caches stay valid for the whole run.
                hasTempMask = hasMaskMean = false;
            } else if (op.destKind == ShaderOp.OP_ADDR_O) {
                hasResultMean = hasResultTempo = false;
            }
        }

        /* Copy output */
        for (int z=0; z < length; z++) {
            // The cast truncates toward zero before clamping to 0–255: 300.7 becomes 255, 12.9
            // becomes 12 and -4.2 becomes 0.
            int a = (int) fOutput[0][z];
            int r = (int) fOutput[1][z];
            int g = (int) fOutput[2][z];
            int b = (int) fOutput[3][z];

            if (a > 255)
                a = 0xff;
            else if (a < 0)
                a = 0;

            if (r > 255)
                r = 0xff;
            else if (r < 0)
                r = 0;

            if (g > 255)
                g = 0xff;
            else if (g < 0)
                g = 0;

            if (b > 255)
                b = 0xff;
            else if (b < 0)
                b = 0;

            // Repacks the clamped channels as alpha, red, green, blue from high byte to low.
            pack[z] = (((((a << 8 | r) << 8 | g) << 8 | b)));
        }

        /* Generate Bitmap */
        final Bitmap bmp = Bitmap.createBitmap(pack, width, height,
                (base.getConfig() != null) ? base.getConfig() : Bitmap.Config.ARGB_8888);
        // Marks the output as DENSITY_DEFAULT (160 dpi) whatever the source bitmap's density was.
        bmp.setDensity(DisplayMetrics.DENSITY_DEFAULT);

        /* Release the working buffers */
        buffers.allocate(0);

        // The returned drawable wraps a new bitmap; icon and its bitmap are only read.
        return new BitmapDrawable(null, bmp);
    }


    /** Flags for allocate(int) @see allocate(int) */
    static final class ShaderFlags {
        /**
         * Tell allocate which optional arrays a program needs, computed from its ops before any
         * run.
         */
        final boolean needsAverage, needsMaskAverage, needsResultAverage, usesMask;

        ShaderFlags(final LinkedList<ShaderOp> ops) {
            boolean isAverageUsed = false;
            boolean isMaskUsed = false;
            boolean isMaskAverageUsed = false;
            boolean isResultAverageUsed = false;

            // No-ops are skipped here as applyShader skips them, so a disabled op never forces a
            // buffer into existence.
            for (final ShaderOp op : ops) {
                if (op.opcode == ShaderOp.OP_SHADER_NORMAL)
                    continue;

                // Any op reading from or writing to the mask requires all four mask planes.
                if (op.sourceKind == ShaderOp.OP_ADDR_B || op.destKind == ShaderOp.OP_ADDR_B)
                    isMaskUsed = true;

                /* Averaged planes of the source */
                if (op.operandKind == ShaderOp.OP_ADDR_AVERAGE) {
                    // Only OP_ADDR_AVERAGE operands need a per-pixel buffer, one per source set;
                    // scalar means and channel reads use existing planes.
                    switch(op.sourceKind) {
                        case ShaderOp.OP_ADDR_B: isMaskAverageUsed = true; break;
                        case ShaderOp.OP_ADDR_I: isAverageUsed = true; break;
                        case ShaderOp.OP_ADDR_O: isResultAverageUsed = true; break;
                    }
                }
            }

            this.needsAverage = isAverageUsed;
            this.usesMask = isMaskUsed;
            this.needsMaskAverage = isMaskAverageUsed;
            this.needsResultAverage = isResultAverageUsed;
        }
    }
}
