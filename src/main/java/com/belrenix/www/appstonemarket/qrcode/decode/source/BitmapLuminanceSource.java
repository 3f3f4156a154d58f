/*
 * Gives ZXing a grey-level view of an Android Bitmap. The constructor reads every pixel once and
 * folds it into one luminance byte per pixel, in row-major order. getRow and getMatrix then serve
 * slices of that single array.
 */
package com.belrenix.www.appstonemarket.qrcode.decode.source;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of a Bitmap's pixels, for decoding a QR code from a picture.
 */
public class BitmapLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds the whole image as ARGB ints while converting, so memory use grows with width
        // times height.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is dropped. For example, 0xFF804020 gives r=128, g=64, b=32, so (128 + 128 +
            // 32) / 4 = 72.
            int r = (pixels[i] >> 16) & 0xff;
            int g = (pixels[i] >> 8) & 0xff;
            int b = pixels[i] & 0xff;
            // green counts twice, as in ZXing's own RGB source
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // The caller's buffer is reused when it is large enough; otherwise a row-sized array is
        // made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at y * width. A y outside the image makes arraycopy throw.
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the backing array itself, not a copy, so writes by the caller change this
        // source.
        return luminances;
    }
}
