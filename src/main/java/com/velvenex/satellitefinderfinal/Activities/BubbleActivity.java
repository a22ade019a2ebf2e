/*
 * Draws a spirit level, a round bubble in a disk plus two bar bubbles moved by accelerometer tilt,
 * and writes x and y angle labels into text views in the layout. The inner LevelView listens to
 * the accelerometer and remaps readings to the screen's current rotation into xG and yG. Its
 * onDraw subtracts a saved tare offset, smooths, converts to degrees and positions the bitmaps.
 * The activity owns the sensor registration and a screen wake lock, tying both to onResume and
 * onPause. Calibration from the dialog or the menu copies the current reading into the tare and
 * saves it to shared preferences, where the view's constructor reads it back.
 */
package com.velvenex.satellitefinderfinal.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.satellitefinder.satellitecompass.director.cilometer.R;

import compass.CalibrateDialogFragment;
import androidx.appcompat.app.AppCompatActivity;

public class BubbleActivity extends AppCompatActivity {

    public CalibrateDialogFragment calibrateDialog;

    /**
     * Which margin highlight onDraw draws on the horizontal bar in the large-tilt case; cleared
     * and refilled each such frame, with exactly one entry true.
     */
    public boolean[] bubbleQuadrants = new boolean[4];
    /**
     * Pixels the round bubble moves per unit of clamped reading; rescaled in the LevelView
     * constructor to the disk bitmap's size.
     */
    public float bubbleScaleX = 17f;
    public float bubbleScaleY = 17f;
    /**
     * Pixels the bar bubbles move per unit of smoothed reading, rescaled the same way.
     */
    public float barScaleX = 20f;
    public float barScaleY = 20f;

