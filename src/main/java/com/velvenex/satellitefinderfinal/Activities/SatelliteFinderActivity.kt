/*
 * Serves as the app's home screen: it wires the navigation drawer and feature panels to click
 * listeners, and it keeps a live device position in the shared companion field lastLocation. In
 * onCreate it builds a GoogleApiClient with the location API and shows a blocking GPS prompt when
 * neither the GPS nor the network provider is on. The client connects in onStart and disconnects
 * in onStop. Once connected, onConnected requests one-second, high-accuracy fused updates, and
 * onLocationChanged then overwrites lastLocation with each fix. Several public methods that take a
 * View start other screens.
 */
package com.velvenex.satellitefinderfinal.Activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import compass.ArOverlayView
import compass.SatelliteBearing

import com.velvenex.satellitefinderfinal.data2.activities.FrequencyPagerActivity
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.navigation.NavigationView
import com.satellitefinder.satellitecompass.director.cilometer.R

import app.ui.ActionClickListener
import app.ui.CancelDialogListener
import app.ui.ClickListener
import app.ui.LocationClickListener
import app.ui.NavigationItemListener
import app.ui.OpenLocationSettingsListener
import app.ui.SatelliteResultHandler

import dialog.LocationDialogController

/**
 * The activity implements the fused LocationListener and both connection callbacks, so it passes
 * itself to the client builder and to requestLocationUpdates.
 */
