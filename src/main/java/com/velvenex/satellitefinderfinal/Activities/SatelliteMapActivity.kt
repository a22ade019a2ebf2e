/*
 * Shows the user's position on a Google map in satellite view and keeps the map tied to fused
 * location fixes. onCreate builds a GoogleApiClient and wires the buttons. onStart connects the
 * client. onConnected then requests high-accuracy updates, stores the last known fix in the shared
 * SatelliteFinderActivity.lastLocation and asks the map fragment for its map, which onMapReady
 * centres and marks. Later fixes arrive in onLocationChanged. A connectivity receiver, registered
 * in onResume and unregistered in onPause, keeps isNetworkConnected current.
 */
package com.velvenex.satellitefinderfinal.Activities

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import compass.LocationService
import compass.SatelliteBearing

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import com.satellitefinder.satellitecompass.director.cilometer.R

import com.google.android.gms.common.api.GoogleApiClient

import com.google.android.gms.common.ConnectionResult

import com.google.android.gms.maps.model.MarkerOptions

import app.ui.CompassClickListener
import app.ui.MapClickListener
import app.ui.MapTypeClickListener
import app.ui.MapTypeSwitchListener
import app.ui.SatelliteInfoClickListener
import app.ui.SatelliteMapResultHandler
import app.ui.SatelliteMapTypeListener

/**
 * The activity is its own map, connection, failure and location callback, so `this` is what gets
 * passed to the client builder, to getMapAsync and to FusedLocationApi.requestLocationUpdates.
 */
class SatelliteMapActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @JvmField var satInfoButton: ImageView? = null
    @JvmField var selectSatelliteButton: LinearLayout? = null
    @JvmField var compassButton: ImageView? = null

    @JvmField var currentLocButton: ImageView? = null
    @JvmField var satNameText: TextView? = null
    @JvmField var satPositionText: TextView? = null
    @JvmField var satAzimuthText: TextView? = null
    @JvmField var satElevationText: TextView? = null
    @JvmField var satSkewText: TextView? = null
    @JvmField var locAltitudeText: TextView? = null
    @JvmField var locAccuracyText: TextView? = null
    @JvmField var locLatitudeText: TextView? = null
    @JvmField var locLongitudeText: TextView? = null
    @JvmField var mapTypesButton: ImageView? = null
    @JvmField var okDialogButton: TextView? = null

    private var locationManager: LocationManager? = null
    var apiClient: GoogleApiClient? = null
    var locationRequest: LocationRequest? = null
    /**
     * longitude and latitude stay at 0.0 until the first onLocationChanged call writes a fix into
     * them.
     */
    @JvmField
    var longitude: Double = 0.0
    @JvmField
    var latitude: Double = 0.0
    @JvmField
    var sensorManager: SensorManager? = null
    /**
     * This is seeded in onCreate from the active network and then overwritten by
     * connectivityReceiver on each connectivity broadcast while the activity is resumed.
     */
    @JvmField
    var isNetworkConnected: Boolean = false
    @JvmField
    var bonusAnimation: Animation? = null
    @JvmField var selectText: TextView? = null
    private var locationTracker: LocationService? = null
    var locationText: TextView? = null

    /**
     * The launcher is assigned in the init block, during construction, so registration happens
     * before the activity starts as the Activity Result API requires. Results go to
     * SatelliteMapResultHandler.
     */
    lateinit var satellitePicker: ActivityResultLauncher<Intent>


    /**
     * A function object whose invoke body is empty. The last-location success listener in onCreate
     * calls it with any non-null fix.
     */
    private object NoOpLocationCallback : (Location) -> Unit {
        override fun invoke(location: Location) {
        }
    }

    /**
     * The receiver reads the "networkInfo" extra of the connectivity broadcast. If the broadcast
     * has no extras, the flag is left unchanged. A missing NetworkInfo, or any state other than
     * CONNECTED (for example DISCONNECTED), sets the flag to false.
     */
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.extras != null) {
                val networkInfo = intent.extras!!["networkInfo"] as NetworkInfo?
                isNetworkConnected = networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED
            }
        }
    }


    @JvmField var selectedSatellite: SatelliteBearing? = null
    /**
     * googleMap is set in onMapReady. onLocationChanged checks it for null so that getMapAsync is
     * requested only until the map has arrived.
     */
    @JvmField var googleMap: GoogleMap? = null


    private var fusedLocationClient: FusedLocationProviderClient? = null

    init {
        satellitePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SatelliteMapResultHandler(this))
    }

    /**
     * Nothing happens unless a shared last location exists. The second animateCamera, to zoom 16
     * on the same point, takes over from the first plain pan, so the camera ends at street-level
     * zoom on the fix.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        if (SatelliteFinderActivity.lastLocation != null) {
            val latLng = LatLng(
                SatelliteFinderActivity.lastLocation!!.latitude,
                SatelliteFinderActivity.lastLocation!!.longitude
            )
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            markerOptions.title("Your Position")
            googleMap!!.animateCamera(CameraUpdateFactory.newLatLng(latLng))
            val zoomUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng, 16f
            )
            googleMap!!.animateCamera(zoomUpdate)
            googleMap!!.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
            googleMap!!.addMarker(markerOptions)
            // setMyLocationEnabled throws a SecurityException without a location permission, so
            // this check guards it. The return skips only the my-location layer, because the
            // marker and the map type are already applied.
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            googleMap!!.setMyLocationEnabled(true)
            // The blue-dot layer stays on, but the map's built-in re-centre button is hidden.
            googleMap!!.getUiSettings().setMyLocationButtonEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_satellite_map)
        selectText = findViewById(R.id.selcettext)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // "sensor" is the string value of Context.SENSOR_SERVICE.
        sensorManager =
            getSystemService("sensor") as SensorManager

        val bannerContainer =
            findViewById<LinearLayout>(R.id.satellite_Map_banner)
        locationText = findViewById(R.id.location)
        val splashTimer = object : Thread() {
            override fun run() {
                try {
                    sleep(2000)
                } catch (e: InterruptedException) {
                }
                runOnUiThread {
                }
            }

        }

        splashTimer.start()
        bonusAnimation =
            AnimationUtils.loadAnimation(applicationContext, R.anim.bonus)
        val connectivityManager =
            applicationContext.getSystemService("connectivity") as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // The network counts as connected only if an active network exists and reports both
        // available and connected.
        isNetworkConnected =
            networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
        // Building the client does not connect it. The connection starts in onStart, and results
        // come back through onConnected or onConnectionFailed.
        val builder: GoogleApiClient.Builder =
            GoogleApiClient.Builder(this)
        builder.addConnectionCallbacks(this)
        builder.addOnConnectionFailedListener(this)
        builder.addApi(LocationServices.API)

        apiClient = builder.build()

        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager!!.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        ) {
        }

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        mapTypesButton = findViewById(R.id.btn_mapTypes)
        selectSatelliteButton = findViewById(R.id.btn_SelectSatellite)
        satInfoButton = findViewById(R.id.btn_Satinfo)
        compassButton = findViewById(R.id.btn_satbyCompass)
        val helpButton = findViewById<ImageView>(R.id.btn_Help)
        currentLocButton = findViewById(R.id.btn_mapCurrentLoc)



        // If neither fine nor coarse location is granted, onCreate returns here. None of the
        // button or map-type click listeners below are then attached.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        }
        val lastLocationTask = fusedLocationClient!!.getLastLocation()
        // A Task listener registered with an Activity is scoped to that activity's lifecycle, so
        // it is removed when the activity stops.
        lastLocationTask.addOnSuccessListener(this) { if (it != null) NoOpLocationCallback(it) }



        // MapClickListener serves both the select and map-types buttons, and
        // SatelliteInfoClickListener serves both the info and current-location buttons. In each
        // pair, the integer argument (0 or 1) is what distinguishes the two uses.
        selectSatelliteButton?.setOnClickListener(MapClickListener(this, 0))
        satInfoButton?.setOnClickListener(SatelliteInfoClickListener(this, 0))
        compassButton?.setOnClickListener(CompassClickListener(this, 0))
        mapTypesButton?.setOnClickListener(MapClickListener(this, 1))
        currentLocButton?.setOnClickListener(SatelliteInfoClickListener(this, 1))

        /*Maptype*/
        val normalView = findViewById<ImageView>(R.id.imageView9)
        val terrainView = findViewById<ImageView>(R.id.terrian)
        val hybridView = findViewById<ImageView>(R.id.hybrid)
        val satelliteView = findViewById<ImageView>(R.id.satellitemap)

        // normalView and terrainView share MapTypeSwitchListener and differ only in the final
        // argument, 0 or 1.
        normalView.setOnClickListener(
            MapTypeSwitchListener(
                this,
                normalView, satelliteView, hybridView, terrainView, 0
            )
        )


        // The satellite and hybrid views each get their own listener class. Note that the view
        // argument order differs here: satelliteView is passed last, while the other listeners
        // take it second.
        satelliteView.setOnClickListener(
            SatelliteMapTypeListener(
                this,
                normalView, hybridView, terrainView, satelliteView
            )
        )

        hybridView.setOnClickListener(
            MapTypeClickListener(
                this,
                normalView, satelliteView, hybridView, terrainView
            )
        )

        terrainView.setOnClickListener(
            MapTypeSwitchListener(
                this,
                normalView, satelliteView, hybridView, terrainView, 1
            )
        )
    }

    /**
     * Each call builds a fresh high-accuracy LocationRequest with the default interval.
     * FusedLocationApi needs apiClient to be connected, which holds when this is reached from
     * onConnected.
     */
    fun requestLocationUpdates() {
        locationRequest = LocationRequest.create()
        locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(
            apiClient!!, locationRequest!!, this
        )
    }

    /**
     * On connection, the flow requests updates, reads the cached fix into the shared lastLocation
     * and, only if one exists, asks for the map. With no cached fix it shows a toast, and the map
     * is then requested from onLocationChanged when the first update arrives.
     */
    override fun onConnected(bundle: Bundle?) {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        requestLocationUpdates()



        SatelliteFinderActivity.lastLocation =
            LocationServices.FusedLocationApi.getLastLocation(apiClient!!)

        if (SatelliteFinderActivity.lastLocation == null) {
            requestLocationUpdates()
        }

        if (SatelliteFinderActivity.lastLocation != null) {
            // The cast is nullable, so a layout without this fragment skips the map request
            // instead of crashing.
            val mapFragment = supportFragmentManager.findFragmentById(R.id.satby_google_Map) as SupportMapFragment?
            if (mapFragment != null) {
                mapFragment.getMapAsync(this)
            }
        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show()
            return
        }
    }

    /**
     * This starts SatelliteFinderActivity with a plain intent and does not finish the current
     * activity.
     */
    fun back(view: View) {
        startActivity(Intent(this@SatelliteMapActivity, SatelliteFinderActivity::class.java))
    }

    /**
     * After a suspension, the same client is reconnected, and onConnected runs again once the
     * connection is restored.
     */
    override fun onConnectionSuspended(cause: Int) {
        apiClient!!.connect()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        // Each new fix stores the coordinates and the shared last location; the map fragment is
        // bound once, so the first fix places you and later ones leave the map as it is.
        if (fusedLocationClient !== null) {
            latitude = location.latitude
            longitude = location.longitude
            SatelliteFinderActivity.lastLocation = location
            val mapFragment =
                supportFragmentManager.findFragmentById(R.id.satby_google_Map) as SupportMapFragment?
            if (mapFragment != null && googleMap == null) {
                mapFragment.getMapAsync(this)
            }
        } else {
            // fusedLocationClient is assigned near the start of onCreate, before any early return,
            // so once onCreate has run the branch above is the one taken.
            requestLocationUpdates()
        }
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this call must stay paired with the registration in onResume.
        unregisterReceiver(connectivityReceiver)
    }

    override fun onResume() {
        super.onResume()

        // The receiver is registered on each resume, so isNetworkConnected is updated only while
        // the activity is in the foreground.
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(connectivityReceiver, intentFilter)
    }

    override fun onStart() {
        super.onStart()
        // apiClient is built in onCreate before the permission check returns, so it is normally
        // non-null here.
        if (apiClient != null) {
            apiClient!!.connect()
        }
    }

    override fun onStop() {
        super.onStop()
        // Disconnecting also ends the location updates registered through this client, and onStart
        // reconnects it.
        if (apiClient!!.isConnected()) {
            apiClient!!.disconnect()
        }
    }

    /**
     * Connection failures are not acted on. No updates are requested and the map is not requested
     * from this path.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }
}
