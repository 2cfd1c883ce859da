/*
 * Static helpers that start the app's screens and background services. Each one builds an explicit
 * Intent for a single target class, packs its arguments under fixed string keys (mostly through a
 * Bundle copied into the intent's extras), and starts it, sometimes for a result. The keys and
 * request codes are the only contract with each target, so a key changed here must change in the
 * target too. Many helpers cast the given Context to Activity to call startActivityForResult,
 * finish or overridePendingTransition, and those helpers need an Activity. jumpToPageByType turns
 * a pushed JSON message into one of these calls, and jumpToProjectMembersList loads data over HTTP
 * before it opens its screen.
 */
package com.mibetec.welian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleMsgEntity;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.SystemPushMsgEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.WechatPriInfoEntity;
import com.mibetec.entity.dataresult.LoginDataResultEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.enums.EditInputType;
import com.mibetec.enums.NotificationJumpType;
import com.mibetec.service.BackNoNetConnectService;
import com.mibetec.service.BackPublishDynamicService;
import com.mibetec.service.BackSendNotificationService;
import com.mibetec.service.ConnectRongIMService;
import com.mibetec.welian.service.UpdateAppService;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.activity.chat.SystemPushMsgListActivity;
import com.mibetec.welian.activity.chat.group.GroupChatListActivity;
import com.mibetec.welian.activity.chat.group.GroupChatUserListActivity;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.circles.MyAddedCirclesActivity;
import com.mibetec.welian.activity.discovery.EntrepreneurTopicListActivity;
import com.mibetec.welian.activity.discovery.WebDetailActivity;
import com.mibetec.welian.activity.discovery.activity.ActivityDetailActivity;
import com.mibetec.welian.activity.discovery.activity.ActivityOrderDetailActivity;
import com.mibetec.welian.activity.discovery.activity.CodeAlertActivity;
import com.mibetec.welian.activity.discovery.activity.CodeLoginActivity;
import com.mibetec.welian.activity.discovery.activity.CodeSignActivity;
import com.mibetec.welian.activity.discovery.investor.InvestorDetailActivity1;
import com.mibetec.welian.activity.discovery.investor.InvestorListActivity;
import com.mibetec.welian.activity.discovery.investor.InvestorSearchActivity;
import com.mibetec.welian.activity.discovery.investorg.InvestOrgDetailActivity;
import com.mibetec.welian.activity.discovery.investorg.InvestOrgListActivity;
import com.mibetec.welian.activity.discovery.investorg.InvestOrgSearchActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectListActivity;
import com.mibetec.welian.activity.discovery.project.ProjectSearchActivity;
import com.mibetec.welian.activity.discovery.project.editor.CreateProjectStepOneActivity;
import com.mibetec.welian.activity.discovery.project.editor.ReviseProjectStepOneActivity;
import com.mibetec.welian.activity.discovery.projectcollection.ProjectCollectionListActivity;
import com.mibetec.welian.activity.dynamic.DynamicItemDetailActivity;
import com.mibetec.welian.activity.dynamic.DynamicMessageListActivity;
import com.mibetec.welian.activity.dynamic.PictureBrowserActivity;
import com.mibetec.welian.activity.dynamic.PicturesControlActivity;
import com.mibetec.welian.activity.dynamic.PublishDynamicActivity;
import com.mibetec.welian.activity.dynamic.ShareDynamicActivity;
import com.mibetec.welian.activity.friend.AddFriendActivity;
import com.mibetec.welian.activity.friend.FirstFriendListActivity;
import com.mibetec.welian.activity.friend.FriendChooseActivity;
import com.mibetec.welian.activity.friend.FriendRequestListActivity;
import com.mibetec.welian.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.activity.friend.SearchFriendActivity;
import com.mibetec.welian.activity.login.ChooseLoginActivity;
import com.mibetec.welian.activity.login.GuideActivity;
import com.mibetec.welian.activity.login.MainTabsActivity;
import com.mibetec.welian.activity.login.MobileRegisterActivity;
import com.mibetec.welian.activity.login.RadarActivity;
import com.mibetec.welian.activity.login.WechatBindActivity;
import com.mibetec.welian.activity.login.WechatChoosePositionActivity;
import com.mibetec.welian.activity.login.WechatChooseUnitActivity;
import com.mibetec.welian.activity.login.WechatWriteInfoActivity;
import com.mibetec.welian.activity.login.WriteCheckCodeToGetPwdActivity;
import com.mibetec.welian.activity.login.WriteCheckCodeToRegisterActivity;
import com.mibetec.welian.activity.login.WriteInfoToRegisterActivity;
import com.mibetec.welian.activity.login.WriteNewPwdActivity;
import com.mibetec.welian.activity.login.WriteTelephoneToGetPwdActivity;
import com.mibetec.welian.activity.map.BaseMapActivity;
import com.mibetec.welian.activity.me.AboutActivity;
import com.mibetec.welian.activity.me.AddEducationActivity;
import com.mibetec.welian.activity.me.AddWorkingActivity;
import com.mibetec.welian.activity.me.BigHeadActivity;
import com.mibetec.welian.activity.me.BusinessCardActivity;
import com.mibetec.welian.activity.me.ChooseCityActivity;
import com.mibetec.welian.activity.me.ChooseEmailActivity;
import com.mibetec.welian.activity.me.ChooseInvestFieldActivity;
import com.mibetec.welian.activity.me.ChooseInvestorInstanceActivity;
import com.mibetec.welian.activity.me.ChoosePositionActivity;
import com.mibetec.welian.activity.me.ChooseProfessionActivity;
import com.mibetec.welian.activity.me.ChooseProvinceActivity;
import com.mibetec.welian.activity.me.ChooseSchoolActivity;
import com.mibetec.welian.activity.me.ChooseUnitActivity;
import com.mibetec.welian.activity.me.CurriculumActivity;
import com.mibetec.welian.activity.me.ImInvestorActivity;
import com.mibetec.welian.activity.me.MyDynamicListActivity;
import com.mibetec.welian.activity.me.MyProjectsActivity;
import com.mibetec.welian.activity.me.PhoneVerifyActivity;
import com.mibetec.welian.activity.me.PrivateInfoActivity;
import com.mibetec.welian.activity.me.ReviseActivity;
import com.mibetec.welian.activity.me.SettingActivity;
import com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity;
import com.mibetec.welian.activity.me.delivery.MyProjectDeliveryActivity;
import com.mibetec.welian.entity.BaseUser;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.entity.Work;

import java.util.ArrayList;

import org.jalvedex.imageselector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 核心页面统一跳转类
 * 
 */
public class UIHelper {
	/**
	 * Reports RESULT_OK to whichever screen started act for a result, then closes act. Because an
	 * empty new Intent is passed as data, the caller's onActivityResult gets non-null data that
	 * holds no extras.
	 */
	public static void backToFormalPage(Activity act) {
		Intent intent = new Intent();
		act.setResult(Activity.RESULT_OK, intent);
		act.finish();
	}
	public static void openConnectRongIMService(Context context) {
		// Sends a start command with no extras. Under Android's service model, a repeat call while
		// the service runs delivers another start command to the same instance instead of creating
		// a second one.
		Intent intent = new Intent(context, ConnectRongIMService.class);
		context.startService(intent);
	}
	
