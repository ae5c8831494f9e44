/*
 * Runs a bare camera preview on a SurfaceView and reads each frame with ZXing's QRCodeReader. The
 * camera opens only when both the surface exists and the camera permission is held, whichever
 * comes last. surfaceCreated handles a permission already granted, and onRequestPermissionsResult
 * handles a grant that comes after the surface. The camera is released on pause, when the surface
 * goes, or once a code is read. A refused permission or a camera error closes the screen with no
 * result.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Shows the camera and reads each preview frame for a QR code; the first one found is returned as
 * "EXTRA_RESULT" with RESULT_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView surfaceView;
    private Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    /**
     * requestCode comes back unchanged in the caller's onActivityResult.
     */
    public static void launch4Result(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android can give an empty grantResults when the request is interrupted; that counts as
        // refused.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else if (surfaceView.getHolder().getSurface().isValid()) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
    }

    private void startPreview(SurfaceHolder holder) {
        // Both paths can reach this, so an open camera is kept rather than opened a second time.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releases a camera that opened but then failed, for example in setPreviewDisplay.
            stopPreview();
            finish();
        }
    }

    private void stopPreview() {
        if (camera != null) {
            // The callback is cleared first so that no frame is delivered while the camera is
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole preview frame is read with no crop; the luminance plane at the start of the
        // default NV21 data is all the decoder needs.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // The preview stops before finishing, so no later frame can decode a second result.
            stopPreview();
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_RESULT", result.getText()));
            finish();
        } catch (ReaderException e) {
            // no code in this frame; the next one is read
        } finally {
            // The reader is reset after every attempt, found or not, so nothing from one frame
            // carries into the next.
            reader.reset();
        }
    }

    @Override
    protected void onPause() {
        // Releasing the camera on pause lets another app open it.
        stopPreview();
        super.onPause();
    }
}
