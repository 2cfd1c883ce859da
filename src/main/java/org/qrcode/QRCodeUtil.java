/*
 * Converts between Android bitmaps and QR code text with zxing. Scanning copies the bitmap's ARGB
 * pixels into a luminance source and binarizes it for the multi-code reader. Generating renders a
 * square bit matrix of QR_SIZE pixels into a new bitmap. Both swallow zxing errors, returning an
 * empty list or null.
 */
package org.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * QR codes through zxing: the texts of the codes in a picture, and the picture of a text.
 */
public class QRCodeUtil {

    /**
     * Edge length in pixels of generated codes, used both as the encode size and as the bitmap
     * size.
     */
    private static final int QR_SIZE = 400;

    /** The text of each QR code found in the bitmap; empty when there is none. */
    public static ArrayList<String> scanQRCode(Bitmap bitmap) {
        ArrayList<String> texts = new ArrayList<String>();
        if (bitmap == null) return texts;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Needs width*height ints: a 1000x800 bitmap takes 800,000 entries, about 3.2 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // decodeMultiple can return several results for one picture. Any exception, including
            // finding no code, skips adding results and leaves the list empty.
            for (Result result : new QRCodeMultiReader().decodeMultiple(binary)) {
                texts.add(result.getText());
            }
        } catch (Exception e) {
            // no code in the picture
        }
        return texts;
    }

    /** A black-on-white QR code of the text, or null when it can't be encoded. */
    public static Bitmap generateQRCode(String text) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 module keeps the quiet zone thin, so the code fills more of the
            // square.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Row-major layout: pixel (x, y) lands at y*400+x, so (3, 2) is index 803.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            return bitmap;
        } catch (Exception e) {
            // Any encoding failure gives null instead of a bitmap.
            return null;
        }
    }
}
