package compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import java.util.Locale;

import data.PointOfInterest;

/**
 * Overlay over the camera preview: draws the chosen satellite ({@link PointOfInterest}) where it
 * stands against the direction the back camera looks, left/right by azimuth and up/down by
 * elevation of the view's centre, with its name. Without a chosen satellite it shows a hint.
 * The camera direction comes from the rotation-vector sensor, or from the accelerometer and the
 * magnetometer without one, while the view is attached to a window.
 */
public class ArOverlayView extends View implements SensorEventListener {

    /** When true, the camera's and the satellite's angles are written at the bottom too. */
    public static Boolean debug = Boolean.FALSE;

    /** Degrees across the view's width; the same scale is used vertically. */
    public static final float FIELD_OF_VIEW_DEG = 60f;

    /** Where the back camera looks: azimuth from north and elevation above the horizon. */
    public float cameraAzimuth;
    public float cameraElevation;

    private final SensorManager sensorManager;
    private final float[] rotationMatrix = new float[9];
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArOverlayView(Context context) {
        super(context);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        markerPaint.setColor(Color.GREEN);
        markerPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setShadowLayer(3, 0, 0, Color.BLACK);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotation != null) {
            sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_GAME);
        } else {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (accelerometer != null && magnetometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        sensorManager.unregisterListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(event.values, 0, gravity, 0, 3);
                hasGravity = true;
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3);
                hasGeomagnetic = true;
            }
            if (!hasGravity || !hasGeomagnetic
                    || !SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                return;
            }
        }
        // The matrix turns device axes into east/north/up; the back camera looks along the
        // device's -Z axis, i.e. along minus the matrix's third column.
        float east = -rotationMatrix[2];
        float north = -rotationMatrix[5];
        float up = -rotationMatrix[8];
        cameraAzimuth = (float) ((Math.toDegrees(Math.atan2(east, north)) + 360) % 360);
        cameraElevation = (float) Math.toDegrees(Math.asin(Math.max(-1f, Math.min(1f, up))));
        invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** True once a satellite was chosen (the finder's placeholder name counts as none). */
    public static boolean hasSatellite() {
        String name = PointOfInterest.satelliteName;
        return name != null && !name.isEmpty() && !name.equals("Select Satellite");
    }

    /**
     * The satellite's place in view coordinates: the centre plus its azimuth and elevation
     * offsets from the camera direction, kept inside the view so that an off-screen satellite
     * shows at the edge it lies beyond.
     */
    public float[] satellitePoint() {
        float pixelsPerDegree = getWidth() / FIELD_OF_VIEW_DEG;
        float right = ((PointOfInterest.azimuth - cameraAzimuth) % 360 + 540) % 360 - 180;
        float above = (float) PointOfInterest.elevation - cameraElevation;
        float x = getWidth() / 2f + right * pixelsPerDegree;
        float y = getHeight() / 2f - above * pixelsPerDegree;
        return new float[]{Math.max(0, Math.min(getWidth(), x)), Math.max(0, Math.min(getHeight(), y))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasSatellite()) {
            canvas.drawText(getContext().getString(R.string.ar_select_satellite), getWidth() / 2f,
                    getHeight() / 2f, textPaint);
            return;
        }
        float[] point = satellitePoint();
        float radius = textPaint.getTextSize();
        canvas.drawCircle(point[0], point[1], radius, markerPaint);
        canvas.drawText(PointOfInterest.satelliteName, point[0], point[1] - radius * 1.5f, textPaint);
        if (Boolean.TRUE.equals(debug)) {
            canvas.drawText(String.format(Locale.US, "camera %.0f° %.0f°  satellite %d° %.0f°",
                    cameraAzimuth, cameraElevation, PointOfInterest.azimuth, PointOfInterest.elevation),
                    getWidth() / 2f, getHeight() - radius, textPaint);
        }
    }
}
