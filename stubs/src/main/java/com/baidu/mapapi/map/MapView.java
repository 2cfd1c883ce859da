// Stand-in for the Baidu map SDK: the map view. It draws a plain background, a dot for each
// marker around the centre and shows the info window's view; it has no tiles. Obfuscated names
// the app calls: b() onDestroy, c() onPause, d() onResume.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(0xE0, 0x40, 0x30));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        MapStatus status = map.getMapStatus();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                float dx = 0, dy = 0;
                if (status.target != null) {
                    // This is a flat projection of 2^zoom pixels per degree. At zoom 12 that is
                    // 4096, so a marker 0.01 degrees east of the centre is drawn about 41 px to
                    // the right; the SDK uses its own map projection.
                    double scale = Math.pow(2, status.zoom) ;
                    dx = (float) ((((Marker) overlay).getPosition().longitude - status.target.longitude) * scale);
                    dy = (float) ((status.target.latitude - ((Marker) overlay).getPosition().latitude) * scale);
                }
                canvas.drawCircle(cx + dx, cy + dy, 12, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed without any pan or zoom, unlike the SDK's gesture handling.
        map.dispatchTouch(event);
        return true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        map.clear();
    }

    public void b() { onDestroy(); }
    public void c() { onPause(); }
    public void d() { onResume(); }
}
