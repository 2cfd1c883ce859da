package com.mibetec.welian.ui.activity.map;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * Map click listener holding the activity it was made for. Both callbacks are native.
 */
class SharedMapActivity$1 implements BaiduMap.OnMapClickListener
{
  final SharedMapActivity val$a;

  static
  {
    fixHelper.fixfunchotfix(new int[]{3463, 3464});
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists2.class.toString();
    }
  }

  SharedMapActivity$1(SharedMapActivity activity)
  {
    val$a = activity;
  }

  @Override
  public native void a(LatLng latLng);

  @Override
  public native boolean a(MapPoi poi);
}
