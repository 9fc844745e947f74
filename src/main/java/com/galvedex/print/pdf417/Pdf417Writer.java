/*
 * Encodes text as a PDF417 barcode into a BitMatrix. encode turns the hint map into encoder
 * settings, a margin, an error correction level and an auto ECI flag, then hands them to
 * buildMatrix. buildMatrix encodes the data and takes the encoder's module matrix at a 1:4 aspect.
 * It rotates the matrix when its orientation disagrees with the requested area, fetches it again
 * at the largest whole scale that fits, and passes it to renderMatrix. renderMatrix copies the set
 * modules into a BitMatrix padded by the margin.
 */
package com.galvedex.print.pdf417;

import com.galvedex.print.encoder.Compaction;
import com.galvedex.print.encoder.Pdf417Encoder;
import com.galvedex.print.barcode.BarcodeFormat;
import com.galvedex.print.barcode.EncodeHintType;
import com.galvedex.print.barcode.Writer;
import com.galvedex.print.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * pdf417 条码输出
 */
public final class Pdf417Writer  implements Writer{

    public static final int DEFAULT_ERROR_CORRECTION = 2;
    public static final int DEFAULT_MARGIN = 30;

    /**
     * 获取输出的条码
     */
    public static BitMatrix buildMatrix(Pdf417Encoder encoder, String contents, int errorCorrectionLevel, int width, int height, int margin, boolean autoECI) {
        encoder.encodeData(contents, errorCorrectionLevel, autoECI);
        boolean rounded = false;
        byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        // Rotates when the requested area and the matrix disagree on being tall or wide; e.g. a
        // matrix 100 wide by 30 high with width 200 and height 400 gives true != false, so it
        // becomes 30 wide by 100 high.
        if ((height > width) != (scaledMatrix[0].length < scaledMatrix.length)) {
            scaledMatrix = rotate90(scaledMatrix);
            rounded = true;
        }
        // Integer division picks the largest whole scale that fits both sides; continuing the
        // example, 200 / 30 = 6 and 400 / 100 = 4, so scale is 4.
        int scaleX = width / scaledMatrix[0].length;
        int scaleY = height / scaledMatrix.length;
        int scale = Math.min(scaleX, scaleY);
        // A scale of 0 or 1 keeps the 1x4 matrix, so the result can be larger than the requested
        // area when that area is smaller than the barcode.
        if (scale > 1) {
            // The vertical factor stays four times the horizontal one, as in the first fetch, and
            // the freshly fetched matrix is unrotated, so the earlier rotation decision is applied
            // again.
            byte[][] scaledMatrix2 = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            if (rounded) {
                scaledMatrix2 = rotate90(scaledMatrix2);
            }
            return renderMatrix(scaledMatrix2, margin);
        } else {
            return renderMatrix(scaledMatrix, margin);
        }
    }

    /**
     * 获取输出的数据
     */
    public static BitMatrix renderMatrix(byte[][] matrix, int margin) {
        int matrixWidth = matrix[0].length;
        int matrixHeight = matrix.length;
        // Each side gets the margin, so with the default 30 the output is 60 modules wider and 60
        // taller than the matrix.
        BitMatrix output = new BitMatrix(matrixWidth + (margin * 2), matrixHeight + (margin * 2));
        output.clear();
        // Rows are placed from the bottom up: the first matrix row lands on the lowest row inside
        // the margin, and each later row goes one above it.
        int y = output.getHeight() - margin - 1;
        for (byte[] input : matrix) {
            for (int inputX = 0, x = margin; inputX < matrixWidth; inputX++, x++) {
                // Only the value 1 sets a module; any other byte leaves it unset.
                if (input[inputX] == 1) {
                    output.set(x, y);
                }
            }
            y--;
        }
        return output;
    }

    /**
     * 旋转数据
     */
    public static byte[][] rotate90(byte[][] matrix) {
        // Dimensions swap: a matrix of R rows and C columns becomes C rows and R columns, and it
        // must have at least one row.
        byte[][] newMatrix = new byte[matrix[0].length][matrix.length];
        for (int row = 0; row < matrix.length; row++) {
            // Cell (row, column) moves to (column, R - 1 - row); with 2 rows, cell (0, 0) ends at
            // (0, 1).
            int newColumn = matrix.length - row - 1;
            for (int column = 0; column < matrix[0].length; column++) {
                newMatrix[column][newColumn] = matrix[row][column];
            }
        }
        return newMatrix;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        // Any format other than PDF_417 is rejected before any hint is read.
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        Pdf417Encoder encoder = new Pdf417Encoder();
        int margin = DEFAULT_MARGIN;
        int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION;
        boolean autoECI = false;
        if (hints != null) {
            // Hint values are read through toString, so either a typed value or its text form is
            // accepted.
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                // Compaction.valueOf throws IllegalArgumentException for a name that is not a
                // constant.
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            // Whenever this key is present the call throws: ClassCastException for a non-null
            // value, NullPointerException for null.
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                Object obj = hints.get(EncodeHintType.PDF417_DIMENSIONS);
                // 不支持尺寸参数
                if (obj != null) {
                    throw new ClassCastException();
                }
                throw new NullPointerException();
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // A non-integer margin or error correction value throws NumberFormatException.
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                encoder.setCharset(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
            // Auto ECI is turned on only when the key is present and its text parses as true.
            if (hints.containsKey(EncodeHintType.PDF417_AUTO_ECI) && Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_AUTO_ECI).toString())) {
                autoECI = true;
            }
        }
        return buildMatrix(encoder, contents, errorCorrectionLevel, width, height, margin, autoECI);
    }
}
