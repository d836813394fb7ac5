/*
 * The app's own copy of a code-scanner widget's controller, written from the QR attendance
 * screen's calls: the back camera's preview frames are decoded with zxing.
 */
package com.bravarex.ipc.employeeapp.codescanner;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the back camera's preview in a CodeScannerView and looks for a QR code in its frames (NV21,
 * the camera's default preview format), one frame at a time, off the main thread. A code found
 * stops the preview and goes to the decode callback on the main thread; startPreview scans again.
 * releaseResources frees the camera; the next startPreview opens it again.
 */
public class CodeScanner implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private final Context context;
    private final SurfaceHolder holder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decoder;
    private DecodeCallback decodeCallback;
    private Camera camera;
    private int frameWidth, frameHeight;
    private boolean scanning;
    private boolean decoding;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        holder = view.previewSurface.getHolder();
        holder.addCallback(this);
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        if (camera == null && !open()) {
            return;
        }
        scanning = true;
        camera.startPreview();
    }

    /** Opens the first back camera, if the device has one, and sends its frames here. */
    private boolean open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open(id);
                break;
            }
        }
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        // Turns the image upright on the screen as the screen is turned now.
        int rotation = context instanceof Activity
                ? ((Activity) context).getWindowManager().getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        camera.setDisplayOrientation((info.orientation - rotation * 90 + 360) % 360);
        decoder = Executors.newSingleThreadExecutor();
        camera.setPreviewCallback(this);
        showOn(holder);
        return true;
    }

    public void releaseResources() {
        scanning = false;
        decoding = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            decoder.shutdownNow();
        }
    }

    /** A preview frame: decoded unless a code was found already or the last frame is still decoding. */
    @Override
    public void onPreviewFrame(byte[] data, Camera from) {
        if (!scanning || decoding || data == null) {
            return;
        }
        decoding = true;
        int width = frameWidth;
        int height = frameHeight;
        decoder.execute(() -> {
            Result result = decode(data, width, height);
            mainHandler.post(() -> {
                decoding = false;
                if (result != null && scanning) {
                    scanning = false;
                    if (camera != null) {
                        camera.stopPreview();
                    }
                    if (decodeCallback != null) {
                        decodeCallback.onDecoded(result);
                    }
                }
            });
        });
    }

    private static Result decode(byte[] frame, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }

    private void showOn(SurfaceHolder surfaceHolder) {
        if (camera == null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            if (scanning) {
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        showOn(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
