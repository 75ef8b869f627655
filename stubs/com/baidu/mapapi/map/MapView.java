// Stand-in for the Baidu map SDK (not available here): a plain map area. It paints a background
// (one colour per map type) and each marker as a dot around the map's centre; dragging pans the
// centre and reports it to the map's OnMapStatusChangeListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Pixels per degree at the current zoom. */
    private double scale() {
        return 256 * Math.pow(2, map.status.zoom) / 360;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == 2 ? Color.rgb(90, 110, 80) : Color.rgb(226, 236, 214));
        LatLng c = map.status.target;
        double s = scale();
        float r = 8 * getResources().getDisplayMetrics().density;
        for (Overlay o : map.overlays) {
            if (!(o instanceof Marker) || ((Marker) o).position == null) continue;
            LatLng p = ((Marker) o).position;
            float x = (float) (getWidth() / 2f + (p.longitude - c.longitude) * s);
            float y = (float) (getHeight() / 2f - (p.latitude - c.latitude) * s);
            // Every marker is the same red dot with an 8 dp radius, and its icon and zIndex are
            // ignored; the SDK draws the marker's bitmap.
            paint.setColor(Color.rgb(214, 48, 49));
            canvas.drawCircle(x, y, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        BaiduMap.OnMapStatusChangeListener l = map.statusListener;
        // Only a one-finger pan is handled here; pinch zoom and marker dragging, which the SDK
        // supports, do nothing.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (l != null) l.onMapStatusChangeStart(map.status);
                break;
            case MotionEvent.ACTION_MOVE:
                double s = scale();
                LatLng c = map.status.target;
                map.status = new MapStatus(new LatLng(c.latitude + (e.getY() - lastY) / s,
                        c.longitude - (e.getX() - lastX) / s), map.status.zoom);
                invalidate();
                if (l != null) l.onMapStatusChange(map.status);
                break;
            case MotionEvent.ACTION_UP:
                if (l != null) l.onMapStatusChangeFinish(map.status);
                break;
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }
}
