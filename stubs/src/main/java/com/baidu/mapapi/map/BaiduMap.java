// Stand-in for the Baidu map SDK: the map of a MapView. It keeps its overlays, its status and the
// info window; an info window's view is shown in the MapView. Obfuscated names the app calls:
// a() clear, a(MapStatusUpdate) animateMapStatus; listeners' a(...) are onMapClick/onMapPoiClick/
// onTouch.
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        default void a(LatLng latLng) {
            onMapClick(latLng);
        }

        default boolean a(MapPoi poi) {
            return onMapPoiClick(poi);
        }

        default void onMapClick(LatLng latLng) {
        }

        default boolean onMapPoiClick(MapPoi poi) {
            return false;
        }
    }

    public interface OnMapTouchListener {
        default void a(MotionEvent event) {
            onTouch(event);
        }

        default void onTouch(MotionEvent event) {
        }
    }

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private OnMapClickListener clickListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlay.map = this;
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        mapView.invalidate();
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window != null && window.view != null) {
            if (window.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            // The window is centred in the map view and its position and yOffset are ignored,
            // whereas the SDK places it above that point, shifted by the offset.
            mapView.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null && infoWindow.view != null) {
            mapView.removeView(infoWindow.view);
        }
        infoWindow = null;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void clear() {
        overlays.clear();
        hideInfoWindow();
        mapView.invalidate();
    }

    public void a() {
        clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null) {
            mapStatus = update.status;
            mapView.invalidate();
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Nothing is animated here: the status changes at once.
        setMapStatus(update);
    }

    public void a(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        // The click listener is stored but never called, because a touch reaches only the touch
        // listener. As a result, onMapClick and onMapPoiClick never fire, unlike in the SDK.
        clickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** A tap on the map at a point: what the map view does on a touch. */
    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.a(event);
        }
    }
}