	public static void openUpdateAppService(Context context, String url) {
		Intent intent = new Intent(context, UpdateAppService.class);
		// The service gets the address only under the key "url", so nothing else about the update
		// is passed from here.
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	/**
	 * Of the four notification overloads, this one and the FriendEntity one take the jump type
	 * from the caller, while the system-push and circle-message ones fix it themselves. Each
	 * overload puts its entity under its own key; here the key is "friendRequestEntity".
	 */
	public static void openBackSendNotificationService(Context context, NotificationJumpType notificationJumpType, FriendRequestEntity friendRequestEntity) {
		Intent intent = new Intent(context, BackSendNotificationService.class);
		intent.putExtra("notificationJumpType", notificationJumpType);
		intent.putExtra("friendRequestEntity", friendRequestEntity);
		context.startService(intent);
	}
	
	public static void openBackSendNotificationService(Context context, SystemPushMsgEntity msgEntity, String title) {
		Intent intent = new Intent(context, BackSendNotificationService.class);
		// The jump type is fixed to SystemPushMsg, and the caller's title travels alongside the
		// entity under "title".
		intent.putExtra("notificationJumpType", NotificationJumpType.SystemPushMsg);
		intent.putExtra("SystemPushMsgEntity", msgEntity);
		intent.putExtra("title", title);
		context.startService(intent);
	}
	
	public static void openBackSendNotificationService(Context context, CircleMsgEntity msgEntity) {
		Intent intent = new Intent(context, BackSendNotificationService.class);
		// The jump type is fixed to CircleMsg. The entity key is capitalised "CircleMsgEntity",
		// unlike the lower-case keys of the friend overloads.
		intent.putExtra("notificationJumpType", NotificationJumpType.CircleMsg);
		intent.putExtra("CircleMsgEntity", msgEntity);
		context.startService(intent);
	}
	
	public static void openBackSendNotificationService(Context context, NotificationJumpType notificationJumpType, FriendEntity friendEntity) {
		Intent intent = new Intent(context, BackSendNotificationService.class);
		// Same shape as the friend-request overload, but the entity goes under "friendEntity".
		intent.putExtra("notificationJumpType", notificationJumpType);
		intent.putExtra("friendEntity", friendEntity);
		context.startService(intent);
	}
	
	public static void openBackNoNetConnectService(Context context) {
		// No arguments are passed; the service starts from the intent alone.
		Intent intent = new Intent(context, BackNoNetConnectService.class);
		context.startService(intent);
	}
	
	public static void openBackPublishDynamicService(Context context, ArrayList<Photo> imageUrls, String dynamicContent, long uniqueFlag, int circleid, int refreshPlace) {
		Intent intent = new Intent(context, BackPublishDynamicService.class);
		// The photo list is an ArrayList, which is Serializable, so putExtra resolves to its
		// Serializable overload here.
		intent.putExtra("imageUrls", imageUrls);
		intent.putExtra("uniqueFlag", uniqueFlag);
		intent.putExtra("dynamicContent", dynamicContent);
		// The keys here, "circle_id" and "REFRESHPLACE", differ from the EXTRA_-prefixed keys that
		// jumpToPublishDynamic uses for the same kind of values.
		intent.putExtra("circle_id", circleid);
		intent.putExtra("REFRESHPLACE", refreshPlace);
		context.startService(intent);
	}
	/**
	 * 跳转到创业话题列表页面
	 * 
	 * @param context
	 * @param backTitle 返回层级标题
	 */
	public static void jumpToEntrepreneurTopicList(Context context, String backTitle) {
		// Only the back-button label is passed, under "titleLeftLabel". Other helpers here pass
		// the same kind of label as "backTitle", so the key depends on the target.
		Intent intent = new Intent(context, EntrepreneurTopicListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("titleLeftLabel", backTitle);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到主页（带动画效果）
	 * 
	 * @param context
	 */
	public static void jumpToMainTabAnim(Context context){
		// context must be an Activity because of the casts that follow. The fade pair is applied
		// with overridePendingTransition right after startActivity so it affects this transition,
		// and the caller is then finished so back does not return to it.
		Intent intent = new Intent(context, MainTabsActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		((Activity) context).finish();
	}
	
	/**
	 * 跳转到主页（带动画效果）
	 * 
	 * @param context
	 * @param needCompleteInfo 是否需要完善资料 
	 * @param needLoginAgain 是否需要重新登录
	 */
	public static void jumpToMainTabAnim(Context context, boolean needCompleteInfo, boolean needLoginAgain){
		Intent intent = new Intent(context, MainTabsActivity.class);
		Bundle bundle = new Bundle();
		// Both flags are always put, false included. The animation and the finishing of the caller
		// work as in the overload above.
		bundle.putBoolean("EXTRA_NEEDCOMPLETEINFO", needCompleteInfo);
		bundle.putBoolean("EXTRA_NEEDLOGINAGAIN", needLoginAgain);
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		((Activity) context).finish();
	}
	
	/**
	 * 跳转到个人名片界面的方法
	 * 
	 * @param context
	 */
	public static void jumpToBusinessCard(Context context){
		Intent intent = new Intent(context, BusinessCardActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到新的朋友界面的方法
	 * 
	 * @param context
	 */
	public static void jumpToFriendRequestList(Context context){
		Intent intent = new Intent(context, FriendRequestListActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到投资机构搜索页面
	 * 
	 * @param context
	 */
	public static void jumpToInvestOrgSearch(Context context){
		Intent intent = new Intent(context, InvestOrgSearchActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到投资机构详情页面
	 * 
	 * @param context
	 */
	public static void jumpToInvestOrgDetail(Context context, InvestOrg investOrg){
		Intent intent = new Intent(context, InvestOrgDetailActivity.class);
		// The explicit Parcelable cast selects putExtra(String, Parcelable). The org must
		// therefore be Parcelable at run time, or the cast throws ClassCastException before
		// anything starts.
		intent.putExtra("Invest_Org_Info", (Parcelable) investOrg);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到活动详情页面
	 * 
	 * @param context
	 */
	public static void jumpToActivityDetail(Context context, ActivityDetailEntity activityDetailEntity, String backTitle){
		// Started without a result, so nothing comes back to the caller. The Activity overload
		// below adds the row position and a request code.
		Intent intent = new Intent(context, ActivityDetailActivity.class);
		Bundle bundle = new Bundle();
		// The entity is stored as Serializable under "mDetailEntity". The same key is used by the
		// for-result overload, so the detail screen reads both paths alike.
		bundle.putSerializable("mDetailEntity", activityDetailEntity);
		bundle.putString("titleLeftLabel", backTitle);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到活动详情页面, for a result: the detail gets the list row ("position") it was opened from.
	 */
	public static void jumpToActivityDetail(Activity activity, ActivityDetailEntity activityDetailEntity, String backTitle, int position, int requestCode){
		Intent intent = new Intent(activity, ActivityDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mDetailEntity", activityDetailEntity);
		bundle.putString("titleLeftLabel", backTitle);
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		// Whatever requestCode the caller chose is the code its onActivityResult will see when
		// this detail returns.
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到扫码快速登录界面的方法
	 * @param context
	 * @param code
	 */
	public static void jumpToChooseLogin(Context context, String code){
		// The scanned code goes under "code". The caller is finished right after the start, so
		// context must be an Activity, and the calling screen leaves the back stack.
		Intent intent=new Intent(context,ChooseLoginActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("code", code);
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	/**
	 * 跳转搜索投资人页面
	 * 
	 * @param context
	 */
	public static void jumpToInvestorSearch(Context context){
		Intent intent = new Intent(context, InvestorSearchActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到投递管理
	 * 
	 * @param context
	 */
	public static void jumpToMyProjectDelivery(Context context){
		Intent intent = new Intent(context, MyProjectDeliveryActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到动态消息列表页面
	 * 
	 * @param context
	 */
	public static void jumpToDynamicMessage(Context context, int remindCount){
		// The unread count is handed over as an int under "remindCount".
		Intent intent = new Intent(context, DynamicMessageListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("remindCount", remindCount);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到地图页面
	 * 
	 * @param context
	 * @param address 详细地址
	 * @param city 地址城市
	 * @param longitude 经度
	 * @param latitude 纬度
	 */
	public static void jumpToMap(Context context, String address, String city, double longitude, double latitude){
		// The parameters arrive longitude first, but the extras are keyed by name, so the order of
		// the puts does not matter. A caller that swaps the two doubles would put the latitude
		// under "Longitude".
		Intent intent = new Intent(context, BaseMapActivity.class);
		intent.putExtra("Address", address);
		intent.putExtra("City", city);
		intent.putExtra("Latitude", latitude);
		intent.putExtra("Longitude", longitude);
		context.startActivity(intent);
	}
	
	public static void jumpToGuide(Context context) {
		Intent intent = new Intent(context, GuideActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到我发布过的项目的页面
	 * 
	 * @param context
	 */
	public static void jumpToMyProjects(Context context){
		// Opens the list with no extras.
		Intent intent = new Intent(context, MyProjectsActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到成员简历页面
	 * 
	 * @param act
	 * @param userDetail 成员用户详情
	 * @param backTitle 返回按钮名称
	 * @param centerTitle 中间标题
	 */
	public static void jumpToCurriculum(Activity act, User userDetail, String backTitle, String centerTitle){
		// The cast to Serializable picks the Serializable putExtra overload. The result comes back
		// to act's onActivityResult under the fixed request code 3001, which the caller has to
		// check for.
		Intent curriculum = new Intent(act, CurriculumActivity.class);
		curriculum.putExtra("USER_TAG", (java.io.Serializable) userDetail);
		curriculum.putExtra("BACK_TITLE", backTitle);
		curriculum.putExtra("TITLE", centerTitle);
		act.startActivityForResult(curriculum, 3001);
	}
	
	public static void jumpToCurriculum(Context context, User userDetail, String backTitle, String centerTitle){
		// Same three extras, but started without a result, so nothing comes back. jumpToPageByType
		// reaches this overload because it holds only a Context.
		Intent curriculum = new Intent(context, CurriculumActivity.class);
		curriculum.putExtra("USER_TAG", (java.io.Serializable) userDetail);
		curriculum.putExtra("BACK_TITLE", backTitle);
		curriculum.putExtra("TITLE", centerTitle);
		context.startActivity(curriculum);
	}
	
	/**
	 * 跳转到输入手机号获取密码页面
	 * @param context
	 */
	public static void jumpToWriteTelephoneToGetPwd(Context context){
		Intent intent=new Intent(context,WriteTelephoneToGetPwdActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到项目收藏列表界面方法
	 * 
	 * @param context
	 * @param backTitle 返回名称
	 */
	public static void jumpToProjectCollectionList(Context context, String backTitle){
		Intent intent=new Intent(context,ProjectCollectionListActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("titleLeftLabel", backTitle);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到验证手机验证码页面
	 * 
	 * @param context
	 * @param phoneNumber 手机号码
	 * @param phoneOpreateType 操作类型
	 */
	public static void jumpToPhoneVerify(Context context, String phoneNumber, PhoneVerifyActivity.PhoneOpreateType phoneOpreateType){
		// The operation type is an enum stored as Serializable, so the verify screen gets back the
		// same enum constant.
		Intent intent=new Intent(context,PhoneVerifyActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("phoneNumber", phoneNumber);
		bundle.putSerializable("phoneOpreateType", phoneOpreateType);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到投资机构列表页面
	 * 
	 * @param context
	 */
	public static void jumpToInvestOrgList(Context context) {
		Intent intent = new Intent(context, InvestOrgListActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到输入新密码页面
	 * 
	 * @param context
	 * @param token 认证码
	 */
	public static void jumpToWriteNewPwd(Context context, String token) {
		Intent intent = new Intent(context, WriteNewPwdActivity.class);
		Bundle bundle = new Bundle();
		// The token travels under "token" as the only extra.
		bundle.putString("token", token);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到输入验证码的方法(修改密码)
	 * 
	 * @param context
	 * @param mobile 手机号码
	 */
	public static void jumpToWriteCheckCodeToGetPwd(Context context,String mobile) {
		Intent intent = new Intent(context, WriteCheckCodeToGetPwdActivity.class);
		Bundle bundle=new Bundle();
		// The number goes under "mobile", the same key jumpToWriteCheckCodeToRegister and
		// jumpToWechatBind use.
		bundle.putString("mobile", mobile);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到输入手机号码注册页面的方法
	 * 
	 * @param context
	 */
	public static void jumpToWriteTelephoneToRegister(Context context) {
		Intent intent = new Intent(context, MobileRegisterActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到项目搜索页面
	 * 
	 * @param context
	 */
	public static void jumpToProjectSearch(Context context){
		Intent intent=new Intent(context,ProjectSearchActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到输入短信验证码页面（获取注册码）
	 * 
	 * @param context
	 * @param mobile 手机号码
	 */
	public static void jumpToWriteCheckCodeToRegister(Context context, String mobile) {
		// Same key "mobile" as the password-recovery helper; only the target screen differs.
		Intent intent = new Intent(context, WriteCheckCodeToRegisterActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("mobile", mobile);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到创建项目第一步界面
	 * 
	 * @param context
	 */
	public static void jumpToCreateProjectStepOne(Context context) {
		// No extras, so the first step starts empty. jumpToPageByType also calls this for message
		// type 6.
		Intent intent=new Intent(context,CreateProjectStepOneActivity.class);
		context.startActivity(intent);
	}
	/**
	 * The project goes under "projectDetail". This Context overload targets the
	 * ReviseProjectStepOneActivity imported from the editor package. The Activity overload further
	 * down names a class with the same simple name in the project package and starts it for a
	 * result.
	 */
	public static void jumpToReviseProjectStepOne(Context context,ProjectEntity projectDetailEntity){
		Intent intent=new Intent(context,ReviseProjectStepOneActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("projectDetail", projectDetailEntity);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到完善注册信息页面
	 * 
	 * @param context
	 * @param mobile 用户输入手机号码
	 * @param password 用户输入密码
	 */
	public static void jumpToWriteInfoToRegister(Context context, String mobile, String password) {
		// The number and password typed in earlier steps are both handed on, under "mobile" and
		// "password".
		Intent intent = new Intent(context, WriteInfoToRegisterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mobile", mobile);
		bundle.putString("password", password);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到大头像界面
	 * 
	 * @param context
	 */
	public static void jumpToBigHead(Context context,String avatarUrl) {
		Intent intent = new Intent(context, BigHeadActivity.class);
		Bundle bundle=new Bundle();
		// Only the avatar address is passed, under "avatarUrl".
		bundle.putString("avatarUrl", avatarUrl);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到个人信息界面
	 * 
	 * @param context
	 */
	public static void jumpToPrivateInfo(Context context,User userDetail) {
		Intent intent = new Intent(context, PrivateInfoActivity.class);
		Bundle bundle = new Bundle();
		// The user goes under "UserDetail", the same key jumpToSetting uses.
		bundle.putSerializable("UserDetail", userDetail);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到发布动态界面
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void jumpToPublishDynamic(Context context, int requestCode, int circleid, String circlename, int refreshPlace){
		// context must be an Activity for startActivityForResult. The circle id, the circle name
		// and the refresh place go under EXTRA_-prefixed keys.
		Intent intent=new Intent(context,PublishDynamicActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("EXTRA_CIRCLEID", circleid);
		bundle.putString("EXTRA_CIRCLENAME", circlename);
		bundle.putInt("EXTRA_REFRESHPLACE", refreshPlace);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	/**
	 * The short overload puts circle id 0 and the empty name, and puts no refresh place at all.
	 */
	public static void jumpToPublishDynamic(Context context, int requestCode){
		Intent intent=new Intent(context,PublishDynamicActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("EXTRA_CIRCLEID", 0);
		bundle.putString("EXTRA_CIRCLENAME", "");
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到添加好友页面的方法
	 * @param context
	 */
	public static void jumpToAddFriend(Context context,String backTitle){
		// The back label goes under "titleLeftLabel".
		Intent intent=new Intent(context,AddFriendActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("titleLeftLabel", backTitle);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到人脉详情并进行查询
	 * 
	 * @param context
	 */
	public static void jumpToDataDetails(Context context, int userId, String backTitle, boolean isFromRadarSearchPage){
		// Builds exactly the same intent as jumpToFriendDetails below: the user id under
		// "USER_ID", the back label under "backTitle", and the radar flag.
		Intent intent=new Intent(context,PersonDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("USER_ID", userId);
		bundle.putString("backTitle", backTitle);
		bundle.putBoolean("isFromRadarSearchPage", isFromRadarSearchPage);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到好友详情
	 * @param context
	 * @param userId
	 */
	public static void jumpToFriendDetails(Context context, int userId, String backTitle, boolean isFromRadarSearchPage){
		// jumpToPageByType reaches this with the radar flag false, so the detail page is told it
		// was not opened from the radar search.
		Intent intent=new Intent(context,PersonDetailsActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("USER_ID", userId);
		bundle.putString("backTitle", backTitle);
		bundle.putBoolean("isFromRadarSearchPage", isFromRadarSearchPage);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到微信授权第一次填写信息界面
	 * 
	 * @param context
	 * @param loginDataResultEntity
	 * @param wechatPriInfoEntity
	 */
	public static void jumpToWechatWriteInfo(Context context, LoginDataResultEntity loginDataResultEntity, WechatPriInfoEntity wechatPriInfoEntity){
		Intent intent = new Intent(context, WechatWriteInfoActivity.class);
		Bundle bundle = new Bundle();
		// The login result and the WeChat profile both go into one Bundle as Serializable values,
		// under their class-like key names.
		bundle.putSerializable("loginDataResultEntity", loginDataResultEntity);
		bundle.putSerializable("wechatPriInfoEntity", wechatPriInfoEntity);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到关于界面的方法
	 * 
	 * @param context
	 */
	public static void jumpToAbout(Context context){
		Intent intent=new Intent(context,AboutActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到项目列表界面
	 * 
	 * @param context
	 */
	public static void jumpToProject(Context context) {
		Intent intent=new Intent(context,ProjectListActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到Radar首页的方法
	 * 
	 * @param context
	 * @param finishFormalPage 是否需要结束当前页面
	 * @param isNeedJumpToMainTabs 是否需要在RadarActivity中跳转到MainTabsActivity
	 */
	public static void jumpToMainRadar(Context context, boolean finishFormalPage, boolean isNeedJumpToMainTabs){
		// The cast happens only when finishFormalPage is true, so a non-Activity context works as
		// long as it passes false. For example, (ctx, true, false) opens the radar, tells it not
		// to go on to the main tabs, and finishes the caller.
		Intent intent=new Intent(context,RadarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isNeedJumpToMainTabs", isNeedJumpToMainTabs);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if(finishFormalPage){
			((Activity)context).finish();
		}
	}
	
	/**
	 * 跳转到搜索页面方法
	 * @param context
	 */
	public static void jumpToSearchFriend(Context context){
		Intent intent=new Intent(context,SearchFriendActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 分享好友页面
	 * 
	 * @param act
	 * @param backTitle
	 * @param cardEntity
	 */
	public static void shareToFriend(Activity act, String backTitle, CardEntity cardEntity, boolean isauth, int order_id){
		// Started without a result even though it receives an Activity. The card goes under
		// "DATA_TAG" as Serializable, and order_id and the auth flag are always put.
		Intent intent = new Intent(act, FriendChooseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("backTitle", backTitle);
		bundle.putInt("order_id", order_id);
		bundle.putBoolean("EXTRA_ISAUTH", isauth);
		bundle.putSerializable("DATA_TAG", cardEntity);
		intent.putExtras(bundle);
		act.startActivity(intent);
	}
	public static void shareToFriend(Activity act, String backTitle, CardEntity cardEntity){
		// Plain sharing: the auth flag is false and the order id is 0.
		shareToFriend(act, backTitle,cardEntity, false, 0);
	}
	
	/**
	 * 跳转到省份选择页面
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void jumpToChooseProvince(Context context, int requestCode) {
		// No extras are sent; only the request code ties the chosen province back to the caller.
		// context must be an Activity because of the cast.
		Intent intent=new Intent(context,ChooseProvinceActivity.class);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到动态详情界面
	 * 
	 * @param context
	 * @param requestCode 请求code
	 * @param entity
	 * @param position
	 * @param isFromMessageList 是否是从消息界面跳转过来
	 */
	public static void jumpToDynamicDetail(Context context, int requestCode, DynamicItemEntity entity, int position, boolean isFromMessageList, String backTitle) {
		// context must be an Activity. The caller gets the outcome in onActivityResult under
		// requestCode, and "position" tells it which row the entity came from.
		Intent intent = new Intent(context, DynamicItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", entity);
		bundle.putInt("position", position);
		bundle.putBoolean("isFromMessageList", isFromMessageList);
		bundle.putString("backTitle", backTitle);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到动态详情界面
	 * 
	 * @param context
	 * @param requestCode 请求code
	 * @param entity
	 * @param position
	 * @param isFromMessageList 是否是从消息界面跳转过来
	 * @param startComment 是否需要直接弹出评论框
	 */
	public static void jumpToDynamicDetail(Context context, int requestCode, DynamicItemEntity entity, int position, boolean isFromMessageList, String backTitle, boolean startComment) {
		// Adds EXTRA_STARTCOMMENT on top of the four extras of the overload above; everything else
		// is identical.
		Intent intent = new Intent(context, DynamicItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", entity);
		bundle.putInt("position", position);
		bundle.putBoolean("isFromMessageList", isFromMessageList);
		bundle.putString("backTitle", backTitle);
		bundle.putBoolean("EXTRA_STARTCOMMENT", startComment);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 创建跳转到动态详情界面的Intent（不启动）
	 * 
	 * @param context
	 * @param requestCode 请求code
	 * @param entity
	 * @param position
	 * @param isFromMessageList 是否是从消息界面跳转过来
	 */
	public static Intent jumpToDynamicDetail1(Context context, int requestCode, DynamicItemEntity entity, int position, boolean isFromMessageList, String backTitle) {
		// Builds the same intent as the six-argument overload but returns it instead of starting
		// it. The caller decides how and when to start it, and no Activity cast happens here.
		Intent intent = new Intent(context, DynamicItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", entity);
		bundle.putInt("position", position);
		bundle.putBoolean("isFromMessageList", isFromMessageList);
		bundle.putString("backTitle", backTitle);
		intent.putExtras(bundle);
		return intent;
	}
	
	/** Opens a project's detail page (entered from a list: 3, no order). */
	public static void jumpToProjectDetails(Context context, ProjectEntity projectEntity) {
		// Delegates to ProjectDetailActivity.start, the same call jumpToPageByType makes for
		// message type 2.
		ProjectDetailActivity.start(context, projectEntity, 3, 0);
	}

	/** Opens the older project details page for a result; position is the list row it was opened from. */
	public static void jumpToProjectDetails(Activity activity, ProjectEntity projectEntity, int position, int requestCode) {
		// Names the fully qualified ProjectDetailsActivity (plural), a different class from the
		// ProjectDetailActivity imported above. The position is keyed by that class's POSITION
		// constant.
		Intent intent = new Intent(activity, com.mibetec.welian.activity.discovery.project.ProjectDetailsActivity.class);
		intent.putExtra("projectEntity", projectEntity);
		intent.putExtra(com.mibetec.welian.activity.discovery.project.ProjectDetailsActivity.POSITION, position);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The older project details' editor of the project's base info, for a result. */
	public static void jumpToReviseProjectStepOne(Activity activity, com.mibetec.entity.ProjectDetailEntity projectDetailEntity, int requestCode) {
		// The key comes from the target's own PROJECT_DETAIL constant, so it is defined in one
		// place instead of as a literal.
		Intent intent = new Intent(activity, com.mibetec.welian.activity.discovery.project.ReviseProjectStepOneActivity.class);
		intent.putExtra(com.mibetec.welian.activity.discovery.project.ReviseProjectStepOneActivity.PROJECT_DETAIL, projectDetailEntity);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 项目成员列表: the members of project pid are loaded, then shown. */
	public static void jumpToProjectMembersList(final Context context, int pid) {
		// The request is posted asynchronously, and nothing opens until onSuccess runs. context is
		// final so the anonymous handler can hold it, which keeps it referenced until the reply
		// arrives.
		com.mibetec.welian.client.HttpApi.getInstance().post2(com.mibetec.welian.client.DiscoveryApi.ProjectModel.PROJECT_GET_MEMBERS, new com.mibetec.welian.client.LoadDataHandler() {
			@Override
			public <T> void onSuccess(com.mibetec.welian.client.Request<T> request, Object result) {
				// Only a List result opens the screen; any other result is ignored without a
				// message. The list is copied into a new ArrayList before it is handed on.
				if (result instanceof java.util.List) {
					com.mibetec.welian.activity.discovery.project.ProjectMembersListActivity.start(context,
							new ArrayList<com.mibetec.entity.UserInfo>((java.util.List<com.mibetec.entity.UserInfo>) result));
				}
			}
		}, com.mibetec.welian.client.DiscoveryApi.ProjectModel.getProjectMembersByProjectId(pid), true);
	}

	/** 创建项目第二步 (the members) of the project pid. */
	public static void jumpToCreateProjectStepTwo(Context context, int pid) {
		// pid is keyed by the target's PID constant, and the screen starts without a result.
		Intent intent = new Intent(context, com.mibetec.welian.activity.discovery.project.CreateProjectStepTwoActivity.class);
		intent.putExtra(com.mibetec.welian.activity.discovery.project.CreateProjectStepTwoActivity.PID, pid);
		context.startActivity(intent);
	}

	/** 创建项目第三步 (the financing) of the project pid, for a result. */
	public static void jumpToCreateProjectStepThree(Activity activity, int pid, int requestCode) {
		// Same key scheme as step two, but started for a result so the caller's onActivityResult
		// sees requestCode.
		Intent intent = new Intent(activity, com.mibetec.welian.activity.discovery.project.CreateProjectStepThreeActivity.class);
		intent.putExtra(com.mibetec.welian.activity.discovery.project.CreateProjectStepThreeActivity.PID, pid);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 修改项目第二步 (the members) of the project pid, for a result. */
	public static void jumpToReviseProjectStepTwo(Activity activity, int pid, int requestCode) {
		// For a result, with pid under the revise screen's own PID constant.
		Intent intent = new Intent(activity, com.mibetec.welian.activity.discovery.project.ReviseProjectStepTwoActivity.class);
		intent.putExtra(com.mibetec.welian.activity.discovery.project.ReviseProjectStepTwoActivity.PID, pid);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 修改项目第三步 (the financing) of the project, for a result. */
	public static void jumpToReviseProjectStepThree(Activity activity, com.mibetec.entity.ProjectDetailEntity projectDetailEntity, int requestCode) {
		// Takes the whole detail entity instead of a pid, keyed by the target's PROJECT_DETAIL
		// constant.
		Intent intent = new Intent(activity, com.mibetec.welian.activity.discovery.project.ReviseProjectStepThreeActivity.class);
		intent.putExtra(com.mibetec.welian.activity.discovery.project.ReviseProjectStepThreeActivity.PROJECT_DETAIL, projectDetailEntity);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 选择一个融资阶段; the choice comes back as "investStageChoosed". */
	public static void jumpToChooseSingleInvestStage(Context context, int requestCode, String backTitle, com.mibetec.entity.InvestStageEntity investStageEntity) {
		// Delegates entirely to the target's launchForResult, which receives the Context as given.
		com.mibetec.welian.activity.me.ChooseSingleInvestStageActivity.launchForResult(context, requestCode, backTitle, investStageEntity);
	}

	/** 融资信息 of the project. */
	public static void jumpToFinancingInfo(Context context, com.mibetec.entity.ProjectDetailEntity projectDetailEntity, String backTitle) {
		// The entity is keyed by the target's constant, but the back label uses the literal
		// "backTitle".
		Intent intent = new Intent(context, com.mibetec.welian.activity.discovery.project.FinancingInfoActivity.class);
		intent.putExtra(com.mibetec.welian.activity.discovery.project.FinancingInfoActivity.PROJECT_DETAIL_ENTITY, projectDetailEntity);
		intent.putExtra("backTitle", backTitle);
		context.startActivity(intent);
	}

	/** 项目赞列表 */
	public static void jumpToProjectPraiserList(Context context, int pid) {
		// The project id goes under the literal key "pid".
		Intent intent = new Intent(context, com.mibetec.welian.activity.discovery.project.ProjectPraiserListActivity.class);
		intent.putExtra("pid", pid);
		context.startActivity(intent);
	}

	/** 项目集里的项目 */
	public static void jumpToProjectCollectionDetailList(Context context, com.mibetec.entity.ProjectCollectionEntity projectCollectionEntity, String backTitle) {
		// The collection is keyed by the target's constant, and the back label by "backTitle".
		Intent intent = new Intent(context, com.mibetec.welian.activity.discovery.project.ProjectCollectionDetailListActivity.class);
		intent.putExtra(com.mibetec.welian.activity.discovery.project.ProjectCollectionDetailListActivity.PROJECT_COLLECTION_ENTITY, projectCollectionEntity);
		intent.putExtra("backTitle", backTitle);
		context.startActivity(intent);
	}

	/** 与用户私聊 (needs the chat connection). */
	public static void jumpToChat(Context context, com.mibetec.entity.UserInfo userInfo, String backTitle) {
		// When the IM client instance or userInfo is null, nothing happens and no error is shown.
		// Otherwise the numeric uid becomes the target id string (uid 42 becomes "42") and the
		// name is passed as the chat title.
		if (io.rong.imkit.RongIM.getInstance() != null && userInfo != null) {
			io.rong.imkit.RongIM.getInstance().startPrivateChat(context, String.valueOf(userInfo.getUid()), userInfo.getName());
		}
	}

	public static void jumpToChooseCity(Context context, int requestCode, CityEntity cityBean) {
		Intent intent=new Intent(context,ChooseCityActivity.class);
		Bundle bundle=new Bundle();
		// The current city goes under "cityBean". context must be an Activity because of the cast.
		bundle.putSerializable("cityBean", cityBean);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
		
	}
	
	/**
	 * 跳转到选择职位页面的方法(微信授权登录后)
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void jumpToWechatChoosePosition(Context context, int requestCode, String positionName){
		Intent intent=new Intent(context,WechatChoosePositionActivity.class);
		Bundle bundle=new Bundle();
		// The current position goes under "positionName", the same key jumpToChoosePosition uses
		// for the non-WeChat screen.
		bundle.putString("positionName", positionName);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到选择公司单位页面的页面(微信授权登录后)
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void jumpToWechatChooseUnit(Context context, int requestCode,String unitName){
		Intent intent=new Intent(context,WechatChooseUnitActivity.class);
		Bundle bundle=new Bundle();
		// The current unit goes under "unitName", as in jumpToChooseUnit.
		bundle.putString("unitName", unitName);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到微信绑定已有账号页面
	 * 
	 * @param context
	 * @param wechatPriInfo
	 * @param mobile
	 */
	public static void jumpToWechatBind(Context context, WechatPriInfoEntity wechatPriInfo, String mobile){
		Intent intent = new Intent(context, WechatBindActivity.class);
		Bundle bundle = new Bundle();
		// The WeChat profile travels under "wechatPriInfoEntity", the key jumpToWechatWriteInfo
		// also uses.
		bundle.putString("mobile", mobile);
		bundle.putSerializable("wechatPriInfoEntity", wechatPriInfo);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到WebView详情界面
	 * 
	 * @param context
	 * @param discoveryEntity
	 */
	public static void jumpToWebDetail(Context context, WebEntity discoveryEntity, String backTitle){
		Intent intent = new Intent(context, WebDetailActivity.class);
		Bundle bundle = new Bundle();
		// The entity goes under "discoveryEntity" even though its type is WebEntity. Only this
		// extra is put.
		bundle.putSerializable("discoveryEntity", discoveryEntity);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/** The same for the older pages' link entity. */
	public static void jumpToWebDetail(Context context, com.mibetec.entity.DiscoveryEntity discoveryEntity, String backTitle){
		// Converts the older entity through WebEntity's (url, name) constructor and reuses the
		// overload above. A null discoveryEntity throws NullPointerException at this point.
		jumpToWebDetail(context, new WebEntity(discoveryEntity.getWebSiteUrl(), discoveryEntity.getDisplayName()), backTitle);
	}

	/** 跳转到投资人详情: the investor uid with the project it was asked about. */
	public static void jumpToInvestorRequestInvestor(Context context, int uid, int projectId){
		// Only the uid is filled in, so the investor detail page receives an otherwise empty
		// Investor together with MODEL_TYPE_FIRST and projectId.
		Investor investor = new Investor();
		BaseUser user = new BaseUser();
		user.setUid(uid);
		investor.user = user;
		InvestorDetailActivity1.jumpToCurrentPage(context, investor, InvestorDetailActivity1.MODEL_TYPE_FIRST, projectId);
	}

	/** 跳转到投资人查看的项目详情 */
	public static void jumpToProjectDetailToInvestor(Context context, int projectId, String backTitle){
		Intent intent = new Intent(context, com.mibetec.welian.activity.discovery.project.ProjectDetailToInvestorActivity.class);
		// The project id is keyed by the target's PROJECT_ID constant, and the back label by
		// "titleLeftLabel".
		intent.putExtra(com.mibetec.welian.activity.discovery.project.ProjectDetailToInvestorActivity.PROJECT_ID, projectId);
		intent.putExtra("titleLeftLabel", backTitle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到活动订单详情页面方法
	 * @param context
	 * @param entity
	 * @param activityDetailEntity
	 */
	public static void jumpToActivityOrderDetail(Context context, ArrayList<ActivityTicketEntity> entity, ActivityDetailEntity activityDetailEntity){
		Intent intent = new Intent(context, ActivityOrderDetailActivity.class);
		Bundle bundle = new Bundle();
		// The ticket list is an ArrayList and so Serializable. Both values share one Bundle under
		// their own keys.
		bundle.putSerializable("activityDetailEntity", activityDetailEntity);
		bundle.putSerializable("ticketEntities", entity);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
     * 跳转到我的动态
     */
    public static void jumpToMyDynamic(Context context){
        Intent intent=new Intent(context,MyDynamicListActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 跳转到投资人列表页面
     * 
     * @param context
     */
    public static void jumpToInvestorList(Context context) {
    	Intent intent = new Intent(context, InvestorListActivity.class);
        context.startActivity(intent);
    }
	
	/**
     * 跳转到我是投资人界面
     */
    public static void jumpToImInvestor(Context context, String backTitle){
        Intent intent=new Intent(context,ImInvestorActivity.class);
        Bundle bundle=new Bundle();
		// The back label goes under "titleLeftLabel". jumpToPageByType calls this for message type
		// 9.
		bundle.putString("titleLeftLabel", backTitle);
		intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
	 * 跳转到设置页面
	 * 
	 * @param context
	 * @param userDetail 资料
	 */
	public static void jumpToSetting(Context context, User userDetail, int requestCode) {
		// context must be an Activity. The user goes under "UserDetail", the same key
		// jumpToPrivateInfo uses.
		Intent intent=new Intent(context,SettingActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("UserDetail", userDetail);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到添加工作经验页面
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void jumpToAddWorking(Context context, int requestCode, Work userWorkInfo) {
		Intent intent=new Intent(context,AddWorkingActivity.class);
		Bundle bundle=new Bundle();
		// userWorkInfo may be null; putSerializable then stores null under the key.
		bundle.putSerializable("userWorkInfo", userWorkInfo);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到添加学校界面
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void jumpToAddEducation(Context context, int requestCode, Education educationInfo) {
		Intent intent=new Intent(context,AddEducationActivity.class);
		Bundle bundle=new Bundle();
		// As with work entries, a null educationInfo is stored as a null value under
		// "educationInfo".
		bundle.putSerializable("educationInfo", educationInfo);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到选职位页面
	 */
	public static void jumpToChoosePosition(Context context, int requestCode, String position, String backTitle) {
		Intent intent = new Intent(context,ChoosePositionActivity.class);
		Bundle bundle = new Bundle();
		// Takes the current position as "positionName" and the back label as "backTitle". context
		// must be an Activity.
		bundle.putString("positionName", position);
		bundle.putString("backTitle", backTitle);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到学校搜索列表页面
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void jumpToChooseSchool(Context context, int requestCode, String backTitle, String schoolName) {
		Intent intent = new Intent(context,ChooseSchoolActivity.class);
		Bundle bundle = new Bundle();
		// The back label goes under "backTitle" and the current school name under "schoolName".
		bundle.putString("backTitle", backTitle);
		bundle.putString("schoolName", schoolName);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到专业搜索选择页面
	 * 
	 * @param context
	 * @param requestCode
	 * @param backTitle 返回层级
	 * @param profession 当前专业名称
	 */
	public static void jumpToChooseProfession(Context context, int requestCode, String backTitle, String profession) {
		Intent intent = new Intent(context,ChooseProfessionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("backTitle", backTitle);
		// Note the key "professionName", while the parameter is named profession.
		bundle.putString("professionName", profession);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到搜索多行业领域选择机构详情(投资机构)
	 * 
	 * @param context
	 * @param requestCode
	 * @param backTitle
	 */
	public static void jumpToChooseInvestorInstance(Context context, int requestCode,String backTitle){
		Intent intent = new Intent(context,ChooseInvestorInstanceActivity.class);
		Bundle bundle = new Bundle();
		// Only the back label is passed; the choice itself comes back through the result.
		bundle.putString("backTitle", backTitle);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到多级菜单行业领域选择界面
	 * 
	 * @param context
	 * @param requestCode
	 * @param backTitle
	 */
	public static void jumpToChooseInvestField(Context context, int requestCode,String backTitle, ArrayList<InvestFieldEntity> investFieldEntitiesChoosed){
		Intent intent = new Intent(context,ChooseInvestFieldActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("backTitle", backTitle);
		// The fields chosen so far go in as one Serializable list, so the picker starts from them.
		bundle.putSerializable("investFieldEntitiesChoosed", investFieldEntitiesChoosed);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到选择公司单位页面的页面
	 * 
	 * @param context
	 * @param requestCode
	 */
	public static void jumpToChooseUnit(Context context, int requestCode,String unitName, String backTitle){
		Intent intent=new Intent(context,ChooseUnitActivity.class);
		Bundle bundle=new Bundle();
		// The current unit goes under "unitName" and the back label under "backTitle".
		bundle.putString("unitName", unitName);
		bundle.putString("backTitle", backTitle);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 多图选择页面跳转
	 * 
	 * @param context
	 * @param defaultList 默认选择图片
	 * @param showCamera 是否显示照相机
	 * @param maxSelectCount 最多可选中图片数
	 * @param countMode 选择模式
	 * @param requestCode 请求码
	 */
	public static void jumpToCameraStore(Context context, ArrayList<String> defaultList, boolean showCamera, int maxSelectCount, int countMode, int requestCode){
		Intent intent = new Intent(context, MultiImageSelectorActivity.class);
      	// default_list is put only when the list holds at least one path, so a null list and an
      	// empty list both leave the key out.
      	if (defaultList != null && defaultList.size() > 0){
      		// 默认选择
      		intent.putExtra("default_list", defaultList);
      	}
        // 是否显示相机
        intent.putExtra("show_camera", showCamera);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxSelectCount);
        //是否多选
        intent.putExtra("select_count_mode", countMode);
        ((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/** The older project editors' picker: the photos chosen so far come back, with the new ones, as "imageUrls". */
	public static void jumpToCameraStore(Activity activity, int requestCode, ArrayList<Photo> imageUrlsChoosed) {
		// Targets the app's own CameraStoreActivity rather than the library selector used by the
		// overload above.
		Intent intent = new Intent(activity, com.mibetec.welian.activity.dynamic.CameraStoreActivity.class);
		intent.putExtra("imageUrlsChoosed", imageUrlsChoosed);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 图片查看器跳转
	 * 
	 * @param context 
	 * @param imageUrls ArrayList<Photo> 一些属性信息,参见Photo.java
	 * @param pageIndex 初始位置
	 * @param pictype
	 */
	public static void jumpToPictureBrowser(Context context, ArrayList<Photo> imageUrls, int pageIndex, int pictype){
		Intent intent = new Intent(context,PictureBrowserActivity.class);
		Bundle bundle = new Bundle();
		// The photos, the starting page index and the picture type each go under their own key.
		bundle.putSerializable("imageUrls", imageUrls);
		bundle.putInt("pageIndex", pageIndex);
		bundle.putInt("picType", pictype);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/** The same with the pictures shown by their own urls (picType 0). */
	public static void jumpToPictureBrowser(Context context, ArrayList<Photo> imageUrls, int pageIndex){
		// Delegates with picType fixed to 0.
		jumpToPictureBrowser(context, imageUrls, pageIndex, 0);
	}

	/**
	 * 跳转到图片管理页面
	 * 
	 * @param context
	 * @param requestCode
	 * @param imageUrls 图片列表
	 * @param pageIndex 当前位置
	 */
	public static void jumpToPicturesControl(Context context, int requestCode, ArrayList<Photo> imageUrls, int pageIndex){
		Intent intent = new Intent(context, PicturesControlActivity.class);
		Bundle bundle = new Bundle();
		// Unlike the browser, this is started for a result, so the caller can pick up the managed
		// list in onActivityResult. context must be an Activity.
		bundle.putSerializable("imageUrls", imageUrls);
		bundle.putInt("pageIndex", pageIndex);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到修改界面
	 * 
	 * @param context
	 * @param requestCode
	 * @param title 标题名称
	 * @param textContent 初始文本内容
	 * @param inputType 输入类型
	 * @param backTitle 返回按钮名称
	 * @param maxLength 输入最大长度
	 */
	public static void jumpToRevise(Context context, int requestCode, String title, String textContent, EditInputType inputType, String backTitle, int maxLength){
		Intent intent = new Intent(context, ReviseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("maxLength", maxLength);
		bundle.putString("backTitle", backTitle);
		bundle.putString("textContent", textContent);
		// The input type is an enum stored as Serializable, so the same constant arrives at
		// ReviseActivity.
		bundle.putSerializable("inputType", inputType);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到修改界面
	 * 
	 * @param context
	 * @param requestCode
	 * @param title 标题名称
	 * @param textContent 初始文本内容
	 * @param inputType 输入类型
	 * @param backTitle 返回按钮名称
	 * @param maxLength 输入最大长度
	 * @param editable 是否可编辑
	 * @param mSingleLine 是否单行
	 */
	public static void jumpToRevise(Context context, int requestCode, String title, String textContent, EditInputType inputType, String backTitle, int maxLength,boolean editable,boolean mSingleLine){
		Intent intent = new Intent(context, ReviseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("maxLength", maxLength);
		bundle.putString("backTitle", backTitle);
		bundle.putString("textContent", textContent);
		bundle.putSerializable("inputType", inputType);
		// The two booleans are autoboxed to Boolean and stored with putSerializable. The other
		// keys match the shorter overload.
		bundle.putSerializable("EXTRA_EDITABLE", editable);
		bundle.putSerializable("EXTRA_SINGLELINE", mSingleLine);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 跳转到邮箱后缀选择界面
	 * 
	 * @param context
	 * @param content 邮箱内容
	 * @param backTitle 返回按钮名字
	 */
	public static void jumpToChooseEmail(Context context,String content,String backTitle){
		Intent intent = new Intent(context, ChooseEmailActivity.class);
		Bundle bundle = new Bundle();
		// context must be an Activity because of the cast. The back label goes under
		// "titleLeftLabel".
		bundle.putString("titleLeftLabel", backTitle);
		bundle.putString("content", content);
		intent.putExtras(bundle);
		((Activity)context).startActivity(intent);
	}
	
	/**
	 * 跳转到分享动态界面
	 * 
	 * @param act
	 * @param backTitle
	 * @param cardEntity
	 */
	/** Shares the card to the circle feed, for a result. */
	public static void shareEntrepreeneurCircle(Activity act, int requestCode, String backTitle, CardEntity cardEntity){
		// The card goes under "data" and the back label under "backTitle". The outcome returns to
		// act under requestCode.
		Intent intent=new Intent(act, ShareDynamicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("backTitle", backTitle);
		bundle.putSerializable("data",cardEntity);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, requestCode);
	}

	public static void shareEntrepreeneurCircle(Activity act, String backTitle, CardEntity cardEntity){
		// Same extras as the for-result overload, but nothing comes back to act.
		Intent intent=new Intent(act, ShareDynamicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("backTitle", backTitle);
		bundle.putSerializable("data",cardEntity);
		intent.putExtras(bundle);
		act.startActivity(intent);
	}
	
	/**
	 * 跳转到最近联系人
	 * 
	 * @param act
	 */
	public static void jumpToFirstFriendList(Activity act){
		// Opens the list with no extras.
		Intent intent = new Intent(act, FirstFriendListActivity.class);
		act.startActivity(intent);
	}
	
	/**
	 * 跳转到群聊列表
	 * 
	 * @param context
	 */
	public static void jumptoGroupChatListActivity(Context context) {
		Intent starter = new Intent(context,GroupChatListActivity.class);
		context.startActivity(starter);
	}
	public static void jumptoGroupChatListActivity(Context context,CardEntity mCardEntity) {
		Intent starter = new Intent(context,GroupChatListActivity.class);
    	Bundle bundle = new Bundle();
    	// The card to share goes under "EXTRA_CARD". The plain overload above puts no card at all.
    	bundle.putSerializable("EXTRA_CARD", mCardEntity);
    	starter.putExtras(bundle);
		context.startActivity(starter);
	}
	
	/**
	 * 跳转到群聊用户列表
	 */
	public static void jumpToGroupChatUserList(Context context,int groupchatId,int role, boolean mIsSearching){
		Intent intent = new Intent(context, GroupChatUserListActivity.class);
		Bundle mBundle = new Bundle();
		// The group id, the caller's role and the searching flag each go under their EXTRA_ keys.
		mBundle.putInt("EXTRA_GROUPCHATID", groupchatId);
		mBundle.putInt("EXTRA_ROLE", role);
		mBundle.putBoolean("EXTRA_ISSEARCHING", mIsSearching);
    	intent.putExtras(mBundle);
		context.startActivity(intent);
	}
	public static void jumpToGroupChatUserList(Context context,int groupchatId,int role){
		// Defaults the searching flag to false.
		jumpToGroupChatUserList(context,groupchatId,role,false);
	}
	
	/**
	 * 跳转到系统消息列表(推送消息列表)
	 * @param context
	 */
	public static void jumpToSystemPushMsgActivity(Context context,String title){
	    Intent intent = new Intent(context, SystemPushMsgListActivity.class);
	    // The title is passed under a key named after the target class.
	    intent.putExtra("SystemPushMsgListActivityTitle", title);
	    context.startActivity(intent);
	}
	
	/**
	 * 跳转到扫码登录界面
	 * 
	 * @param context
	 * @param intent_key 传入的key
	 */
	public static void jumpToCodeLogin(Context context,String intent_key){
		Intent intent = new Intent(context, CodeLoginActivity.class);
		Bundle mBundle = new Bundle();
		// The caller's key string goes under "EXTRA_KEY".
		mBundle.putString("EXTRA_KEY", intent_key);
    	intent.putExtras(mBundle);
		context.startActivity(intent);
	}
	
	/**
	 * 扫码签到页面
	 * @param context
	 * @param ticketNo 门票号码
	 * @param entity 签到详情返回实体类
	 */
	public static void jumpToCodeSign(Context context,String ticketNo, SignUserResultEntity entity){
		// A null entity starts nothing. Both candidate intents get the same extras, the ticket
		// number under "EXTRA_TICKETNO" and the entity under "EXTRA_ACTIVITYRESULT", and at most
		// one of them is started.
		if(entity != null){
			Bundle mBundle = new Bundle();
	    	mBundle.putString("EXTRA_TICKETNO", ticketNo);
	    	mBundle.putSerializable("EXTRA_ACTIVITYRESULT", entity);
			Intent intent1 = new Intent(context, CodeSignActivity.class);
			intent1.putExtras(mBundle);
			
			Intent intent2 = new Intent(context, CodeAlertActivity.class);
			intent2.putExtras(mBundle);
			
	    	// A worker status of -1 goes straight to the alert page, and 0 defers to the sign
	    	// status. Any other worker status falls to the empty default, so no page starts.
	    	switch(entity.getWorker_status()){
				case -1:
					context.startActivity(intent2);
					break;
				case 0:
					// Sign status 0 through 4 opens the sign page. Anything else, for example 5 or
					// -1, opens the alert page.
					switch(entity.getStatus()){
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
							context.startActivity(intent1);//扫码签到页面
							break;
						default:
							context.startActivity(intent2);//提示页面
					}
					break;
				default:
				
			}
			
		}
	}
	
	/**
	 * 扫码签到页面
	 * @param context
	 * @param activityid 活动id
	 * @param entity 签到详情返回实体类
	 */
	public static void jumpToCodeSign(Context context,int activityid, SignUserResultEntity entity){
		// Same routing as the ticket-number overload. Only the first extra differs: the activity
		// id is put as an int under "EXTRA_ACTIVITYID".
		if(entity != null){
			Bundle mBundle = new Bundle();
	    	mBundle.putInt("EXTRA_ACTIVITYID", activityid);
	    	mBundle.putSerializable("EXTRA_ACTIVITYRESULT", entity);
			Intent intent1 = new Intent(context, CodeSignActivity.class);
			intent1.putExtras(mBundle);
			
			Intent intent2 = new Intent(context, CodeAlertActivity.class);
			intent2.putExtras(mBundle);
			
	    	// -1 opens the alert page, 0 checks the sign status, and any other value starts
	    	// nothing.
	    	switch(entity.getWorker_status()){
				case -1:
					context.startActivity(intent2);
					break;
				case 0:
					// Statuses 0 to 4 open the sign page; every other value opens the alert page.
					switch(entity.getStatus()){
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
							context.startActivity(intent1);//扫码签到页面
							break;
						default:
							context.startActivity(intent2);//提示页面
					}
					break;
				default:
				
			}
			
		}
	}
	
	/**
	 * The code goes under "code", and the caller is then finished, so context must be an Activity.
	 */
	public static void jumpToCodeAlert(Context context,String code){
		Intent intent = new Intent(context, CodeAlertActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	/**
	 * 根据消息类型进行页面跳转的方法
	 * 
	 * @param context
	 * @param jo JSON对象，其中有一个键值对type,标识了消息类型，其它的键值数据根据type去取
	 * @param backTitle
	 */
	public static void jumpToPageByType(Context context, JSONObject jo, String backTitle) {
		// A null object does nothing. Every failure inside ends in the outer catch, which only
		// prints the stack trace, so the user sees nothing happen. This covers a missing "type" or
		// "wl_info" key, a non-numeric id, and a failed start.
		if(jo != null){
			try {
				// org.json's getInt also accepts a numeric string, so a "type" of "3" is routed
				// the same as 3.
				int type = jo.getInt("type");
				switch (type) {
				case 1:
					DynamicItemEntity entity = new DynamicItemEntity();
					// wl_info holds the id as text, so "1024" becomes fid 1024. The detail opens
					// for a result with request code 100 at position 0; if context is not an
					// Activity, the cast inside throws and the outer catch handles it.
					entity.setFid(Integer.valueOf(jo.getString("wl_info")));
					UIHelper.jumpToDynamicDetail(context, 100, entity, 0, false, backTitle);
					break;

				case 2:
					ProjectEntity mProjectEntity = new ProjectEntity();
					// Only the pid is set, so the detail screen is given an otherwise blank
					// project.
					mProjectEntity.setPid(Integer.valueOf(jo.getString("wl_info")));
					ProjectDetailActivity.start(context, mProjectEntity, 3, 0);
					break;

				case 3:
					// This case has its own NumberFormatException catch, so a bad id stops here
					// with a printed trace.
					try {
						ActivityDetailEntity activityDetailEntity = new ActivityDetailEntity();
						activityDetailEntity.setActiveid(Integer.valueOf(jo.getString("wl_info")));
						jumpToActivityDetail(context, activityDetailEntity, backTitle);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;

				case 4:
					WebEntity mWebEntity = new WebEntity();
					// The same wl_info string is used as both the page address and the image url.
					// The title is fixed to "推荐".
					mWebEntity.setWebSiteUrl(jo.getString("wl_info"));
					mWebEntity.setImageUrl(jo.getString("wl_info"));
					mWebEntity.setDisplayName("推荐");
					jumpToWebDetail(context, mWebEntity, backTitle);
					break;

				case 5:
					// Integer.valueOf's result is unboxed into the int parameter. A non-numeric id
					// throws here and is caught by the outer catch.
					UIHelper.jumpToFriendDetails(context, Integer.valueOf(jo.getString("wl_info")), backTitle, false);
					break;

				case 6:
					// No wl_info is needed; the first creation step opens empty.
					jumpToCreateProjectStepOne(context);
					break;

				case 7:
					try {
						Investor mInvestor = new Investor();
						BaseUser mBaseUser = new BaseUser();
						mBaseUser.setUid(Integer.valueOf(jo.getString("wl_info")));
						mInvestor.user = mBaseUser;
						// Builds an Investor that holds only the uid and opens it with the literal
						// arguments 1 and 0.
						InvestorDetailActivity1.jumpToCurrentPage(context, mInvestor, 1, 0);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;

				case 8:
					try {
						InvestOrg mInvestOrg = new InvestOrg();
						// The id is written straight into the public uuid field.
						// jumpToInvestOrgDetail then needs InvestOrg to be Parcelable.
						mInvestOrg.uuid = Integer.valueOf(jo.getString("wl_info"));
						jumpToInvestOrgDetail(context, mInvestOrg);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;

				case 9:
					// Uses only the back label; wl_info is not read.
					jumpToImInvestor(context, backTitle);
					break;

				case 10:
					// Opens the delivery page with 0 as its second argument; wl_info is not read.
					InvestorGetDeliveryActivity.jumpToCurrentPage(context, 0);
					break;

				case 11:
					User mUser = new User();
					// The current user's uid comes from the application instance. This
					// Context-typed call reaches the Curriculum overload without a result, under
					// the centre title "个人履历".
					mUser.setUid(MyApplication.getInstance().getCurrentUid());
					jumpToCurriculum(context, mUser, backTitle, "个人履历");
					break;

				case 12:
					// The user is read from the local DAO by the current uid instead of being
					// built from the message.
					User user = UserDetailDao.getUserByUserId(MyApplication.getInstance().getCurrentUid());
					jumpToPrivateInfo(context, user);
					break;

				case 14:
					try {
						CircleEntity circleEntity = new CircleEntity();
						// Only the circle id is set before the circle detail opens.
						circleEntity.setCircleid(Integer.valueOf(jo.getString("wl_info")));
						CircleDetailActivity.jumpToCurrentPage(context, circleEntity);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;

				case 15:
					try {
						// Passes the number from wl_info together with an empty string and false
						// as the last two arguments.
						MyAddedCirclesActivity.jumpToCurrentPage(context, Integer.valueOf(jo.getString("wl_info")), "", false);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;

				default:
					// Type 13, and any type below 1 or above 15, lands here and only shows the
					// unsupported-message toast.
					Toaster.getInstance().displayToast(R.string.systemmsg_not_support);
					break;
				}
			} catch (Exception e) {
				// Prints the error and drops it; unlike the default case, no toast is shown.
				e.printStackTrace();
			}
		}
	}

	/** Picks the avatar from the picture store; the screen gets it under request code 10001. */
	public static void startGalleryPict(android.support.v4.app.FragmentActivity activity, Bundle bundle) {
		// Passing false as the second argument is the only difference from startCameraActivity,
		// which passes true.
		org.jalvedex.imageselector.ImageSelectorUtil.showSelector(activity, false, null, 0, 10001);
	}

	/** Takes the avatar with the camera; the screen gets it under request code 10002. */
	public static void startCameraActivity(android.support.v4.app.FragmentActivity activity, Bundle bundle) {
		// Same call with true in the second place and 10002 as the request code, so the screen's
		// onActivityResult tells the two sources apart by code.
		org.jalvedex.imageselector.ImageSelectorUtil.showSelector(activity, true, null, 0, 10002);
	}
}
