/*
 * Lets the user pick a new location on a map for a shop, agent or area profile, then saves it. The
 * current location is drawn as a marker. A map tap is resolved to an address by Locator, whose
 * callback stores the result on the profile and redraws the marker. The confirm menu item sends
 * the update request that matches the profile's subtype. On success the screen returns the address
 * as its result and closes. MapView lifecycle calls are forwarded from the activity.
 */
package com.ui.activity.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.app.net.request.AgentInfoUpdate;
import com.app.net.request.ModifyShopInfoRequest;
import com.app.net.request.RegionModifyRequest;
import app.net2.Request;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.LocationInfo;
import com.model.PersonInfo;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.utils.location.Locator;

public class ShopAgentAreaAddress extends BaseActivity implements AMap.OnMapClickListener, Locator.Callback{
    private AMap aMap;

    MapView mapView;
    Marker marker;
    BitmapDescriptor markerIcon;
    Locator locator;
    UserProfile info;
    LocationInfo address;

    @Override
    public int getTitleResId() {
        return R.string.address;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_shop_address;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        info = (UserProfile)getIntent().getSerializableExtra(UserProfile.class.getName());
        address = info.getLocation();
        mapView = (MapView) findViewById(R.id.mapview);
        // The AMap view needs onCreate with the saved state before getMap; onResume, onPause and
        // onDestroy are forwarded below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);

        locator = new Locator(this);
        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);

        aMap.setOnMapClickListener(this);
        locator.setCallback(this);
        showAddress(address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapView != null){
            mapView.onResume();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView != null){
            mapView.onDestroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView != null){
            mapView.onPause();
        }
    }

    void showAddress(LocationInfo info){
        // The previous marker is removed first, so at most one is shown and an incomplete location
        // just clears the map.
        if(marker != null){
            marker.remove();
            marker.destroy();
            marker = null;
        }
        // A location with an empty address, or with latitude or longitude exactly 0, counts as
        // unset.
        if(info == null || TextUtils.isEmpty(info.getAddress()) || info.getLatitude() == 0
                || info.getLongitude() == 0){
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(markerIcon);

        LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
        markerOptions.position(latLng);
        markerOptions.snippet(info.getAddress());
        markerOptions.title(info.getPoiName());
        marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
        // Zooms to level 14 over a 700 ms animation.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 14);
        aMap.animateCamera(update, 700, null);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 1, getString(R.string.dialog_ok)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not checked; the request is chosen by the profile's subtype and carries
        // the location set in onAddressResolved.
        if(info instanceof Tariff){
            sendRequest(new ModifyShopInfoRequest((Tariff) info), null, 0);
        }
        if(info instanceof PersonInfo){
            sendRequest(new AgentInfoUpdate((PersonInfo) info), null, 0);
        }
        if(info instanceof CompanyInfo){
            sendRequest(new RegionModifyRequest((CompanyInfo) info), null, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The resolved address arrives later through onAddressResolved.
        locator.geocode(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onAddressResolved(LocationInfo info) {
        // Also writes the address to the profile, so the update request sent from the menu carries
        // it.
        address = info;
        this.info.setLocation(address);
        showAddress(address);
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
        // Returns the last resolved address, or the starting one if the map was never tapped.
        setResult(RESULT_OK, new Intent().putExtra(LocationInfo.class.getName(), address));
        finishActivity();
    }
}
