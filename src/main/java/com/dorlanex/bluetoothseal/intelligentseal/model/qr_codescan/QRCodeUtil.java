/*
 * Renders text as a QR code bitmap with ZXing, can stamp a logo in the middle, and writes the
 * result as PNG to a path. createQRImage encodes the content, maps modules to black and white
 * pixels, calls addLogo when a logo is given, then compresses to the file. It reports false for
 * empty content or any encoding or file error instead of throwing.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.qr_codescan;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片并保存到文件
 */
public class QRCodeUtil {

    /**
     * @param content  二维码内容
     * @param logo     中间的图标，可为 null
     * @param filePath 保存路径
     * @return 是否生成并保存成功
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        if (content == null || content.length() == 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //有图标时用高容错，图标遮住的部分仍可识别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Keeps a one-module quiet zone around the code instead of the wider default border.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // Row-major fill: the module at column x, row y goes to index y * width + x, opaque
            // black when set and opaque white otherwise.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
            FileOutputStream fos = new FileOutputStream(filePath);
            // The quality value is ignored for PNG, which is lossless; the return value says
            // whether compression succeeded.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return ok;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 图标缩放到二维码宽度的 1/5 画在中间
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized logo would divide by zero in the scale below, so the plain code is
        // returned.
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // Makes the logo one fifth of the code's width; e.g. a 500 px code and a 200 px logo give
        // 500 / 5 / 200 = 0.5.
        float scale = srcWidth / 5f / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the centre lets the logo be drawn at its unscaled centred position: with
        // the numbers above it spans 150 to 350 before scaling and 200 to 300 after, so it is 100
        // px wide.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
