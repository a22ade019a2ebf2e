package com.velvenex.satellitefinderfinal.Activities;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import java.io.IOException;

import compass.ArOverlayView;

/**
 * AR camera: the back camera's preview with {@link ArOverlayView} over it, pointing at the
 * satellite chosen in the finder. The camera is held only while the screen is resumed; the
 * preview runs once the surface exists. The screen is laid out for portrait.
 */
public class ARCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    public Camera camera;
    public SurfaceView cameraView;
    public ArOverlayView overlayView;
    public boolean surfaceReady;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_camera);
        cameraView = findViewById(R.id.camera_view);
        cameraView.getHolder().addCallback(this);
        overlayView = new ArOverlayView(this);
        ((FrameLayout) findViewById(R.id.ar_container)).addView(overlayView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // In use by another app, or the camera permission is missing.
            Log.e("ARCameraActivity", "camera not available", e);
        }
        if (camera == null) {
            Toast.makeText(this, R.string.ar_no_camera, Toast.LENGTH_SHORT).show();
        }
        startPreview();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(cameraView.getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("ARCameraActivity", "preview failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
