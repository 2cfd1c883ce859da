package com.mibetec.welian.ui.activity.map;

import a.does.not.Exists2;

import android.os.Build;
import android.view.MotionEvent;

import com.ali.fixHelper;
import com.baidu.mapapi.map.BaiduMap;

/**
 * Map touch listener tied to one activity.
 */
class SharedMapActivity$2 implements BaiduMap.OnMapTouchListener
{
  final SharedMapActivity val$a;

  static
  {
    fixHelper.fixfunchotfix(new int[]{2382, 1});
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists2.class.toString();
    }
  }

  SharedMapActivity$2(SharedMapActivity activity)
  {
    val$a = activity;
  }

  /**
   * Touching the map hides the address label until a place is picked again.
   */
  @Override
  public void a(MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      val$a.baiduMap.hideInfoWindow();
    }
  }
}
