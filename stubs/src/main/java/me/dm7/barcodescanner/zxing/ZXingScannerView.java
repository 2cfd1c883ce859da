// Stand-in for the camera behind me.dm7's barcode scanner view (me.dm7.barcodescanner.zxing),
// with the members the app calls. There is no camera: what it "sees" is the image that the run or
// a test sets with setCameraImage. While the camera runs, that image is decoded with ZXing (the
// served com.google.zxing core) on the main looper, and a decoded code goes once to the result
// handler; resumeCameraPreview looks again. The real me.dm7.barcodescanner:zxing AAR is served, but
// it drives a device camera, so this device stand-in takes its place.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ZXingScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static Bitmap cameraImage;

    private ResultHandler resultHandler;
    private boolean previewing;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ZXingScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /** What the camera sees from now on; null for nothing. */
    public static synchronized void setCameraImage(Bitmap image) {
        cameraImage = image;
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    public void startCamera() {
        previewing = true;
        scan();
    }

    public void stopCamera() {
        previewing = false;
    }

    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
        startCamera();
    }

    private void scan() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap image;
                synchronized (ZXingScannerView.class) {
                    image = cameraImage;
                }
                if (!previewing || resultHandler == null || image == null) {
                    return;
                }
                Result result = decode(image);
                // A miss ends this look, and nothing decodes again until startCamera or
                // resumeCameraPreview is called; the library's view keeps decoding each new
                // preview frame.
                if (result != null) {
                    previewing = false;
                    resultHandler.handleResult(result);
                }
            }
        });
    }

    /** Decodes a QR code in an image, or returns null. */
    public static Result decode(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are looked for here; the library's view tries all its supported formats
        // unless setFormats narrows them.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
