/*
 * Activity that shows a Google map from its layout's map fragment. It asks for the map
 * asynchronously and, once the map is ready, adds one titled marker at fixed coordinates and
 * centres the camera on it.
 */
package com.zennemex.mecard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapTest extends AppCompatActivity implements OnMapReadyCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maptest);

        // The layout must contain a SupportMapFragment with id map; otherwise this lookup returns
        // null and the next call fails.
        SupportMapFragment mapFragment = ( SupportMapFragment    ) getSupportFragmentManager().findFragmentById(R.id.map);
      //回调
        mapFragment.getMapAsync(MapTest.this);


    }
//    google 地图上 标标点
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Add a marker in Sydney, Australia, and move the camera.
        LatLng sydney = new LatLng( -33.852, 151.211);
        // onMapReady runs on the main thread once the map can be used, so markers and camera moves
        // can happen here.
        googleMap.addMarker(new MarkerOptions()
                .position(sydney)
                .title("Marker in Sydney"));
        // Moves the camera without animation and keeps the current zoom level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
    }
}
