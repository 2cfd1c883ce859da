package com.mibetec.welian;

import android.content.Context;
import android.content.Intent;

import com.mibetec.welian.activity.discovery.investorg.InvestOrgSearchActivity;

/**
 * The old screens' page starter (called as Navigator.openXxx / toXxx).
 */
public class Navigator {

    public static void openInvestOrgSearch(Context context) {
        context.startActivity(new Intent(context, InvestOrgSearchActivity.class));
    }

    // ---- loopC: the older me screens ----

    /** Opens the city picker for one province of the older area picker (its cities come from the city table). */
    public static void toChooseCity(android.app.Activity activity, int requestCode, com.mibetec.entity.CityEntity province) {
        org.map.CityInfo info = null;
        for (org.map.CityInfo p : org.map.CityManager.getProvinceList()) {
            if (p.id == province.getCityId()) {
                info = p;
            }
        }
        com.mibetec.welian.ui.activity.me.ChooseCityActivity.jumpToCurrentPage(activity, requestCode, info != null
                ? new com.mibetec.welian.datasource.net.bean.CityEntity(info)
                : new com.mibetec.welian.datasource.net.bean.CityEntity(province.getCityId(), province.getCityName()));
    }

    /** Opens the education editor (null: a new entry). */
    public static void toEducation(android.app.Activity activity, int requestCode, com.mibetec.welian.entity.Education education) {
        UIHelper.jumpToAddEducation(activity, requestCode, education);
    }

    /** Opens the work experience editor (null: a new entry). */
    public static void toWork(android.app.Activity activity, int requestCode, com.mibetec.welian.entity.Work work) {
        UIHelper.jumpToAddWorking(activity, requestCode, work);
    }

    /** Opens the choose-login page (code: a scanned quick-login code, or null) and closes the caller. */
    public static void toChooseLoginPage(android.app.Activity activity, String code) {
        UIHelper.jumpToChooseLogin(activity, code);
    }

    /** Opens the main tabs and closes the caller; the flags ask the main page to complete the profile / log in again. */
    public static void toMainPage(android.app.Activity activity, boolean needCompleteInfo, boolean needLoginAgain) {
        UIHelper.jumpToMainTabAnim(activity, needCompleteInfo, needLoginAgain);
    }

    /** Opens the main tabs and closes the caller. */
    public static void toMainTabs(android.app.Activity activity) {
        UIHelper.jumpToMainTabAnim(activity);
    }

    /** Opens a user's page (fromRadar: opened from the radar search). */
    public static void toUserDetail(Context context, int uid, String backTitle, boolean fromRadar) {
        UIHelper.jumpToFriendDetails(context, uid, backTitle, fromRadar);
    }

    /** Opens the email editor; the new email comes back as a ReviseEmail event. */
    public static void toReviseEmail(android.app.Activity activity, String email, String backTitle) {
        UIHelper.jumpToChooseEmail(activity, email, backTitle);
    }

    /** Opens the investment case picker; the case comes back as "instanceEntity". */
    public static void toAddInvestInstance(android.app.Activity activity, int requestCode, String backTitle) {
        UIHelper.jumpToChooseInvestorInstance(activity, requestCode, backTitle);
    }

    /** Opens the invest field picker; the fields come back as "investFieldEntitiesChoosed". */
    public static void toReviseInvestField(android.app.Activity activity, int requestCode, String backTitle,
            java.util.ArrayList<com.mibetec.entity.InvestFieldEntity> fields) {
        UIHelper.jumpToChooseInvestField(activity, requestCode, backTitle, fields);
    }

    /** Picks a picture from the gallery (request code 0; the picture's uri comes back as the data). */
    public static void toPhotoImageFromStore(android.app.Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
    }

    /** Takes a photo into the "avatarimage" file of external storage (request code 1). */
    public static void toPhotoImageFromCamera(android.app.Activity activity) {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(
                new java.io.File(android.os.Environment.getExternalStorageDirectory() + "/avatarimage")));
        activity.startActivityForResult(intent, 1);
    }
}
