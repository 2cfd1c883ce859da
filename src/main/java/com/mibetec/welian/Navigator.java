/*
 * Static entry points that start screens. Most pass their arguments unchanged to UIHelper, and
 * several different names reach the same UIHelper method. Three build their Intents here instead:
 * the investor-organisation search, the gallery pick and the camera capture. Methods that take an
 * Activity are the ones that start a picker for a result or close the caller, while the others
 * need only a Context. A picker's result comes back to the caller's onActivityResult under the
 * request code passed in, so that code must not clash with the caller's other requests.
 */
package com.mibetec.welian;

import android.content.Context;
import android.content.Intent;

import com.mibetec.welian.activity.discovery.investorg.InvestOrgSearchActivity;

/**
 * The old screens' page starter (called as Navigator.openXxx / toXxx).
 */
public class Navigator {

    public static void openInvestOrgSearch(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity. The platform
        // rejects this start from a non-Activity Context.
        context.startActivity(new Intent(context, InvestOrgSearchActivity.class));
    }

    // ---- loopC: the older me screens ----

    /** Opens the city picker for one province of the older area picker (its cities come from the city table). */
    public static void toChooseCity(android.app.Activity activity, int requestCode, com.mibetec.entity.CityEntity province) {
        // province picks which cities are listed, and the chosen city returns to activity under
        // requestCode.
        UIHelper.jumpToChooseCity(activity, requestCode, province);
    }

    /** Opens the education editor (null: a new entry). */
    public static void toEducation(android.app.Activity activity, int requestCode, com.mibetec.welian.entity.Education education) {
        // The edited entry returns to activity under requestCode, the same way toWork below
        // returns its entry.
        UIHelper.jumpToAddEducation(activity, requestCode, education);
    }

    /** Opens the work experience editor (null: a new entry). */
    public static void toWork(android.app.Activity activity, int requestCode, com.mibetec.welian.entity.Work work) {
        UIHelper.jumpToAddWorking(activity, requestCode, work);
    }

    /** Opens the choose-login page (code: a scanned quick-login code, or null) and closes the caller. */
    public static void toChooseLoginPage(android.app.Activity activity, String code) {
        // toLogin below makes the identical UIHelper.jumpToChooseLogin call.
        UIHelper.jumpToChooseLogin(activity, code);
    }

    /** Opens the main tabs and closes the caller; the flags ask the main page to complete the profile / log in again. */
    public static void toMainPage(android.app.Activity activity, boolean needCompleteInfo, boolean needLoginAgain) {
        // startMain below is an identical alias of this method.
        UIHelper.jumpToMainTabAnim(activity, needCompleteInfo, needLoginAgain);
    }

    /** Opens the main tabs and closes the caller. */
    public static void toMainTabs(android.app.Activity activity) {
        // The overload without flags; what the flags default to is decided inside UIHelper.
        UIHelper.jumpToMainTabAnim(activity);
    }

    /** Opens a user's page (fromRadar: opened from the radar search). */
    public static void toUserDetail(Context context, int uid, String backTitle, boolean fromRadar) {
        // One of five names for the same jumpToFriendDetails call, with openUserProfile,
        // openUserDetailPage, openTopic and openUserPage. uid selects the user, and fromRadar is
        // forwarded unchanged.
        UIHelper.jumpToFriendDetails(context, uid, backTitle, fromRadar);
    }

    /** Opens the email editor; the new email comes back as a ReviseEmail event. */
    public static void toReviseEmail(android.app.Activity activity, String email, String backTitle) {
        // Takes no requestCode, unlike the other pickers here, so nothing arrives through
        // onActivityResult.
        UIHelper.jumpToChooseEmail(activity, email, backTitle);
    }

    /** Opens the investment case picker; the case comes back as "instanceEntity". */
    public static void toAddInvestInstance(android.app.Activity activity, int requestCode, String backTitle) {
        // The chosen case returns under requestCode, and backTitle is forwarded unchanged.
        UIHelper.jumpToChooseInvestorInstance(activity, requestCode, backTitle);
    }

