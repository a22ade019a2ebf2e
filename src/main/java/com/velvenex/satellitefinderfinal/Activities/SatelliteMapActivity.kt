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

import compass.LocationService
import compass.SatelliteBearing

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import com.satellitefinder.satellitecompass.director.cilometer.R

import i3.d_2

import j3.o0_2

import b4.f_2

import app.ui.CompassClickListener
import app.ui.MapClickListener
import app.ui.MapTypeClickListener
import app.ui.MapTypeSwitchListener
import app.ui.SatelliteInfoClickListener
import app.ui.SatelliteMapResultHandler
import app.ui.SatelliteMapTypeListener

class SatelliteMapActivity : d.d_2(), z3.c, d_2.b_2, d_2.c, y3.d_2 {

    private var satInfoButton: ImageView? = null
    private var selectSatelliteButton: LinearLayout? = null
    private var compassButton: ImageView? = null

    private var currentLocButton: ImageView? = null
    private var statusText: TextView? = null
    private var satelliteCountText: TextView? = null
    private var signalText: TextView? = null
    private var elevationText: TextView? = null
    private var azimuthText: TextView? = null
    private var distanceText: TextView? = null
    private var latitudeText: TextView? = null
    private var longitudeText: TextView? = null
    private var altitudeText: TextView? = null
    private var mapTypesButton: ImageView? = null
    private var titleText: TextView? = null

    private var locationManager: LocationManager? = null
    var apiClient: o0_2? = null
    var locationRequest: LocationRequest? = null
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var sensorManager: SensorManager? = null
    var isNetworkConnected: Boolean = false
    var bonusAnimation: Animation? = null
    private var selectText: TextView? = null
    private var satelliteSelector: LocationService? = null
    var locationText: TextView? = null

    private lateinit var permissionLauncher: androidx.activity.result.d_2<*>


