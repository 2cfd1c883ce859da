/*
 * Hosts the SDK's screens as fragments and, on Android 6.0 and later, asks once for the runtime
 * permissions the SDK uses. onCreate picks the first fragment from the "type" extra and then calls
 * askPermission, which marks in BugtagsPrefs that it has asked before it collects the permissions
 * still missing. onRequestPermissionsResult reacts to grants by starting a location request or by
 * notifying BugtagsPrefs. The activity finishes itself once its fragment stack is empty.
 */
package com.bugtags.library;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.bugtags.library.activity.BaseActivity;
import com.bugtags.library.base.FragmentStack;
import com.bugtags.library.biz.BugtagsPrefs;
import com.bugtags.library.biz.LocationHelper;
import com.bugtags.library.fragment.MainFragment;
import com.bugtags.library.fragment.SecondaryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个Activity主要有两个功能:
 * 1. 容纳主界面和二级页面的Fragment
 * 2. 在6.0及以上请求运行时权限
 */
public class BugtagsActivity extends BaseActivity {

    private static final boolean DEBUG = true;
    /**
     * The request in askPermission and the match in onRequestPermissionsResult share this code,
     * and results with any other code are ignored here.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btg_activity);

        // The first fragment is pushed only on a fresh start, not when the activity is recreated
        // with saved state. A type other than 100 or 300 pushes nothing.
        if(savedInstanceState == null && getIntent() != null){
            Intent intent = getIntent();
            // 100：主界面，300：二级页面
            int type = intent.getIntExtra("type", 100);
            if(type == 100){
                // The main screen receives the launching intent's extras as arguments, while the
                // secondary screen receives none.
                pushFragmentToPushStack(MainFragment.class, getIntent().getExtras(), false, 0);
            }else if(type == 300){
                pushFragmentToPushStack(SecondaryFragment.class, null, false, 0);
            }
        }

        askPermission();
    }

    /**
     * A permission is added only when it is not yet granted, so the later request covers just the
     * missing ones.
     */
    private void addPermission(List<String> permissionList, String permission){
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
        }
    }

    private void askPermission(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)return;
        // The flag is set before the request is sent, so later calls stop at this check even if
        // the user denied or dismissed the request.
        if(BugtagsPrefs.hasAskedPermission())return;
        BugtagsPrefs.setAskedPermission(true);
        List<String> permissionList = new ArrayList<>();
        if(BugtagsPrefs.isLocationEnabled()){
            addPermission(permissionList, Manifest.permission.ACCESS_COARSE_LOCATION);
            addPermission(permissionList, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        addPermission(permissionList, Manifest.permission.READ_PHONE_STATE);
        addPermission(permissionList, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // When every permission is already granted the list is empty and no request is sent.
        if(permissionList.size() > 0){
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // permissions and grantResults are parallel arrays, so index i pairs each name with
            // its result. If both location permissions are granted, requestLocation runs twice,
            // once for each.
            for(int i = 0; i < permissions.length; i++){
                String permission = permissions[i];
                int result = grantResults[i];
                if(BugtagsPrefs.isLocationEnabled()) {
                    if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) && result == PackageManager.PERMISSION_GRANTED) {
                        LocationHelper.getInstance().requestLocation();
                    }
                    if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) && result == PackageManager.PERMISSION_GRANTED) {
                        LocationHelper.getInstance().requestLocation();
                    }
                }
                if(permission.equals(Manifest.permission.READ_PHONE_STATE) && result == PackageManager.PERMISSION_GRANTED){
                    BugtagsPrefs.onPhoneStatePermissionGranted();
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStackEmpty(FragmentStack fragmentStack) {
        super.onStackEmpty(fragmentStack);
        // The activity finishes when the last fragment is popped, so an empty container is not
        // left on screen.
        finish();
    }

}
