package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.velvenex.satellitefinderfinal.Activities.SatelliteMapActivity;
import com.velvenex.satellitefinderfinal.Activities.SatelliteMapNewActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

import compass.SatelliteBearing;
import data.PointOfInterest;

import j3.o1_2;
import j3.p1_2;
import j3.r1_2;
import j3.s1_2;
import j3.z1_2;

import java.io.Serializable;
import java.util.Collections;

/**
 * Callback target for three sources. The shared host is cast to SatelliteMapActivity in a() and to
 * SatelliteMapNewActivity in f(), so each entry point must get a host of its own type.
 */
public final class SatelliteMapResultHandler implements
        androidx.activity.result.b_2,
        e4.e_2,
        com.velvenex.satellitefinderfinal.bUBLE.Bubble.Listener {

    public final KeyEvent.Callback host;

    public SatelliteMapResultHandler(KeyEvent.Callback host) {
        this.host = host;
    }

    @Override
    public void a(Object obj) {
        SatelliteMapActivity activity = (SatelliteMapActivity) host;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        int unused = SatelliteMapActivity.UNUSED_ZERO;
        x5.e_2.e(activity, "this$0");
        // Only a result value of -1 updates the selection. Any other value leaves the previous
        // satellite, labels and map untouched.
        if (result.b == -1) {
            Intent intent = result.c;
            x5.e_2.b(intent);
            Serializable serializableExtra = intent.getSerializableExtra("satObject");
            // The extra must hold a SatelliteBearing, or this cast throws.
            activity.markerHelper = (SatelliteBearing) serializableExtra;
            TextView textView = activity.selectText;
            x5.e_2.b(textView);
            StringBuilder sb = new StringBuilder();
            x5.e_2.b(activity.markerHelper);
            sb.append("" + activity.markerHelper.source.label);
            textView.setText(sb.toString());
            x5.e_2.b(activity.markerHelper);
            // These PointOfInterest fields are static, so every later reader sees the most
            // recently picked satellite.
            PointOfInterest.preSatLat = activity.markerHelper.elevationDeg.doubleValue();
            x5.e_2.b(activity.markerHelper);
            PointOfInterest.preSatLon = activity.markerHelper.azimuthDeg.doubleValue();
            x5.e_2.b(activity.markerHelper);
            PointOfInterest.label = activity.markerHelper.source.label + "";
            x5.e_2.b(activity.markerHelper);
            PointOfInterest.azimuth = activity.markerHelper.getAzimuth();
            x5.e_2.b(activity.markerHelper);
            PointOfInterest.elevation = activity.markerHelper.getElevation();
            x5.e_2.b(activity.markerHelper);
            PointOfInterest.skyAngle = activity.markerHelper.getSkyAngle();
            x5.e_2.b(activity.markerHelper);
            PointOfInterest.satelliteName = activity.markerHelper.name;
            if (activity.googleMap != null) {
                try {
                    // Clears the map first so that repeated picks do not stack old markers and
                    // lines.
                    activity.googleMap.a.clear();
                    z3.a_2 googleMap = activity.googleMap;
                    x5.e_2.b(googleMap);
                    // Centres on the stored device position at zoom 17 before drawing.
                    googleMap.b(s3.c.j(new LatLng(activity.latitude, activity.longitude), 17.0f));
                    b4.f_2 markerOptions = new b4.f_2();
                    markerOptions.k(new LatLng(activity.latitude, activity.longitude));
                    markerOptions.c = "Your Position";
                    z3.a_2 googleMap2 = activity.googleMap;
                    x5.e_2.b(googleMap2);
                    googleMap2.a(markerOptions);
                    z3.a_2 googleMap3 = activity.googleMap;
                    x5.e_2.b(googleMap3);
                    b4.h_2 polylineOptions = new b4.h_2();
                    // The line's far end reads the static values assigned above, so those
                    // assignments must stay before this point.
                    Collections.addAll(polylineOptions.b, new LatLng(activity.latitude, activity.longitude), new LatLng(PointOfInterest.preSatLat.doubleValue(), PointOfInterest.preSatLon.doubleValue()));
                    polylineOptions.c = 10.0f;
                    polylineOptions.d = -16711936;
                    try {
                        w3.e_2 polyline = googleMap3.a.q(polylineOptions);
                        k3.m_2.f(polyline);
                        try {
                            w3.i_2 descriptorFactory = androidx.activity.m_2.c_3;
                            k3.m_2.g(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
                            r3.b_2 descriptorHandle = descriptorFactory.c();
                            b4.d_2 cap = new b4.d_2(new b4.a_2(descriptorHandle), 10.0f);
                            try {
                                // The end cap is set only after the polyline exists. Each
                                // RemoteException along the way is rethrown wrapped in b1.c,
                                // ending this callback rather than being ignored.
                                polyline.g(cap);
                            } catch (RemoteException e) {
                                throw new b1.c(e);
                            }
                        } catch (RemoteException e2) {
                            throw new b1.c(e2);
                        }
                    } catch (RemoteException e3) {
                        throw new b1.c(e3);
                    }
                } catch (RemoteException e4) {
                    throw new b1.c(e4);
                }
            }
        }
    }

    @Override
    public void f(Object obj) {
        SatelliteMapNewActivity activity = (SatelliteMapNewActivity) host;
        y3.g_2 it = (y3.g_2) obj;
        int unused = SatelliteMapNewActivity.INITIAL_VALUE;
        activity.getClass();
        Log.i("MainActivity", "All location settings are satisfied.");
        y3.a_2 client = activity.settingsClient;
        LocationRequest request = activity.locationRequest;
        LocationUpdateCallback callback = activity.locationCallback;
        Looper looper = Looper.myLooper();
        client.getClass();
        Object unusedStatic = v3.u.m;
        v3.b0_2 unusedDefault = v3.d0_2.c_3;
        v3.e0_2 clients = v3.e0_2.f;
        v3.u requestWrapper = new v3.u(request, clients, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
        // The calling thread must have a Looper, because updates are delivered on it. Without one
        // this throws IllegalStateException.
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException();
            }
        }
        String simpleName = y3.c.class.getSimpleName();
        // A null callback throws before any registration object is built.
        if (callback == null) {
            throw new NullPointerException("Listener must not be null");
        }
        j3.i_2 listenerHolder = new j3.i_2<>(looper, callback, simpleName);
        y3.n_2 unregisterCall = new y3.n_2(client, listenerHolder);
        y3.m_2 registerCall = new y3.m_2(client, unregisterCall, listenerHolder, requestWrapper);
        j3.n_2 registration = new j3.n_2<>();
        registration.a = registerCall;
        registration.b = unregisterCall;
        registration.c = listenerHolder;
        registration.d = 2436;
        j3.i_2.a_2 listenerKey = listenerHolder.c;
        k3.m_2.g(listenerKey, "Key must not be null");
        j3.i_2 registeredHolder = registration.c;
        int methodKey = registration.d;
        r1_2 registerListener = new r1_2(registration, registeredHolder, methodKey);
        s1_2 unregisterListener = new s1_2(registration, listenerKey);
        k3.m_2.g(registeredHolder.c, "Listener has already been released.");
        j3.e_2 apiManager = client.i;
        apiManager.getClass();
        e4.g_2<Void> taskSource = new e4.g_2<>();
        apiManager.f(taskSource, methodKey, client);
        p1_2 registrationPair = new p1_2(registerListener, unregisterListener);
        z1_2 registerTask = new z1_2(registrationPair, taskSource);
        Handler handler = apiManager.n;
        // The manager's current counter value is captured at post time and sent with the message.
        int generation = apiManager.i.get();
        handler.sendMessage(handler.obtainMessage(8, new o1_2(registerTask, generation, client)));
        // Called straight after posting, before any update arrives, so it sees whatever
        // lastLocation already holds, possibly null.
        activity.updateMapCamera();
    }
}