    /** Opens the invest field picker; the fields come back as "investFieldEntitiesChoosed". */
    public static void toReviseInvestField(android.app.Activity activity, int requestCode, String backTitle,
            java.util.ArrayList<com.mibetec.entity.InvestFieldEntity> fields) {
        // fields is the current selection handed to the picker, and the new selection comes back
        // under requestCode.
        UIHelper.jumpToChooseInvestField(activity, requestCode, backTitle, fields);
    }

    /** Picks a picture from the gallery (request code 0; the picture's uri comes back as the data). */
    public static void toPhotoImageFromStore(android.app.Activity activity) {
        // Uses ACTION_PICK on the external images collection. The result arrives with the fixed
        // request code 0, so a caller that also uses 0 for another request in the same Activity
        // cannot tell the two apart.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
    }

    /** Takes a photo into the "avatarimage" file of external storage (request code 1). */
    public static void toPhotoImageFromCamera(android.app.Activity activity) {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to one fixed path, so each new photo
        // replaces the one before. The caller reads that file once request code 1 returns.
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(
                new java.io.File(android.os.Environment.getExternalStorageDirectory() + "/avatarimage")));
        // Request code 1 separates the camera result from the gallery's 0.
        activity.startActivityForResult(intent, 1);
    }

    // ---- the older login screens and main tabs ----

    /** Opens the friend requests (a tapped friend-request notification). */
    public static void toFriendRequests(Context context) {
        // Only needs a Context; nothing comes back to the caller.
        UIHelper.jumpToFriendRequestList(context);
    }

    /** Opens the page a link names ({"type": ..., "wl_info": ...}, as a notification or a scheme gives it). */
    public static void openLink(Context context, org.json.JSONObject link, String backTitle) {
        // Not to be confused with openLink(Context, String) below, which starts the quick login
        // for a code. Java picks between them by the static type of the second argument.
        UIHelper.jumpToPageByType(context, link, backTitle);
    }

    /** The network is back: what failed to send while offline is sent again. */
    public static void onNetworkRestored(Context context) {
        // Only delegates to UIHelper.openBackNoNetConnectService; nothing is sent from this method
        // itself.
        UIHelper.openBackNoNetConnectService(context);
    }

    /** Connects the IM client of the signed-in user. */
    public static void connectRongCloud(Context context) {
        UIHelper.openConnectRongIMService(context);
    }

    /** Opens the login page (code: a scanned quick-login code, or null) and closes the caller. */
    public static void toLogin(android.app.Activity activity, String code) {
        UIHelper.jumpToChooseLogin(activity, code);
    }

    /** Opens the main tabs and closes the caller; the flags ask the main page to complete the profile / log in again. */
    public static void startMain(android.app.Activity activity, boolean needCompleteInfo, boolean needLoginAgain) {
        UIHelper.jumpToMainTabAnim(activity, needCompleteInfo, needLoginAgain);
    }

    /** Opens the company picker; the company comes back under requestCode. */
    public static void startCompanyEditor(android.app.Activity activity, int requestCode, String company, String backTitle) {
        // Same UIHelper.jumpToChooseUnit call as toSelectCompany below.
        UIHelper.jumpToChooseUnit(activity, requestCode, company, backTitle);
    }

    /** Opens the position picker; the position comes back under requestCode. */
    public static void startPositionEditor(android.app.Activity activity, int requestCode, String position, String backTitle) {
        // Same UIHelper.jumpToChoosePosition call as toWritePosition below.
        UIHelper.jumpToChoosePosition(activity, requestCode, position, backTitle);
    }

    // ---- old-me-friend: the older me, friend and chat screens ----

    /** Opens a web page (the FAQ and other links of the older screens). */
    public static void startWebPage(Context context, com.mibetec.entity.WebEntity web, String backTitle) {
        // startWebPage, openWeb and openWebPage all make the same jumpToWebDetail call.
        UIHelper.jumpToWebDetail(context, web, backTitle);
    }

    /** Opens the private info editor of the user. */
    public static void startPersonalInfo(Context context, com.mibetec.welian.entity.User user) {
        UIHelper.jumpToPrivateInfo(context, user);
    }

    /** Opens the about page. */
    public static void startAboutPage(Context context) {
        UIHelper.jumpToAbout(context);
    }

    /** Closes the page. */
    public static void finishPage(android.app.Activity activity) {
        // Only finishes activity, so what shows next is whatever sits beneath it in the back
        // stack.
        activity.finish();
    }

    /** Opens the user's curriculum (education and work entries). */
    public static void toCurriculum(android.app.Activity activity, com.mibetec.welian.entity.User user, String backTitle, String centerTitle) {
        UIHelper.jumpToCurriculum(activity, user, backTitle, centerTitle);
    }

    /** Opens the company picker; the company comes back as "unitName" under requestCode. */
    public static void toSelectCompany(android.app.Activity activity, int requestCode, String company, String backTitle) {
        // Identical to startCompanyEditor above.
        UIHelper.jumpToChooseUnit(activity, requestCode, company, backTitle);
    }

    /** Opens the position picker; the position comes back as "positionName" under requestCode. */
    public static void toWritePosition(android.app.Activity activity, int requestCode, String position, String backTitle) {
        // Identical to startPositionEditor above.
        UIHelper.jumpToChoosePosition(activity, requestCode, position, backTitle);
    }

    /** Opens the province and city picker; the choice comes back under requestCode. */
    public static void toSelectCity(android.app.Activity activity, int requestCode) {
        // No province is passed here, unlike toChooseCity, so the picker starts from the province
        // list.
        UIHelper.jumpToChooseProvince(activity, requestCode);
    }

    /** Opens the text editor; the text comes back as "content" under requestCode. */
    public static void toRevise(android.app.Activity activity, int requestCode, String title, String content,
            com.mibetec.enums.EditInputType inputType, String backTitle, int maxLength) {
        // title, content, inputType and maxLength are forwarded unchanged; any limit on the text
        // is applied by the editor, not here.
        UIHelper.jumpToRevise(activity, requestCode, title, content, inputType, backTitle, maxLength);
    }

    /** Shows the avatar full screen. */
    public static void toAvatarPreview(Context context, String avatarUrl) {
        // toAvatarPreview, openImage and openBigHeadPage all make the same jumpToBigHead call with
        // a url.
        UIHelper.jumpToBigHead(context, avatarUrl);
    }

    /** Opens the search of users by phone number. */
    public static void toPhoneSearch(Context context) {
        UIHelper.jumpToSearchFriend(context);
    }

    /** Opens the radar search of people nearby. */
    public static void toRadarSearch(Context context, boolean finishCaller, boolean toMainTabs) {
        // finishCaller and toMainTabs are passed unchanged to UIHelper.jumpToMainRadar, which
        // decides how they close or redirect.
        UIHelper.jumpToMainRadar(context, finishCaller, toMainTabs);
    }

    /** Shows a picture (an avatar) full screen. */
    public static void openImage(Context context, String url) {
        UIHelper.jumpToBigHead(context, url);
    }

    /** Opens a user's page. */
    public static void openUserProfile(Context context, int uid, String backTitle, boolean fromRadar) {
        UIHelper.jumpToFriendDetails(context, uid, backTitle, fromRadar);
    }

    /** Opens an activity's detail page. */
    public static void openActivityDetailPage(Context context, com.mibetec.entity.ActivityDetailEntity entity, String backTitle) {
        // openActivityDetail below makes the identical jumpToActivityDetail call.
        UIHelper.jumpToActivityDetail(context, entity, backTitle);
    }

    /** Opens the member list of a group chat (searching: the search form of it). */
    public static void openGroupMemberPage(Context context, int groupChatId, int role, boolean searching) {
        // The three-argument overload below leaves the searching choice to UIHelper's own
        // overload.
        UIHelper.jumpToGroupChatUserList(context, groupChatId, role, searching);
    }

    public static void openGroupMemberPage(Context context, int groupChatId, int role) {
        UIHelper.jumpToGroupChatUserList(context, groupChatId, role);
    }

    /** Shows a picture (a group's logo) full screen. */
    public static void openBigHeadPage(Context context, String url) {
        UIHelper.jumpToBigHead(context, url);
    }

    /** Opens a user's page. */
    public static void openUserDetailPage(Context context, int uid, String backTitle, boolean fromRadar) {
        UIHelper.jumpToFriendDetails(context, uid, backTitle, fromRadar);
    }

    /** Opens a web page. */
    public static void openWeb(Context context, com.mibetec.entity.WebEntity web, String backTitle) {
        UIHelper.jumpToWebDetail(context, web, backTitle);
    }

    public static void openWebPage(Context context, com.mibetec.entity.WebEntity web, String backTitle) {
        UIHelper.jumpToWebDetail(context, web, backTitle);
    }

    /** Opens an activity's detail page. */
    public static void openActivityDetail(Context context, com.mibetec.entity.ActivityDetailEntity entity, String backTitle) {
        UIHelper.jumpToActivityDetail(context, entity, backTitle);
    }

    /** Opens a user's page (the scanned code of a user). */
    public static void openTopic(Context context, int uid, String backTitle, boolean fromRadar) {
        UIHelper.jumpToFriendDetails(context, uid, backTitle, fromRadar);
    }

    /** Opens a user's page. */
    public static void openUserPage(Context context, int uid, String backTitle, boolean fromRadar) {
        UIHelper.jumpToFriendDetails(context, uid, backTitle, fromRadar);
    }

    /** Opens a dynamic's detail page. */
    public static void openDynamicDetail(Context context, int requestCode, com.mibetec.entity.DynamicItemEntity entity,
            int position, boolean fromMessageList, String backTitle) {
        // requestCode, position and fromMessageList are forwarded unchanged; the other overload
        // below adds only startComment.
        UIHelper.jumpToDynamicDetail(context, requestCode, entity, position, fromMessageList, backTitle);
    }

    /** Opens a dynamic's detail page, its comment line ready (startComment). */
    public static void openDynamicDetailForComment(Context context, int requestCode, com.mibetec.entity.DynamicItemEntity entity,
            int position, boolean fromMessageList, String backTitle, boolean startComment) {
        UIHelper.jumpToDynamicDetail(context, requestCode, entity, position, fromMessageList, backTitle, startComment);
    }

    /** Opens the picture browser at pageIndex. */
    public static void openPhotoBrowser(Context context, java.util.ArrayList<com.mibetec.entity.Photo> photos, int pageIndex, int type) {
        // type is forwarded unchanged along with the photo list and the starting index.
        UIHelper.jumpToPictureBrowser(context, photos, pageIndex, type);
    }

    /** Opens the sign-in of an activity (a user scanned the sponsor's code). */
    public static void openSignUpInfo(Context context, int activityId, com.mibetec.entity.dataresult.SignUserResultEntity entity) {
        // The two openSignUpInfo overloads differ only in the key: an int activity id or a String
        // ticket number. Java chooses between them by the argument's static type.
        UIHelper.jumpToCodeSign(context, activityId, entity);
    }

    /** Opens the sign-in of a ticket (the sponsor scanned a user's code). */
    public static void openSignUpInfo(Context context, String ticketNo, com.mibetec.entity.dataresult.SignUserResultEntity entity) {
        UIHelper.jumpToCodeSign(context, ticketNo, entity);
    }

    /** Opens the quick login of a scanned login code. */
    public static void openLink(Context context, String code) {
        // Shares the name openLink with the JSON overload above, but starts the code login instead
        // of opening a linked page.
        UIHelper.jumpToCodeLogin(context, code);
    }
}
