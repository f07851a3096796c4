/*
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps is not in the build): a fragment
 * whose view draws the stand-in map (style background, marker icons, the open info window) and
 * passes taps to it; getMapAsync hands the map over on the main looper once the view exists, as the
 * SDK does.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
  private final List<OnMapReadyCallback> waiting = new ArrayList<>();
  private GoogleMap map;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MapView view = new MapView(inflater.getContext());
    map = new GoogleMap(view);
    view.map = map;
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    for (OnMapReadyCallback callback : waiting) {
      getMapAsync(callback);
    }
    waiting.clear();
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (map == null) {
      waiting.add(callback);
    } else {
      GoogleMap ready = map;
      new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }
  }

  private static final class MapView extends View {
    GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapView(Context context) {
      super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      boolean dark = map.style() != null && map.style().isDark();
      canvas.drawColor(dark ? Color.rgb(36, 47, 62) : Color.rgb(232, 236, 228));
      Projection projection = map.getProjection();
      for (Marker marker : map.markers) {
        if (!marker.isVisible()) {
          continue;
        }
        android.graphics.Rect bounds = marker.iconBounds(projection);
        if (marker.icon() != null) {
          // Without an icon a red circle is drawn; the SDK draws its default red pin.
          canvas.drawBitmap(marker.icon().bitmap, null, bounds, null);
        } else {
          paint.setColor(Color.RED);
          canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint);
        }
        if (marker.isInfoWindowShown() && marker.getTitle() != null) {
          paint.setColor(dark ? Color.WHITE : Color.BLACK);
          paint.setTextSize(14 * getResources().getDisplayMetrics().density);
          canvas.drawText(marker.getTitle(), bounds.left, bounds.top - 4, paint);
        }
      }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        return map.onTap(event.getX(), event.getY());
      }
      // Only taps are handled here: no drag or pinch moves the camera, while the SDK's map pans
      // and zooms on gestures by default.
      return event.getAction() == MotionEvent.ACTION_DOWN;
    }
  }
}