    /**
     * The fix handed to this callback is ignored; coordinates change only in onLocationChanged.
     */
    private object LocationLambda : (Location) -> Unit {
        override fun invoke(p1: Location) {
        }
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without extras leaves the previous connectivity flag unchanged.
            if (intent.extras != null) {
                // The "networkInfo" key is the value of ConnectivityManager.EXTRA_NETWORK_INFO; a
                // missing entry counts as disconnected.
                val networkInfo = intent.extras!!["networkInfo"] as NetworkInfo?
                isNetworkConnected = networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED
            }
        }
    }


    private var markerHelper: SatelliteBearing? = null
    private var googleMap: z3.a_2? = null


    private var fusedLocationClient: y3.a_2? = null

    init {
        permissionLauncher = u(SatelliteMapResultHandler(this), b.c())
    }

    override fun k(googleMap: z3.a_2?) {
        this.googleMap = googleMap
        // Camera and marker come from the shared last location held by SatelliteFinderActivity;
        // when none is stored, the map is kept but left unchanged.
        if (SatelliteFinderActivity.lastLocation != null) {
            val latLng = LatLng(
                SatelliteFinderActivity.lastLocation!!.latitude,
                SatelliteFinderActivity.lastLocation!!.longitude
            )
            val markerOptions = f_2()
            markerOptions.k(latLng)
            markerOptions.c = "Your Position"
            googleMap!!.b(s3.c.i(latLng))
            val newcam = s3.c.j(
                latLng, 16f
            )
            googleMap!!.b(newcam)
            googleMap!!.e(2)
            googleMap!!.a(markerOptions)
            // A result of 0 equals PackageManager.PERMISSION_GRANTED, and either fine or coarse
            // permission is enough; without both, the method returns after the marker and camera
            // are already applied.
            if (y.a_2.a(
                    this,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) != 0 && y.a_2.a(
                    this,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) != 0
            ) {
                return
            }
            googleMap!!.f(true)
            googleMap!!.c().g(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_satellite_map)
        selectText = findViewById(R.id.selcettext)
        fusedLocationClient = y3.a_2(this)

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
        // This is the starting value until a connectivity broadcast arrives; a network that is
        // available but not yet connected counts as offline.
        isNetworkConnected =
            networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
        val builder: d_2.a_2 =
            d_2.a_2(this)
        builder.b(this)
        builder.c(this)
        builder.a(y3.e_2.a)

        // The client is built before the permission return below, so it is non-null for every
        // later lifecycle callback.
        apiClient = builder.d()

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



        // Without fine or coarse permission onCreate returns here, so none of the button or
        // map-type click listeners below are attached for this instance.
        if (y.a_2.a(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && y.a_2.a(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        }
        val locationResult = fusedLocationClient!!.d()
        locationResult.a(this, LocationLambda)



        selectSatelliteButton?.setOnClickListener(MapClickListener(this, 0))
        satInfoButton?.setOnClickListener(SatelliteInfoClickListener(this, 0))
        compassButton?.setOnClickListener(CompassClickListener(this, 0))
        mapTypesButton?.setOnClickListener(MapClickListener(this, 1))
        currentLocButton?.setOnClickListener(SatelliteInfoClickListener(this, 1))

        /*Maptype*/
        val mapcover = findViewById<ImageView>(R.id.imageView9)
        val terrian = findViewById<ImageView>(R.id.terrian)
        val hybrid = findViewById<ImageView>(R.id.hybrid)
        val satellitemap = findViewById<ImageView>(R.id.satellitemap)

        // mapcover and terrian share MapTypeSwitchListener and differ only in the final argument,
        // 0 or 1.
        mapcover.setOnClickListener(
            MapTypeSwitchListener(
                this,
                mapcover, satellitemap, hybrid, terrian, 0
            )
        )


        satellitemap.setOnClickListener(
            SatelliteMapTypeListener(
                this,
                mapcover, hybrid, terrian, satellitemap
            )
        )

        hybrid.setOnClickListener(
            MapTypeClickListener(
                this,
                mapcover, satellitemap, hybrid, terrian
            )
        )

        terrian.setOnClickListener(
            MapTypeSwitchListener(
                this,
                mapcover, satellitemap, hybrid, terrian, 1
            )
        )
    }

    fun requestLocationUpdates() {
        // The request object is replaced on every call, even when the permission check below stops
        // updates from being requested.
        locationRequest = LocationRequest.k()
        locationRequest!!.n(LocationRequest.PRIORITY_HIGH_ACCURACY)
        if (y.a_2.a(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && y.a_2.a(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        y3.e_2.b.b(
            apiClient!!, locationRequest!!, this
        )
    }

    override fun W(bundle: Bundle?) {
        if (y.a_2.a(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && y.a_2.a(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Updates are requested before the last location is read, so a fix can still arrive later
        // when none is stored yet.
        requestLocationUpdates()



        SatelliteFinderActivity.lastLocation =
            y3.e_2.b.a(apiClient!!)

        // Without a stored fix this asks for updates a second time; if the value is still null,
        // the toast below reports it and the map is not bound.
        if (SatelliteFinderActivity.lastLocation == null) {
            requestLocationUpdates()
        }

        // The map is only bound once a shared last location exists, because the map callback reads
        // that location to place the marker and camera.
        if (SatelliteFinderActivity.lastLocation != null) {
            val mapFragment = v().D(R.id.satby_google_Map) as SupportMapFragment?
            if (mapFragment != null) {
                mapFragment.a0(this)
            }
        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show()
            return
        }
    }

    /**
     * This starts a new SatelliteFinderActivity; finish() is not called, so this activity stays on
     * the back stack.
     */
    fun back(view: View) {
        startActivity(Intent(this@SatelliteMapActivity, SatelliteFinderActivity::class.java))
    }

    override fun n(cause: Int) {
        apiClient!!.g()
    }

    override fun onDestroy() {
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(connectivityReceiver, intentFilter)
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        // Each new fix stores the coordinates and rebinds the map fragment, but the map callback
        // still centres on the shared last location, not on these fields.
        if (fusedLocationClient !== null) {
            latitude = location.latitude
            longitude = location.longitude
            val mapFragment =
                v().D(R.id.satby_google_Map) as SupportMapFragment?
            if (mapFragment != null) {
                mapFragment.a0(this)
            }
        } else {
            requestLocationUpdates()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(connectivityReceiver, intentFilter)
    }

    override fun onStart() {
        super.onStart()
        // The null check covers a client that onCreate has not built yet.
        if (apiClient != null) {
            apiClient!!.g()
        }
    }

    override fun onStop() {
        super.onStop()
        // apiClient is always assigned in onCreate before any early return, so the non-null
        // assertion holds here.
        if (apiClient!!.j()) {
            apiClient!!.h()
        }
    }

    override fun r(connectionResult: h3.a_2) {
    }
}
