/*
 * Shows shops on an AMap map with a numbered marker each and a custom info window, and centres the
 * map on a single location fix. Shops come from the shopsList intent extra; markerIndex links each
 * marker, by its toString, back to its index in shops, which getInfoWindow and onInfoWindowClick
 * both use. The map drives location through activate and deactivate, and the activity forwards
 * resume, pause and destroy to the MapView, stopping location on pause.
 */
package com.ui.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.Tariff;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;

import java.util.HashMap;
import java.util.List;

import org.cj.bean.Account;

public class NearByShops extends BaseActivity implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener,LocationSource {

    MapView mapView;
    private AMap aMap;
    View infoWindowView;
    List<Tariff> shops;
    BitmapDescriptor markerIcon;
    /**
     * Maps marker.toString() to the shop's index in shops; filled in initViews as markers are
     * added.
     */
    HashMap<String,Integer> markerIndex=new HashMap<>();
    /**
     * Set by activate and cleared by deactivate; while null, location fixes are ignored.
     */
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Last tapped marker, whose info window a map tap hides.
     */
    Marker selectedMarker;

    @Override
    public int getTitleResId() {
        return R.string.near_by_shops;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_shop_address;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        mapView = (MapView) findViewById(R.id.mapview);
        // MapView must get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap=mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置是否显示默认缩放按钮
        aMap.setOnMarkerClickListener(this);//标记点击事件
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置是否有定位按钮
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnInfoWindowClickListener(this);// 添加监听器设置infowindow的点击监听事件
        aMap.setInfoWindowAdapter(this);// 设置自定义infowindow
        aMap.setOnMapClickListener(this);// 监听地图单击事件
        // The extra must be present, since size() is called on it straight away.
        shops = (List<Tariff>) getIntent().getSerializableExtra("shopsList");
        for (int i=0;i<shops.size();i++){
            // Each marker gets its own icon rendered from map_market with its 1-based number, so
            // the first shop shows 1.
            FrameLayout frameLayout = (FrameLayout) View.inflate(this, R.layout.map_market, null);
            TextView num = (TextView) (frameLayout.findViewById(R.id.map_num));
            num.setText(""+(i+1));
            markerIcon=BitmapDescriptorFactory.fromView(frameLayout);
            LatLng latLng = new LatLng(shops.get(i).getLocation().getLatitude(), shops.get(i).getLocation().getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(markerIcon);
            markerOptions.position(latLng).title("");
            Marker marker = aMap.addMarker(markerOptions);
            // Key is the marker's string form, the same form the info window callbacks look it up
            // by.
            markerIndex.put(marker.toString(),i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapView!=null){
            mapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView!=null){
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView!=null){
            mapView.onPause();
        }
        // Also stops location updates while the screen is paused.
        deactivate();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedMarker = marker;
        // Returning false keeps the map's default marker handling, such as showing the info
        // window.
        return false;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        // A client is created only once per activation; deactivate nulls it so the next activate
        // builds a new one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once-location asks for a single fix.
            locationOption.setInterval(10000);
            locationOption.setOnceLocation(true);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);

            // 启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged drop any fix that arrives after
        // this.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (locationChangedListener != null && amapLocation != null) {
            // Hands the fix to the map's location layer, then centres the camera on it at zoom 12.
            locationChangedListener.onLocationChanged(amapLocation);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 12);
            aMap.moveCamera(cameraUpdate);

        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Opens the shop behind the tapped window in IBrower, with the same extras the store list
        // uses.
        startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), shops.get(markerIndex.get(marker.toString()))).putExtra(IBrower.class.getSimpleName(),34));
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call and filled from the shop the marker maps to.
        infoWindowView = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        SimpleDraweeView img = (SimpleDraweeView) infoWindowView.findViewById(R.id.img);
        TextView name = (TextView) infoWindowView.findViewById(R.id.name);
        TextView address = (TextView) infoWindowView.findViewById(R.id.address);
        Tariff shop = shops.get(markerIndex.get(marker.toString()));
        img.setImageURI(Uri.parse(shop.getImageUrl()));
        name.setText(shop.getName());
        address.setText(getResources().getString(R.string.di_zhi) + shop.getLocation().getAddress());
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // Null here because getInfoWindow supplies the whole window.
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap hides the info window of the last tapped marker, if any.
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
        }
    }
}
