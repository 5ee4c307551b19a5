package barcode;

import com.google.firebase.remoteconfig.internal.n;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import app.codec.MaxiCodeDecoder;

import e9.b_2;
import e9.d_2;

import java.util.Map;

import x8.f_2;
import x8.g;
import x8.h_2;

public final class MaxiCodeReader implements f_2 {
    private static final h_2[] NO_POINTS = new h_2[0];
    private final MaxiCodeDecoder decoder = new MaxiCodeDecoder();

    @Override // x8.f_2
    public final void reset() {
    }

    @Override // x8.f_2
    public final g a(n source) throws ChecksumException, FormatException, NotFoundException {
        return b(source, null);
    }

    @Override // x8.f_2
    public final g b(n source, Map<DecodeHintType, ?> map) throws ChecksumException, FormatException, NotFoundException {
        // Only pure, unrotated images are read. Without the PURE_BARCODE hint the symbol is
        // reported not found rather than searched for.
        if (map == null || !map.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.a();
        }
        b_2 image = source.b();
        // Rectangle layout: left, top, width, height.
        int[] rectangle = image.h();
        if (rectangle == null) {
            throw NotFoundException.a();
        }
        int left = rectangle[0];
        int top = rectangle[1];
        int width = rectangle[2];
        int height = rectangle[3];
        // Fixed MaxiCode grid: 30 columns by 33 rows.
        b_2 bits = new b_2(30, 33);
        // sample the middle of each module; odd rows are shifted by half a module
        for (int y = 0; y < 33; y++) {
            // Row centre. With height 330, row 0 maps to top+5 and row 1 to top+15.
            int iy = (((height / 2) + (height * y)) / 33) + top;
            for (int x = 0; x < 30; x++) {
                int ix = (width / 2) + (x * width);
                // With width 300, column 0 samples left+5 on even rows and left+10 on odd rows.
                // The half-module shift is added before dividing by 30.
                if (image.f(((((y & 1) * width) / 2) + ix) / 30 + left, iy)) {
                    bits.n(x, y);
                }
            }
        }
        d_2 decoderResult = this.decoder.decode(bits);
        // No result points are reported, since the grid is sampled rather than located.
        g gResult = new g(decoderResult.g(), decoderResult.d(), NO_POINTS, BarcodeFormat.MAXICODE);
        String bErrorCorrectionLevel = decoderResult.b();
        if (bErrorCorrectionLevel != null) {
            gResult.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, bErrorCorrectionLevel);
        }
        return gResult;
    }
}
