/*
 * Encodes text into QR-code bitmaps with ZXing. Each BitMatrix module is mapped to an opaque black
 * or white ARGB pixel and copied into a Bitmap in row-major order. encodeQrCode uses UTF-8 with a
 * one-module margin and throws WriterException to the caller. generateQrCode uses the highest
 * error-correction level, can draw a centred logo on top through overlayBitmap, and returns null
 * on empty input or an encoding error.
 */
package com.belrenix.www.appstonemarket.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public final class QrCodeUtil {
    private static final int BLACK_COLOR = 0xFF000000;

    /**
     * 生成二维码图片
     * @param content - 二维码内容
     * @param QRcodeWidth - 二维码的宽高
     * @throws WriterException
     */
    public static Bitmap encodeQrCode(String content, int QRcodeWidth) throws WriterException {
        // 创建二维码的属性控制集，设置编码等信息
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // Setting the character set lets non-ASCII content, such as Chinese text, be encoded as
        // UTF-8.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF8"); // 设置编码

        // 二维码边界空白大小
        hints.put(EncodeHintType.MARGIN, "1");
        // 调用方法生成二维码，返回矩阵bitMatrix
        BitMatrix bitMatrix = new MultiFormatWriter()
                .encode(content, BarcodeFormat.QR_CODE,
                        QRcodeWidth, QRcodeWidth, hints);

        // 2.创建像素数组
        int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
        // The matrix is square because the same size is requested for both sides, so getHeight
        // also serves as the row length. The index is y*side + x, in row-major order.
        for (int y = 0; y < bitMatrix.getHeight(); y++) {
            for (int x = 0; x < bitMatrix.getHeight(); x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * bitMatrix.getHeight() + x] = BLACK_COLOR;
                } else {
                    pixels[y * bitMatrix.getHeight() + x] = 0xFFFFFFFF;
                }
            }
        }

        // 3.创建位图
        Bitmap bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
        // A stride equal to the width means each row of pixels follows directly after the previous
        // one.
        bitmap.setPixels(pixels, 0, bitMatrix.getWidth(), 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());
        return bitmap;
    }

    /**
     * 生成二维码图片
     * width:图片的宽
     * height：图片的高
     * content：内容
     * bitmap：在二维码中间展示该图片，如果不需要则传null
     */
    public static Bitmap generateQrCode(String content,int width,int height,Bitmap bitmap) {
        try {
            // Null or empty content returns null without calling the encoder.
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H has the most redundancy, which helps the code stay readable when a logo
            // covers its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE,
                    width, height, hints);
            // QRCodeWriter scales its matrix to the requested width and height, so these
            // parameters size the pixel array and the bitmap.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // The logo is applied only when one is given. Otherwise the plain code is returned.
            if (bitmap != null) {
                qrBitmap = overlayBitmap(qrBitmap,bitmap);
            }
            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap overlayBitmap(Bitmap bg, Bitmap middle) {
        if (null == bg) {
            return null;
        }

        if (null == middle) {
            return bg;
        }
        float scale = 0;
        int bgWidth = bg.getWidth();
        int bgHeight = bg.getHeight();
        int bmWidth = middle.getWidth();
        int bmHeight = middle.getHeight();
        // An empty background gives null. An empty logo returns the background unchanged.
        if (bgWidth == 0 || bgHeight == 0) {
            return null;
        }
        if (bmWidth == 0 || bmHeight == 0) {
            return bg;
        }
        // 中间图片缩放到背景宽度的五分之一
        scale = 1.0f * bgWidth / 5 / bmWidth;
        Bitmap bitmap = Bitmap.createBitmap(bgWidth, bgHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bg, 0, 0, null);
            // Scaling about the centre keeps the logo centred. In that example, the logo drawn at
            // 150 ends up at 250 + (150 - 250) * 0.5 = 200, spanning 200 to 300, with its height
            // scaled by the same factor.
            canvas.scale(scale, scale, bgWidth / 2, bgHeight / 2);
            canvas.drawBitmap(middle, (bgWidth - bmWidth) / 2,
                    (bgHeight - bmHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure makes the whole result null, not the plain code.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