    /**
     * Stays null if the window service is unavailable, and LevelView then reports zero tilt.
     */
    public Display mDisplay = null;
    public LevelView bubbleView;
    public SensorManager sensorManager;
    public WindowManager windowManager;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorSecondary));
        // The services must be assigned before LevelView is built below, because its constructor
        // reads sensorManager to find the accelerometer.
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        getPreferences(Context.MODE_PRIVATE);

        calibrateDialog = new CalibrateDialogFragment();
        calibrateDialog.setArguments(new Bundle());

        // set up the calibration dialog
        calibrateDialog.setListener = new View.OnClickListener() {
            public void onClick(View v) {
                bubbleView.tareX = bubbleView.xG;
                bubbleView.tareY = bubbleView.yG;
                bubbleView.saveTare(); // Persist tare offset
                calibrateDialog.dismiss();
            }
        };

        // Reset clears the offset to zero and saves that.
        calibrateDialog.resetListener = new View.OnClickListener() {
            public void onClick(View v) {
                bubbleView.tareX = bubbleView.tareY = 0;
                bubbleView.saveTare(); // Persist tare offset
                calibrateDialog.dismiss();
            }
        };


        if (windowManager != null)
            mDisplay = windowManager.getDefaultDisplay();

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while held; it is acquired in onResume and
        // released in onPause.
        if (powerManager != null)
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
        this.bubbleView = new LevelView(this);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The layout is inflated again so the LevelView can be added to its bubble_container
        // before it becomes the content, replacing the view set at the top of onCreate.
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_bubble, null, false);
        LinearLayout linearLayout = view.findViewById(R.id.bubble_container);
        linearLayout.addView(bubbleView);
        linearLayout.setGravity(Gravity.CENTER);
        setContentView(view);

        // Looked up after setContentView(view), so the button is found in the layout that holds
        // the level.
        findViewById(R.id.show_calibrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calibrateDialog.show(getSupportFragmentManager(), "calibrate");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Item 2 clears the offset, item 1 sets it from the current reading as the dialog does,
        // and item 3 is consumed with no action; any other id returns false so default handling
        // applies.
        if (item.getItemId() == 2) {
            bubbleView.tareX = 0;
            bubbleView.tareY = 0;
            bubbleView.saveTare(); // Persist tare offset
            return true;
        } else if (item.getItemId() == 1) {
            bubbleView.tareX = bubbleView.xG;
            bubbleView.tareY = bubbleView.yG;
            bubbleView.saveTare(); // Persist tare offset
            return true;
        } else if (item.getItemId() == 3) {
            return true;
        }

        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (bubbleView != null && this.sensorManager != null)
            this.sensorManager.unregisterListener(bubbleView);
        // The screen is kept on only while the level is in front.
        if (wakeLock != null)
            wakeLock.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock != null)
            wakeLock.acquire();
        // Registration is skipped when no accelerometer was found, and xG and yG then stay 0.
        if (this.bubbleView != null && this.sensorManager != null)
            if (this.sensorManager != null && this.bubbleView.sensor != null) {
                this.sensorManager.registerListener(bubbleView, bubbleView.sensor, SensorManager.SENSOR_DELAY_UI);
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Which margin highlight onDraw draws on the vertical bar in the large-tilt case; exactly one
     * entry is true per such frame.
     */
    public boolean[] barQuadrants = new boolean[4];

    public boolean centered;
    /**
     * Multiplies a smoothed reading to get the degrees shown; e.g. a reading of 2.0 gives 12.328°.
     */
    public float degreeScale = 6.164f;

    /**
     * Custom view that is both the accelerometer listener and the renderer. onSensorChanged only
     * stores the latest screen-aligned reading, and onDraw, which requests another frame each time
     * it runs, does all smoothing, clamping and drawing.
     */
    public class LevelView extends View implements SensorEventListener {

        public Sensor sensor;

        public Matrix rotateMatrix;

        public TextPaint textPaint;

        public Bitmap bubbleNormalBitmap;
        public Bitmap bubbleSquareBitmap;

        public Bitmap bubbleSquareRotated;
        public Bitmap linesBitmap;
        public Bitmap barLinesBitmap;
        public Bitmap mainCircleBitmap;
        public Bitmap horizontalBarBitmap;
        public Bitmap horizontalBarRotated;
        public Bitmap barBgBitmap;
        public Bitmap barLinesRotated;
        public Bitmap bubbleHBitmap;
        public Bitmap bubbleHRotated;
        public Bitmap marginBitmap;
        public Bitmap marginRotated90;
        public Bitmap marginRotated180;
        public Bitmap marginRotated270;


        /**
         * Latest reading on screen axes, before the tare is taken off.
         */
        public float xG = 0f;
        public float yG = 0f;
        public String xlabel;
        public String ylabel;

        /**
         * Offset subtracted from xG and yG in onDraw; loaded from preferences in the constructor
         * and written by saveTare.
         */
        public float tareX = 0f;
        public float tareY = 0f;

        /**
         * Smoothed, tare-corrected reading carried between frames; a value of exactly 0 is treated
         * as not yet seeded in onDraw.
         */
        public float smoothX = 0f;
        public float smoothY = 0f;


        public LevelView(Context context) {
            super(context);
            new Rect();
            this.textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(50);

            textPaint.setTypeface(Typeface.SERIF);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(Color.WHITE);

            this.rotateMatrix = new Matrix();
            centered = false;
            smoothX = 0;
            smoothY = 0;

            // sensorManager belongs to the activity and must already be set, otherwise sensor
            // stays null and onResume never registers.
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            // The keys XTare and YTare must match the ones saveTare writes.
            SharedPreferences prefs = getSharedPreferences("BubbleLevelViewPrefs", Context.MODE_PRIVATE);
            tareX = prefs.getFloat("XTare", 0.0f);
            tareY = prefs.getFloat("YTare", 0.0f);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inDither = true;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;

            // One matrix is reused: 90° for the bar, bar lines, square bubble and first margin
            // copy, then 180° and 270° for the other margins, so the later bubbleHRotated copy
            // gets 270°.
            Matrix rotation = new Matrix();
            rotation.setRotate(90f);
            mainCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mainroundf2, opt);
            horizontalBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizentalbarbg1, opt);
            horizontalBarRotated = Bitmap.createBitmap(horizontalBarBitmap, 0, 0, horizontalBarBitmap.getWidth(), horizontalBarBitmap.getHeight(), rotation, false);
            linesBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lines2, opt);
            barLinesBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizentalbarlines, opt);
            barLinesRotated = Bitmap.createBitmap(barLinesBitmap, 0, 0, barLinesBitmap.getWidth(), barLinesBitmap.getHeight(), rotation, false);

            bubbleNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubblenormal, opt);
            bubbleSquareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubblesq, opt);
            barBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizentalbarbg, opt);
            bubbleSquareRotated = Bitmap.createBitmap(bubbleSquareBitmap, 0, 0, bubbleSquareBitmap.getWidth(), bubbleSquareBitmap.getHeight(), rotation, false);

            marginBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubblemargin1, opt);
            bubbleHBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubbleh1, opt);
            marginRotated90 = Bitmap.createBitmap(marginBitmap, 0, 0, marginBitmap.getWidth(), marginBitmap.getHeight(), rotation, false);
            rotation.setRotate(180f);
            marginRotated180 = Bitmap.createBitmap(marginBitmap, 0, 0, marginBitmap.getWidth(), marginBitmap.getHeight(), rotation, false);
            rotation.setRotate(270f);
            marginRotated270 = Bitmap.createBitmap(marginBitmap, 0, 0, marginBitmap.getWidth(), marginBitmap.getHeight(), rotation, false);

            // Scales tuned for a 330-pixel disk are stretched to the decoded bitmap; e.g. a
            // 495-pixel-wide disk gives 1.5, so bubbleScaleX becomes 25.5 and barScaleX 30. The
            // fields belong to the activity and are multiplied in place, once per LevelView built.
            float scaleconstantX = mainCircleBitmap.getWidth() / 330f;
            float scaleconstantY = mainCircleBitmap.getHeight() / 330f;
            barScaleX *= scaleconstantX;
            barScaleY *= scaleconstantY;
            bubbleScaleX *= scaleconstantX;
            bubbleScaleY *= scaleconstantY;
            // onDraw reads this copy's size for its position, then replaces it with one rotated to
            // the bubble's direction.
            bubbleHRotated = Bitmap.createBitmap(bubbleHBitmap, 0, 0, bubbleHBitmap.getWidth(), bubbleHBitmap.getHeight(), rotation, false);


        }


        /**
         * commit writes synchronously; if either the preferences or the editor is null it returns
         * without saving.
         */
        public void saveTare() {
            SharedPreferences prefs = getSharedPreferences("BubbleLevelViewPrefs", Context.MODE_PRIVATE);
            if (prefs == null)
                return;
            SharedPreferences.Editor editor = prefs.edit();
            if (editor == null)
                return;
            editor.putFloat("XTare", tareX);
            editor.putFloat("YTare", tareY);
            editor.commit();
        }


        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Remaps device axes to screen axes for the current rotation; e.g. at ROTATION_90 the
         * screen's x is minus the device's y. It only stores values, because redrawing is driven
         * by onDraw's invalidate.
         */
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                if (mDisplay != null) {
                    float xValue = 0;
                    float yValue = 0;
                    switch (mDisplay.getOrientation()) {
                        case Surface.ROTATION_90:
                            xValue = -event.values[1];
                            yValue = event.values[0];
                            break;

                        case Surface.ROTATION_180:
                            xValue = -event.values[0];
                            yValue = -event.values[1];
                            break;

                        case Surface.ROTATION_270:
                            xValue = event.values[1];
                            yValue = -event.values[0];
                            break;

                        case Surface.ROTATION_0:
                        default:
                            xValue = event.values[0];
                            yValue = event.values[1];
                            break;
                    }

                    xG = xValue;
                    yG = yValue;
                } else {
                    xG = 0;
                    yG = 0;
                }
            }

        }


        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Tare-corrected tilt; e.g. xG 1.5 with tareX 0.5 gives 1.0.
            float xGCentered = xG - tareX;
            float yGCentered = yG - tareY;

            float w = canvas.getWidth();
            float h = canvas.getHeight();
            float bubbleRoundHeight = mainCircleBitmap.getHeight();
            float bubbleRoundWidth = mainCircleBitmap.getWidth();
            float horizentalHeight = horizontalBarBitmap.getHeight();
            float horizentalWidth = horizontalBarBitmap.getWidth();
            float bubbleNormalHeight = bubbleNormalBitmap.getHeight();
            float bubbleSquareHeight = bubbleSquareBitmap.getHeight();
            float bubbleSquareWidth = bubbleSquareBitmap.getWidth();
            float marginWidth = marginBitmap.getWidth();
            float marginHeight = marginBitmap.getHeight();
            // Space between the disk and the vertical bar; a negative result falls back to 5 px.
            float lineWidth = horizentalWidth - bubbleRoundHeight - horizentalHeight;
            if (lineWidth < 0)
                lineWidth = 5f;

            float gap = getResources().getDimension(R.dimen.disk_margin_top);

            float bubbleLineHeight = barBgBitmap.getWidth() / 17;
            float bubbleLineWidth = barBgBitmap.getHeight();
            // Top of the horizontal bar, centring a block of horizentalWidth plus two bar heights
            // on h/2.1, a little above mid-screen.
            float diskYPos = h / 2.1f - (horizentalWidth + horizentalHeight * 2) / 2;


            // A smoothed value of exactly 0 counts as unseeded and jumps straight to the target;
            // this happens on the first frame and whenever the value lands exactly on 0.
            if (smoothX == 0)
                smoothX = xGCentered;
            if (smoothY == 0)
                smoothY = yGCentered;
            float oldX = smoothX;
            float oldY = smoothY;

            // Each frame moves the smoothed value a sixth of the way to the target when they
            // differ by at least 0.01; e.g. smoothX 0.6 and target 1.2 give 0.7. Smaller
            // differences leave it unchanged.
            if (xGCentered - oldX >= .01)
                oldX = oldX + (xGCentered - oldX) / 6;
            if (xGCentered - oldX <= -.01)
                oldX = oldX + (xGCentered - oldX) / 6;


            if (yGCentered - oldY >= .01)
                oldY = oldY + (yGCentered - oldY) / 6;
            if (yGCentered - oldY <= -.01)
                oldY = oldY + (yGCentered - oldY) / 6;

            smoothX = oldX;
            smoothY = oldY;

            // tilt in degrees, used for the labels and the quadrant checks
            float degreesX = smoothX * degreeScale;
            float degreesY = smoothY * degreeScale;
            // Left edge of the disk and horizontal bar, a little left of centre (w/2.2); the
            // vertical bar sits to the right of the disk after lineWidth.
            float mainDiskX = w / 2.2f - horizentalWidth / 2;
            float mainDiskY = diskYPos + gap + horizentalHeight;
            float horizonDiskX = (mainDiskX + bubbleRoundWidth + lineWidth);

            float roundBubbleX, roundBubbleY, squHorY, squHorX;
            //x and y position of bubble round,vertical square,horizontal square
            roundBubbleX = (mainDiskX + bubbleRoundWidth / 2) - bubbleNormalHeight / 2;
            roundBubbleY = (mainDiskY + bubbleRoundWidth / 2) - bubbleNormalHeight / 2;
            squHorY = (mainDiskY + horizentalWidth / 2) - bubbleSquareWidth / 2;
            squHorX = (horizonDiskX + horizentalHeight / 2) - bubbleSquareHeight / 2;
            float squVertY = (diskYPos + horizentalHeight / 2) - bubbleSquareHeight / 2;
            float squVertX = (mainDiskX + horizentalWidth / 2) - bubbleSquareWidth / 2;

            // Disk centre minus half the direction bubble, using the copy from the previous frame
            // or the constructor.
            float hRotatedX = (mainDiskX + bubbleRoundWidth / 2) - bubbleHRotated.getWidth() / 2;
            float hRotatedY = (mainDiskY + bubbleRoundWidth / 2) - bubbleHRotated.getHeight() / 2;
            double theta = 0;
            // keep the round bubble inside the disk
            if (oldX * oldX + oldY * oldY > 46.24f) {

                // atan covers only the right half-plane, so π is added when oldX is negative; with
                // oldX 0 the division gives an infinity and atan returns ±π/2.
                theta = Math.atan(oldY / oldX);
                if (oldX < 0) {
                    theta += Math.PI;
                }

                oldX = (float) Math.cos(theta) * 7f;
                oldY = (float) Math.sin(theta) * 7f;
            }
            // The bubble's direction from the centre, clamped or not.
            float angle = (float) Math.toDegrees(Math.atan2(oldY, oldX));

            // Backgrounds are drawn first and the scale lines last, so the bubbles sit between
            // them.
            canvas.drawBitmap(mainCircleBitmap, mainDiskX, mainDiskY, null);
            canvas.drawBitmap(horizontalBarRotated, horizonDiskX, mainDiskY, null);
            canvas.drawBitmap(horizontalBarBitmap, mainDiskX, diskYPos, null);
            textPaint.setTextSize(barBgBitmap.getHeight() / 3);

            // Labels round to 0.2° steps and refresh only within ±46°; beyond that the previous
            // text stays, and before any in-range frame the label is null. E.g. 12.34° gives
            // round(61.7) = 62, and 62 * 2 / 10 = 12.4.
            if (degreesY < 46.0f && degreesY > -46.0f) {
                ylabel = "y=" + Float.toString((Math.round(degreesY * 5f) * 2) / 10f) + (char) (176);
            }
            if (degreesX < 46.0f && degreesX > -46.0f) {
                xlabel = "x=" + Float.toString((Math.round(degreesX * 5f) * 2) / 10f) + (char) (176);
            }


            Log.d("TAG", "getstringvalues: " + xlabel);


            ((TextView) BubbleActivity.this.findViewById(R.id.xvalues)).setText(xlabel);
            ((TextView) BubbleActivity.this.findViewById(R.id.yvalues)).setText(ylabel);

            // Same 0.2° rounding as the labels, used for the centred checks below.
            float x = Math.round(degreesX * 5f) * 2 / 10f;
            float y = Math.round(degreesY * 5f) * 2 / 10f;

            if (!centered && ((x == 0f && y == 0f) || (x == 0f && (y > 45f || y < -45f)) || (y == 0f && (x > 45f || x < -45f))))
                centered = true;
            if (centered && ((x == 0f && y == 0f) || ((y < 45f && y > -45f) && (x < 45f && x > -45f)) || (x != 0f && (y > 45f || y < -45f)) || (y != 0f && (x > 45f || x < -45f))))
                centered = false;

            // The sum of absolute angles picks the drawing mode: below 58 the bubbles move
            // normally. E.g. 30° and 25° give 55, which is normal, while 40° and 20° give 60.
            float combinedTilt = Math.abs(degreesX) + Math.abs(degreesY);

            if (combinedTilt < 58) {
                // The round bubble uses the clamped oldX and oldY, and the bars use the unclamped
                // smoothed values; screen y grows downward, so a positive y moves bubbles up.
                canvas.drawBitmap(bubbleNormalBitmap, roundBubbleX + bubbleScaleX * oldX, roundBubbleY - bubbleScaleY * oldY, null);
                canvas.drawBitmap(bubbleSquareRotated, squHorX, squHorY - barScaleY * smoothY, null);
                canvas.drawBitmap(bubbleSquareBitmap, squVertX + barScaleX * smoothX, squVertY, null);
            } else {
                rotateMatrix.reset();
                // Turns the direction bubble to follow the tilt angle; a new bitmap is made on
                // each such frame.
                rotateMatrix.setRotate(360f - (float) (angle) + 90f);


                bubbleHRotated = Bitmap.createBitmap(bubbleHBitmap, 0, 0, bubbleHBitmap.getWidth(), bubbleHBitmap.getHeight(), rotateMatrix, false);
                canvas.drawBitmap(bubbleHRotated, hRotatedX + bubbleScaleX * (oldX), hRotatedY - bubbleScaleY * (oldY), null);
                for (int i = 0; i < 4; i++) {
                    bubbleQuadrants[i] = false;
                    barQuadrants[i] = false;
                }
                // Vertical bar: within ±46° on y it goes by the sign of x (0 for x ≥ 0, else 2,
                // with 0 winning at x = 0); otherwise by the sign of y (1 if positive, else 3).
                if (degreesY <= 46 && degreesY >= -46 && degreesX >= 0) {
                    barQuadrants[0] = true;
                } else if (degreesY <= 46 && degreesY >= -46 && degreesX <= 0) {
                    barQuadrants[2] = true;
                } else if (degreesY > 0) {
                    barQuadrants[1] = true;
                } else {
                    barQuadrants[3] = true;
                }

                // Horizontal bar mirrors that with the axes swapped: within ±46° on x it goes by
                // the sign of y (1 or 3), otherwise by the sign of x (0 or 2).
                if (degreesX <= 46 && degreesX >= -46 && degreesY >= 0) {
                    bubbleQuadrants[1] = true;
                } else if (degreesX <= 46 && degreesX >= -46 && degreesY <= 0) {
                    bubbleQuadrants[3] = true;
                } else if (degreesX > 0) {
                    bubbleQuadrants[0] = true;
                } else {
                    bubbleQuadrants[2] = true;
                }


                // Indices 0 and 2 place the 90° or 270° margin on the right or left edge of the
                // vertical bar, level with its bubble; 1 and 3 place the plain or 180° margin at
                // its top or bottom end.
                if (barQuadrants[0]) {
                    canvas.drawBitmap(marginRotated90, horizonDiskX + horizentalHeight - marginHeight, squHorY - barScaleY * smoothY, null);

                }
                if (barQuadrants[1]) {
                    canvas.drawBitmap(marginBitmap, (horizonDiskX + horizentalHeight / 2) - marginWidth / 2, mainDiskY, null);
                }
                if (barQuadrants[2]) {
                    canvas.drawBitmap(marginRotated270, horizonDiskX, squHorY - barScaleY * smoothY, null);
                }
                if (barQuadrants[3]) {
                    canvas.drawBitmap(marginRotated180, (horizonDiskX + horizentalHeight / 2) - marginWidth / 2, mainDiskY + horizentalWidth - marginHeight, null);
                }
                // For the horizontal bar, 0 and 2 sit at its right and left ends at mid-height,
                // while 1 and 3 sit on its top and bottom edges and follow the bar bubble.
                if (bubbleQuadrants[0]) {
                    canvas.drawBitmap(marginRotated90, mainDiskX + horizentalWidth - marginHeight, (horizentalHeight / 2 + diskYPos) - marginWidth / 2, null);
                }
                if (bubbleQuadrants[1]) {
                    canvas.drawBitmap(marginBitmap, squVertX + barScaleX * smoothX, diskYPos, null);
                }
                if (bubbleQuadrants[2]) {
                    canvas.drawBitmap(marginRotated270, mainDiskX, (horizentalHeight / 2 + diskYPos) - marginWidth / 2, null);
                }
                if (bubbleQuadrants[3]) {
                    canvas.drawBitmap(marginRotated180, squVertX + barScaleX * smoothX, diskYPos + horizentalHeight - marginHeight, null);
                }
            }

            canvas.drawBitmap(linesBitmap, mainDiskX, mainDiskY, null);
            canvas.drawBitmap(barLinesRotated, horizonDiskX + 1, mainDiskY, null);
            canvas.drawBitmap(barLinesBitmap, mainDiskX, diskYPos - 1, null);

            // Requesting another draw from inside onDraw makes the view redraw continuously, so
            // smoothing advances every frame even without new sensor events.
            invalidate();

        }
    }
}
