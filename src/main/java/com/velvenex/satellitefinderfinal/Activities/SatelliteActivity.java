/*
 * Turns the device heading into a compass display and guides the user toward the azimuth of a
 * chosen satellite. Heading comes from the rotation-vector sensor, or from the accelerometer and
 * magnetometer when that sensor is absent. Each sensor event rotates the dial, names a compass
 * direction, shows how many degrees to turn left or right, and vibrates or speaks once when the
 * heading matches. The chosen satellite arrives through an activity result and is copied into
 * static PointOfInterest fields, which onResume reads back into the static target azimuth. A
 * Google Play services client, connected in onStart, supplies fused location updates and stores
 * the last fix in SatelliteFinderActivity.lastLocation, which the info dialog reads.
 */
package com.velvenex.satellitefinderfinal.Activities;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import compass.SatelliteBearing;

import com.google.android.gms.common.ConnectionResult;

import androidx.core.content.ContextCompat;

import data.PointOfInterest;

import java.util.Locale;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;




import app.ui.ClickListener;
import app.ui.DialogDismissClickListener;

/**
 * One object serves as the map callback, sensor listener, Play services connection listener and
 * location listener, so all of these callbacks share the fields below.
 */
public class SatelliteActivity extends AppCompatActivity implements OnMapReadyCallback, SensorEventListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public ImageView mapButton,satInfoButton;
    public LinearLayout selectSatelliteButton;
    public TextToSpeech textToSpeech;
    public GoogleApiClient googleApiClient;
    public LocationManager locationManager;
    public LocationRequest locationRequest; //定位请求服务//
    public TextView satNameText,satAzimuthText,satPositionText,satElevationText,satSkewText;
    public TextView locAltitudeText,locAccuracyText,locLatitudeText,locLongitudeText;
    public TextView okDialogButton;
    public LatLng currentLatLng; //用于获取当前的纬度与经度
    public double latitude,longitude;
    public ImageView arrowImage;

    public TextView azimuthText;
    public RelativeLayout rotateLayout, satelliteImageLayout;
    public ImageView satelliteAzimuthIcon;
    public TextView offsetText;
    public SensorManager sensorManager;
    public Sensor rotationSensor,accelerometer,magnetometer;
    /**
     * Current heading in whole degrees, from 0 to 359, written by onSensorChanged.
     */
    public int azimuth;

    /**
     * Static, so it outlives this activity instance. It is set from the picker result and restored
     * from PointOfInterest.azimuth in onResume.
     */
    public static int targetAzimuth;
    public TextView selectText;
    public SatelliteBearing selectedSatellite;

    public Vibrator vibrator=null;

    /**
     * Update periods in milliseconds for requestLocationUpdates. 1000 asks for a fix about once a
     * second.
     */
    public long intervalMillis = 1000;
    public long fastestIntervalMillis = 1000;
    public Animation bonusAnimation;


    /**
     * Prefers the fused rotation-vector sensor. Without it, it falls back to the accelerometer and
     * magnetometer pair. If either of those is missing, it only shows a dialog and registers
     * nothing.
     */
    public final void registerSensors() {

        Sensor vectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (vectorSensor == null) {

            Sensor gSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            if(gSensor == null || mSensor == null) {
                // Without a heading sensor the user is told so.
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(R.string.comp_does_supp);
                dialogBuilder.setMessage(R.string.close_dialog);
                dialogBuilder.show();

            } else
            {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

                // registerListener returns whether registration succeeded. unregisterSensors
                // relies on these flags: both true means the pair was registered, and only
                // primaryListening true means the rotation vector was.
                primaryListening = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                secondaryListening = sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
            }

        } else {
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            primaryListening = sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satellite);


        selectText = findViewById(R.id.selectext);
        bonusAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bonus);


        LinearLayout bannerContainer = findViewById(R.id.satellite_banner);
        FrameLayout nativeLargeContainer = findViewById(R.id.native_large);

        // The client is only built here. onStart connects it, and onConnected starts the location
        // requests.
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API);

        googleApiClient = apiClientBuilder.build();

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        // Warns when neither the GPS provider nor the network provider is enabled.
        if(!isLocationEnabled())
            Toast.makeText(this, "Location is not enable",
                    Toast.LENGTH_SHORT).show();



        isLocationEnabled();
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //sensors
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // The listener runs asynchronously. It sets UK English only if the engine did not report
        // ERROR, and speak is used later only on a heading match.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status!=TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.UK);
                }

            }
        });

        ImageView imgMapCompass = (ImageView) findViewById(R.id.imgMap_Compass);
        azimuthText = findViewById(R.id.texCompAzimuth);
        rotateLayout = findViewById(R.id.rotateRelativeLayout);
        satelliteImageLayout=findViewById(R.id.sateImageView);
        satelliteAzimuthIcon=findViewById(R.id.satellite_Azimuth_Ig);
        offsetText = findViewById(R.id.compass_azimuth);
        arrowImage=findViewById(R.id.arrowImageView);

        TextView leftrightTxt= findViewById(R.id.leftToRightText);
        leftrightTxt.setVisibility(View.GONE);
        LinearLayout textCompass= findViewById(R.id.text_compass);

        TextView turnAntennaText= findViewById(R.id.turnAntenna_tex);

        satInfoButton=findViewById(R.id.btn_Satinfo);
        mapButton=findViewById(R.id.btn_SatMap);
        ImageView helpbtn=findViewById(R.id.btn_Help);

        selectSatelliteButton=findViewById(R.id.btn_SelectSatellite);

        selectSatelliteButton.setOnClickListener(new ClickListener(0, this));
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapButton.startAnimation(bonusAnimation);
                Intent mapIntent=new Intent(SatelliteActivity.this, SatelliteMapActivity.class);
                startActivity(mapIntent);
            }
        });
        satInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                satInfoButton.startAnimation(bonusAnimation);


                // Two conditions must hold for the info dialog. A fix must have been stored by
                // onConnected, and the label must differ from exactly "Select Satellite", which is
                // the text it keeps until a satellite is picked.
                if(SatelliteFinderActivity.lastLocation !=null){
                    if(!(selectText.getText().toString().contentEquals("Select Satellite")))
                    {

                             infoDialogSatActivity();
                    }
                    else
                    {
                        Toast.makeText(SatelliteActivity.this,"Select Satellite",Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(SatelliteActivity.this, R.string.toast_plz_select_sat,Toast.LENGTH_SHORT).show();
                }

            }
        });



        // Sensors are registered and released here at once. onResume runs after onCreate and
        // registers them again, so listening starts when the screen becomes visible.
        registerSensors();

        unregisterSensors();

        vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);

        // A null name means nothing was chosen yet, so the placeholder is stored. Otherwise the
        // label shows the name kept from an earlier pick.
        if (PointOfInterest.satelliteName == null) {
            PointOfInterest.satelliteName = "Select Satellite";
        }
        else
        {
            selectText.setText(""+PointOfInterest.satelliteName);

        }

    }





    /**
     * Registered as a field initializer, because AndroidX requires registerForActivityResult to be
     * called before the activity is started. Only RESULT_OK results are used.
     */
    public ActivityResultLauncher<Intent> satellitePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();

                // The result must carry a SatelliteBearing under the key "satObject". Its source
                // field becomes the label and name, and its name field becomes the stored
                // position.
                selectedSatellite = (SatelliteBearing) data.getSerializableExtra("satObject");
                selectText.setText(""+selectedSatellite.source);
                // The new target takes effect on the next sensor event. The PointOfInterest copies
                // let onResume and the info dialog read the selection later.
                targetAzimuth = selectedSatellite.getAzimuth();
                PointOfInterest.satelliteLatitude=selectedSatellite.satelliteLatitude;
                PointOfInterest.satelliteLongitude=selectedSatellite.satelliteLongitude;
                // Concatenating with "" yields a String, and a null source becomes the text
                // "null".
                PointOfInterest.satelliteName=""+selectedSatellite.source;
                PointOfInterest.azimuth=selectedSatellite.getAzimuth();
                PointOfInterest.elevation=selectedSatellite.getElevation();
                PointOfInterest.skyAngle=selectedSatellite.getSkyAngle();
                PointOfInterest.satellitePosition=selectedSatellite.name;


            }
        }
    });




    /**
     * Builds a fresh dialog on every click and rebinds the text fields to its views. Satellite
     * rows come from PointOfInterest, and location rows come from the shared last fix.
     */
    private void infoDialogSatActivity(){
        Log.d(TAG, "infoDialogSatActivity:nothing");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        final ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        // The content view is passed only to supply layout parameters. With attachToRoot false,
        // the dialog view is not added to the activity's layout.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.satellite_info_dialog, viewGroup, false);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        satNameText=(TextView) dialogView.findViewById(R.id.sat_NameText);
        satAzimuthText=(TextView)dialogView.findViewById(R.id.sat_AzimuthText);
        satPositionText=(TextView)dialogView.findViewById(R.id.sat_PositionText);
        satElevationText=(TextView)dialogView.findViewById(R.id.sat_ElevationText);
        satSkewText=(TextView)dialogView.findViewById(R.id.sat_SkewText);

        locAltitudeText=(TextView)dialogView.findViewById(R.id.loc_AltText);
        locAccuracyText=(TextView)dialogView.findViewById(R.id.loc_AccuText);
        locLatitudeText=(TextView)dialogView.findViewById(R.id.loc_LatText);
        locLongitudeText=(TextView)dialogView.findViewById(R.id.loc_LongText);

        okDialogButton=(TextView)dialogView.findViewById(R.id.btn_OKDialog);

        satNameText.setText(getString(R.string.text_satellite) + "   "+PointOfInterest.satelliteName);
        satAzimuthText.setText(getString(R.string.text_azimuth) +"   "+ PointOfInterest.azimuth+ "°");
        satPositionText.setText(getString(R.string.text_sat_pos) + "    "+ PointOfInterest.satellitePosition);
        // Elevation and skew are rounded to whole degrees, while azimuth is printed as stored.
        satElevationText.setText(getString(R.string.text_elevation) + "   "+Math.round(PointOfInterest.elevation)+"°");
        satSkewText.setText(getString(R.string.text_lnb_skew) +"   "+ Math.round(PointOfInterest.skyAngle)+"°");

        if(SatelliteFinderActivity.lastLocation != null) {
            // Coordinates are rounded to whole degrees, for example a latitude of 51.5 shows as
            // 52. Without a fix these rows keep their layout text.
            locLatitudeText.setText(getString(R.string.text_current_lat) + "    "+Math.round(SatelliteFinderActivity.lastLocation.getLatitude()));
            locLongitudeText.setText(getString(R.string.text_current_long) + "   "+Math.round(SatelliteFinderActivity.lastLocation.getLongitude()));
            locAltitudeText.setText(getString(R.string.text_current_alt) + "    "+Math.round(SatelliteFinderActivity.lastLocation.getAltitude()));
            locAccuracyText.setText(getString(R.string.text_current_accu) + "   "+Math.round(SatelliteFinderActivity.lastLocation.getAccuracy()));
        }


        okDialogButton.setOnClickListener(new DialogDismissClickListener(alertDialog));


    }
    //Location
    @Override
    public final void onLocationChanged(Location location) {
        latitude = location.getLatitude(); //攀取定位资料经纬度值
        longitude = location.getLongitude(); //经过googleApiClient注册就可以抓得到资料
        Log.e("lat", "onLocationChanged: " + latitude);
        Log.e("lat2", "onLocationChanged: " + longitude);
        // Looks up the map fragment only to show a loading toast when it is absent. The
        // coordinates above are what onMapReady later uses.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_Map); //取得MapFragment
        if (supportMapFragment == null)
            Toast.makeText(getApplicationContext(), "Map is loading",
                    Toast.LENGTH_SHORT)
                    .show();
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Centres on the coordinates last stored by onLocationChanged, which stay at 0.0 until a
        // fix arrives.
        currentLatLng = new LatLng(latitude, longitude); //追踪的样式，给追踪位置
        //取得了纬度与经度之后，再经过GoogleMap 这个相对容器图自动进行追踪
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));  //呼叫camera让摄影机随着过程追踪
        // This second move replaces the first one, leaving the camera at the same point with zoom
        // level 18.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18)); //自动放大地图的等级为18等
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        UiSettings zoomSettings = googleMap.getUiSettings();
        zoomSettings.setZoomControlsEnabled(true);
        // getUiSettings returns the map's settings object, so both variables refer to the same
        // settings.
        UiSettings compassSettings = googleMap.getUiSettings();
        compassSettings.setCompassEnabled(true);
    }

    /**
     * Also refreshes the locationManager field. Returns true when either provider is enabled.
     */
    public final boolean isLocationEnabled(){

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Builds a high-accuracy request using both interval fields and keeps it in the
     * locationRequest field. Fused updates need a connected client, which is why it is called from
     * onConnected.
     */
    public final void requestLocationUpdates() {



        LocationRequest locationRequest= LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(intervalMillis);
        locationRequest.setFastestInterval(fastestIntervalMillis);
        this.locationRequest=locationRequest;

        // With neither fine nor coarse location permission granted, it returns without requesting
        // updates. Holding either one is enough to continue.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, this.locationRequest, this);

    }

    /**
     * Runs once the client connects. It starts updates and publishes the last known fix for the
     * info button and info dialog.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED && //判断是否有取得定位权限
                ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED )
        {
            return;
        }
        requestLocationUpdates(); //注册呼叫
        // getLastLocation can return null, for example when no fix exists yet. The info button
        // then keeps showing its toast until this value is set.
        SatelliteFinderActivity.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if(SatelliteFinderActivity.lastLocation== null)
            requestLocationUpdates();

    }

    /**
     * Asks the client to connect again after a suspension, and onConnected repeats its setup.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
        googleApiClient.connect();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {


    }

    //Sensor


    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Work buffers reused on every sensor event. getRotationMatrix and getRotationMatrixFromVector
     * fill a 3x3 matrix as 9 floats, and getOrientation writes azimuth, pitch and roll into the
     * first three slots of orientation.
     */
    public float[] rotationMatrix = new float[9];
    public float[] orientation = new float[9];
    public float[] gravity = new float[3];
    public float[] geomagnetic = new float[3];
    /**
     * Each flag turns true after the first reading of its sensor and is never cleared. From then
     * on, every accelerometer or magnetometer event recomputes the heading from the newest copy of
     * both readings.
     */
    public boolean gotGravity = false;
    public boolean gotGeomagnetic = false;


    /**
     * Uses the flags set in registerSensors to release whichever listeners were registered. It
     * does nothing when no registration succeeded.
     */
    public final void unregisterSensors() {

        if(primaryListening && secondaryListening) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager.unregisterListener(this, magnetometer);
        } else if(primaryListening) {
            sensorManager.unregisterListener(this, rotationSensor);
        }
    }
    public boolean primaryListening = false;
    public boolean secondaryListening = false;
    /**
     * Remembers whether the previous event was already on target, so the match alerts fire only on
     * the transition.
     */
    public boolean onTarget = false;

    /**
     * Computes the heading, rotates the views, writes the direction and offset texts, then handles
     * the match state. All of this runs on every event from any registered sensor.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            // getOrientation gives azimuth in radians from -π to π. After converting to degrees,
            // adding 360 and taking modulo 360 maps it to the range 0 to under 360. For example,
            // -90° becomes 270 and 45° stays 45, and the int cast truncates 359.7 to 359.
            azimuth = (int) ((Math.toDegrees(SensorManager.getOrientation(rotationMatrix, orientation)[0])+360)%360);
        }

        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies the values, because the event's array can be reused by the framework after
            // the callback returns.
            System.arraycopy(event.values, 0, gravity, 0, event.values.length);
            gotGravity = true;
        } else if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, event.values.length);
            gotGeomagnetic = true;
        }

        if(gotGravity && gotGeomagnetic) {
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            SensorManager.getOrientation(rotationMatrix, orientation);
            azimuth = (int) ((Math.toDegrees(SensorManager.getOrientation(rotationMatrix, orientation)[0])+360)%360);
        }

        azimuth = Math.round(azimuth);

        // Rotating the dial by the negative heading turns it back against the device's turn. At a
        // heading of 90, the dial is rotated 90° counterclockwise, while the satellite layout is
        // rotated to the target azimuth.
        rotateLayout.setRotation(-azimuth);
        satelliteImageLayout.setRotation( targetAzimuth );



        String where = getString(R.string.where_no);


        // Each band takes its upper bound, so every heading gets a direction. Values 350 through
        // 359 and 0 through 10 count as north.
        if (azimuth >= 350 || azimuth <= 10){
            where = getString(R.string.nort);
        }
        // The bounds are exclusive here, so 281 to 349 reads as northwest. Any heading ends in
        // exactly one band, for example 275 falls in west (261 to 280) and 95 in east (81 to 100).
        if (azimuth < 350 && azimuth > 280)
            where = getString(R.string.nortw);

        if (azimuth <= 280 && azimuth > 260)
            where = getString(R.string.west);

        if (azimuth <= 260 && azimuth > 190)
            where = getString(R.string.southw);

        if (azimuth <= 190 && azimuth > 170)
            where = getString(R.string.south);

        if (azimuth <= 170 && azimuth > 100)
            where = getString(R.string.southe);

        if (azimuth <= 100 && azimuth > 80)
            where = getString(R.string.est);

        if (azimuth <= 80 && azimuth > 10)
            where = getString(R.string.nort_e);

        azimuthText.setText(azimuth + "°" + where);



        // Right or left azimuth
        int offsetValue = azimuth - targetAzimuth;
        // The shorter way round: from -180 to 179 degrees.
        offsetValue = (offsetValue + 540) % 360 - 180;
        // A negative offset means the heading is counterclockwise of the target. For heading 350
        // and target 10: 350−10=340, (340+540)%360=160, and 160−180=−20 gives "20° right". Heading
        // 10 with target 350 gives 20, shown as left.
        if(offsetValue < 0){

            offsetText.setText(offsetValue*(-1)+"° "+ getString(R.string.right_deg));


        }
        else {

            offsetText.setText(offsetValue +"° "+ getString(R.string.left_deg));

        }

        // A match needs exact integer equality, and a target of 0 never counts. The vibration and
        // speech come once when the heading reaches the target, not on every sensor event while
        // the two stay equal.
        if(azimuth == targetAzimuth && targetAzimuth>0) {
            // reached is true only on the first matching event after a non-matching one.
            boolean reached = !onTarget;
            onTarget = true;

            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(this);
            // Both alerts are off unless the settings store true under "vib" or "sound", because
            // the stored default is false.
            boolean vibrate = preferences.getBoolean("vib", false);
            if(vibrate && reached) {
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
            }

            satelliteAzimuthIcon.setImageResource(R.drawable.ic_satellite_azimuth_red);

            offsetText.setText(R.string.perfct_deg);
            offsetText.setTextColor(Color.RED);


// TextView to speech
            String speak= getString(R.string.speak_match);
            SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
            boolean sound= sharedPreferences.getBoolean("sound", false);

            if(sound && reached)
            {
                // QUEUE_FLUSH drops anything still queued, so only the latest match message is
                // spoken.
                textToSpeech.speak(speak, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        else {

            // Leaving the target clears the flag, so coming back to it later alerts again. This
            // branch restores the idle icon and arrow, along with the white offset colour.
            onTarget = false;
            satelliteAzimuthIcon.setImageResource(R.drawable.sate_image_dirc);
            arrowImage.setImageResource(R.drawable.downarrow);
            offsetText.setTextColor(Color.WHITE);


        }
    }

    /**
     * Opens SatelliteFinderActivity with a new intent instead of finishing this activity.
     */
    public void back(View view) {

        Intent back = new Intent(SatelliteActivity.this,SatelliteFinderActivity.class);
        startActivity(back);
    }



    /**
     * Connecting here pairs with the disconnect in onStop, so location updates run only while the
     * activity is started.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Disconnects only when the client is connected, skipping the call otherwise.
     */
    @Override
    public final void onStop() {
        super.onStop();

        if (googleApiClient.isConnected()){
            // if connected
            googleApiClient.disconnect();
        }

    }


    /**
     * Stops any running vibration and releases the text-to-speech engine before the activity is
     * torn down.
     */
    @Override
    public final void onDestroy() {

        vibrator.cancel();
        textToSpeech.shutdown();

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            }

        }
    }
    /**
     * Stops vibration and releases the sensors while the screen is not in the foreground, which
     * pairs with registerSensors in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        vibrator.cancel();
        unregisterSensors();

    }
    /**
     * Registers sensors again and restores the label and target from PointOfInterest, so a
     * satellite chosen on another screen is used here.
     */
    @Override
    public final void onResume() {
        super.onResume();


        registerSensors();


        if (PointOfInterest.satelliteName == null) {
            PointOfInterest.satelliteName = "Select Satellite";
        }
        else
        {
            selectText.setText(""+PointOfInterest.satelliteName);
            // Reloads the target from shared state, which also applies a selection made while this
            // activity was paused.
            targetAzimuth=PointOfInterest.azimuth;

        }

    }

    /**
     * Has the public void method(View) signature that a layout's onClick attribute needs. It opens
     * SettingActivity, where the vibration and sound preferences read above can be changed.
     */
    public void GotOSetting(View view) {
        Intent settings = new Intent(SatelliteActivity.this,SettingActivity.class);
        startActivity(settings);
    }
}