class SatelliteFinderActivity : AppCompatActivity(), LocationListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    @JvmField
    var locationManager: LocationManager? = null
    @JvmField var selectedSatellite: SatelliteBearing? = null
    @JvmField var locationDialog: LocationDialogController? = null
    /**
     * Both intervals are 1000 ms, so updates are asked for about once per second and are never
     * delivered faster than once per second.
     */
    private val intervalMillis: Long=1000
    private val fastestIntervalMillis: Long=1000

    /**
     * The Activity Result API requires registration before the activity reaches STARTED, and this
     * init block runs during construction, before onCreate.
     */
    init {
        // Registers the chosen-satellite result callback; the returned launcher is not kept
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SatelliteResultHandler(this))
    }

    private var satelliteFinderButton: RelativeLayout? = null
    @JvmField var arCameraPanel: ConstraintLayout? = null
    private var compassPanel: ConstraintLayout? = null
    private var sensorManager: SensorManager? = null
    private var googleApiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest? = null
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * This field is assigned in onCreate, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bonusAnimation: Animation
    lateinit var drawerLayout: DrawerLayout
    @JvmField var navigationView: NavigationView? = null

    @JvmField var arOverlayView: ArOverlayView? = null

    @SuppressLint("MissingInflatedId")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_satellite_finder)
        val nativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)
        AnimationUtils.loadAnimation(applicationContext, R.anim.bonus)
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.navview)
        val menuButton = findViewById<ImageView>(R.id.imageView10)
        // The same listener class also serves arCameraPanel, and the second argument tells the two
        // uses apart.
        menuButton?.setOnClickListener(LocationClickListener(this, 0))
        navigationView?.setNavigationItemSelectedListener(NavigationItemListener(this))
        bonusAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bonus)
        SatelliteActivity()
        ARCameraActivity()
        val bottomAdView = findViewById<LinearLayout>(R.id.ad_container)
        val inflater =
            AlertDialog.Builder(this, R.style.CustomAlertDialog).context.getSystemService("layout_inflater") as LayoutInflater?
        sensorManager=getSystemService(SENSOR_SERVICE) as SensorManager
        // The client is only built here; connect is called in onStart, which always follows
        // onCreate.
        val apiClientBuilder = GoogleApiClient.Builder(this)
        apiClientBuilder.addConnectionCallbacks(this)
        apiClientBuilder.addOnConnectionFailedListener(this)
        apiClientBuilder.addApi(LocationServices.API)
        googleApiClient = apiClientBuilder.build()
        // Reading isLocationEnabled also assigns locationManager. The dialog cannot be cancelled,
        // so the user must press Yes (open settings) or No.
        if (!isLocationEnabled) {
            val gpsDialogBuilder = AlertDialog.Builder(this@SatelliteFinderActivity)
            gpsDialogBuilder.setCancelable(false)
            gpsDialogBuilder.setTitle(this@SatelliteFinderActivity.getString(R.string.gps_dialog_title))
            gpsDialogBuilder.setMessage(this@SatelliteFinderActivity.getString(R.string.gps_dialog_messg)).setPositiveButton(
                this@SatelliteFinderActivity.getString(
                    R.string._btn_dialog_yes
                ), OpenLocationSettingsListener(
                    this
                )
            ).setNegativeButton(
                this@SatelliteFinderActivity.getString(
                    R.string.btn_dialog_no
                ), CancelDialogListener()
            ).show()
        }
        isLocationEnabled
        locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        satelliteFinderButton = findViewById(R.id.SatelliteFinderBTN)
        arCameraPanel = findViewById(R.id.relativeLayout1)
        compassPanel = findViewById(R.id.relativeLayout4)
        satelliteFinderButton?.setOnClickListener(
            ClickListener(
                2,
                this
            )
        )
        arCameraPanel?.setOnClickListener(LocationClickListener(this, 1))
        compassPanel?.setOnClickListener(ActionClickListener(this, 1))

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Because && binds tighter than ||, this returns either when the first result is granted
        // or when a rationale should be shown. For example, an empty grantResults (an interrupted
        // request) combined with no rationale falls through to the custom dialog. The requestCode
        // is not checked.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            return
        }
        val builder = AlertDialog.Builder(
            this, R.style.CustomAlertDialog
        )
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        // The content view is passed only so that layout params resolve; attachToRoot is false
        // because builder.setView attaches the view to the dialog.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dilogibox, viewGroup, false)
        val joinButton = dialogView.findViewById<RelativeLayout>(R.id.tvJoin)
        val cancel = dialogView.findViewById<RelativeLayout>(R.id.cancle)
        builder.setView(dialogView)
        val dialog = builder.create()
        joinButton.setOnClickListener(ActionClickListener(this, 0))
        cancel.setOnClickListener(ClickListener(1, dialog))
        dialog.show()
    }

    fun Accelometer(view: View) {
        startActivity(Intent(this, ACmeterActivity::class.java))
    }

    /**
     * super is not called, so Back never closes the screen on its own. Yes calls finishAffinity,
     * and No, having a null listener, only dismisses the dialog.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setTitle("Close App")
        builder.setMessage("Are you sure you want to Exit App?")
        builder.setPositiveButton(
            "Yes"
        ) { dialog, which -> finishAffinity() }
        builder.setNegativeButton(
            "No",
            null
        )
        builder.show()
    }

    override fun onConnected(bundle: Bundle?) {
        // Either the fine or the coarse location permission is enough to start updates.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Updates are registered before reading the cached fix. When no cached fix exists, the
            // request is made again, and lastLocation stays null until onLocationChanged delivers
            // the first fix.
            requestLocationUpdates()
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient!!)
            if (lastLocation == null) {
                requestLocationUpdates()
            }
            if (lastLocation != null) {
                lastLocation!!.latitude
                lastLocation!!.longitude
            }
        }
    }

    /**
     * On suspension the client reconnects at once, and onConnected then registers updates again.
     */
    override fun onConnectionSuspended(cause: Int) {
        googleApiClient!!.connect()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * This writes to the companion field, so any class reading
     * SatelliteFinderActivity.lastLocation sees the newest fix.
     */
    override fun onLocationChanged(location: Location) {
        lastLocation = location
        location.latitude
        location.longitude
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onStart() {
        super.onStart()

        // onCreate assigns googleApiClient before onStart, so the check only guards against a call
        // made before onCreate.
        if (googleApiClient != null) {
            googleApiClient!!.connect()
        }
    }

    override fun onStop() {
        super.onStop()

        // Unlike onStart, this dereferences with !!, which depends on onCreate having built the
        // client.
        if (googleApiClient!!.isConnected()) {
            googleApiClient!!.disconnect()
        }
    }

    fun openDrawar(view: View) {}

    fun setting(view: View) {
        startActivity(Intent(this, SettingActivity::class.java))
    }

    /**
     * Each read re-fetches the LocationManager and stores it in the field. The result is true if
     * either the GPS provider or the "network" provider is enabled.
     */
    private val isLocationEnabled: Boolean
        private get() {
            locationManager =
                getSystemService(LOCATION_SERVICE) as LocationManager
            return locationManager!!.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            ) || locationManager!!.isProviderEnabled("network")
        }

    /**
     * A new request object replaces locationRequest on every call. If neither location permission
     * is held, the method returns after building the request, without registering anything. The
     * FusedLocationApi call needs a connected client, and the only caller here is onConnected.
     */
    protected fun requestLocationUpdates() {
        val request = LocationRequest.create()
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        request.setInterval(intervalMillis)
        request.setFastestInterval(fastestIntervalMillis)
        locationRequest = request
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
        LocationServices.FusedLocationApi.requestLocationUpdates(
            googleApiClient!!,
            locationRequest!!,
            this
        )
    }

    /**
     * This method and bublelevel both open BubbleActivity; GoTOAceletomter and Accelometer both
     * open ACmeterActivity.
     */
    fun GOtoBubbleLevel(view: View?) {
        startActivity(Intent(this, BubbleActivity::class.java))
    }

    fun GoTOAceletomter(view: View?) {
        startActivity(Intent(this, ACmeterActivity::class.java))
    }

    fun airvieew(view: View) {}
    fun bublelevel(view: View) {
        startActivity(Intent(this, BubbleActivity::class.java))
    }

    fun compass(view: View) {
        startActivity(Intent(this, CompassActivity::class.java))
    }

    fun gotoSearchLocation(view: View) {
        startActivity(Intent(this, ShareLocationActivity::class.java))
    }

    fun viewmore(view: View) {
        startActivity(Intent(this, FrequencyPagerActivity::class.java))
    }

    /**
     * lastLocation lives at class level, so it is shared by every instance of this activity and
     * survives recreation of the activity while the process lives. It is null until the first fix
     * or cached location arrives.
     */
    companion object {
        @JvmField
        var lastLocation: Location? = null
    }
}
