/*
 * Lets the user edit one project's share link (title, optional deadline, optional password), saves
 * it through shareService.updateShare, then shares the link to a WeChat chat. All edits go into
 * the shareInfo stored by bindShareInfo, so the click handlers rely on bindShareInfo having run
 * first. projectEntity, read from the intent there, supplies the pid and the text of the shared
 * message. Title and password edits arrive as RevisePrivateInfoEventBusEntity events on the main
 * thread, while the deadline is set by the date picker directly. onExtraClick validates everything
 * before saving, and only a successful save starts the share.
 */
package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.ShareInfoEntity;
import com.mibetec.welian.ui.activity.project.editor.ReviseOrWriteActivity;
import com.mibetec.welian.util.DateUtils;
import com.pelroren.entity.ShareInfo;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.d;

import java.util.Calendar;
import java.util.Date;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import com.mibetec.welian.util.StageUtils;
import org.jalvedex.selfui.dialog.DatePickerDialog;
import org.jalvedex.selfui.util.DialogUtils;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ProjectCreateSharePermissionActivity extends ProjectBaseSharePermissionSettingActivity {
	/**
	 * Edited in place by every handler and sent as is to updateShare.
	 */
	private ShareInfoEntity shareInfo;
	private ProjectEntity projectEntity;

	public static void jumpToCurrentPage(Context context, ShareInfoEntity shareInfo, ProjectEntity projectEntity) {
		Intent intent = new Intent(context, ProjectCreateSharePermissionActivity.class);
		// The whole ShareInfoEntity travels under the key shareId.
		intent.putExtra("shareId", shareInfo);
		intent.putExtra("projectEntity", projectEntity);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setTitleText("分享权限设置");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void bindShareInfo(ShareInfoEntity shareInfo) {
		this.shareInfo = shareInfo;
		// Without a projectEntity extra there is no project to save against, so the screen
		// finishes.
		if (getIntent().hasExtra("projectEntity") && getIntent().getSerializableExtra("projectEntity") != null) {
			projectEntity = (ProjectEntity) getIntent().getSerializableExtra("projectEntity");
			editable = true;
			visibilityText.setText(shareInfo.title);
			setEditIcon(shareInfo.visibilityType);
			setRemoveIcon(shareInfo.passwordType);
			removeText.setText(shareInfo.password);
			// expireTime is milliseconds held as text. For example, a value of 0 or unparsable
			// text leaves the date field empty.
			if (millisOf(shareInfo.expireTime) > 0) {
				editText.setText(DateUtils.getFormatDate(new Date(millisOf(shareInfo.expireTime)), "yyyy/MM/dd"));
			} else {
				editText.setText("");
			}

			// Type 1 shows the deadline row and type 0 hides it; any other value leaves the row as
			// it was. The same holds for passwordType and the password row below.
			switch (shareInfo.visibilityType) {
				case 0:
					setEditVisible(false);
					break;
				case 1:
					setEditVisible(true);
					break;
			}

			switch (shareInfo.passwordType) {
				case 0:
					setRemoveVisible(false);
					break;
				case 1:
					setRemoveVisible(true);
					break;
			}

			setExtraVisible(true);
		} else {
			finish();
		}
	}

	@Override
	public void onVisibilityClick() {
		ReviseOrWriteActivity.jumpToCurrentPage(this, 6, visibilityText.getText().toString().trim());
	}

	@Override
	public void onEditClick() {
		// Opens on today's date.
		DatePickerDialog datePickerDialog = DialogUtils.newDatePickerDialog(Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
				new DatePickerDialog.OnDateSetListener() {
					static {
						fixHelper.fixfunchotfix(new int[]{1408, 1});
						if (Build.VERSION.SDK_INT <= 0) {
							Exists2.class.toString();
						}
					}

					/**
					 * The chosen day is the link's deadline.
					 */
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {
						Calendar deadline = Calendar.getInstance();
						// 23:59:59 on the chosen day keeps the whole day valid. Calendar months
						// are 0-based, like DatePicker's, so month passes straight through.
						deadline.set(year, month, day, 23, 59, 59);
						// Stored as decimal milliseconds, the form millisOf parses.
						shareInfo.expireTime = String.valueOf(deadline.getTimeInMillis());
						editText.setText(DateUtils.getFormatDate(new Date(deadline.getTimeInMillis()), "yyyy/MM/dd"));
					}
				}
		);

		// Days before today can't be chosen.
		datePickerDialog.setMinDate(System.currentTimeMillis());

		showDialog(datePickerDialog);
	}

	@Override
	public void onRemoveClick() {
		ReviseOrWriteActivity.jumpToCurrentPage(this, 7, removeText.getText().toString().trim());
	}

	@Override
	public void onRemoveIconClick() {
		// Toggles 0 to 1 and back, updating the row and the icon; other values are left alone.
		switch (shareInfo.passwordType) {
			case 0:
				shareInfo.passwordType = 1;
				setRemoveVisible(true);
				removeIcon.setImageResource(R.drawable.icon_xiaoxituisong_on);
				break;
			case 1:
				shareInfo.passwordType = 0;
				setRemoveVisible(false);
				removeIcon.setImageResource(R.drawable.icon_xiaoxituisong_off);
				break;
		}
	}

	@Override
	public void onEditIconClick() {
		// Same toggle for visibilityType and the deadline row.
		switch (shareInfo.visibilityType) {
			case 0:
				shareInfo.visibilityType = 1;
				setEditVisible(true);
				editIcon.setImageResource(R.drawable.icon_xiaoxituisong_on);
				break;
			case 1:
				shareInfo.visibilityType = 0;
				setEditVisible(false);
				editIcon.setImageResource(R.drawable.icon_xiaoxituisong_off);
				break;
		}
	}

	@Override
	public void onExtraClick() {
		// Checks run in order, and the first failure shows its toast and stops. For example, a
		// 31-character title is rejected while a 30-character one passes.
		if (TextUtils.isEmpty(shareInfo.title)) {
			ToastUtils.showToast("请输入链接标题");
		} else if (shareInfo.title.length() > 30) {
			ToastUtils.showToast("链接标题应为30字之内");
		} else if (shareInfo.visibilityType == 1 && millisOf(shareInfo.expireTime) <= 0) {
			ToastUtils.showToast("请选择截止日期");
		} else if (shareInfo.passwordType == 1 && TextUtils.isEmpty(shareInfo.password)) {
			ToastUtils.showToast("请设置密码");
		} else if (!TextUtils.isEmpty(shareInfo.password) && shareInfo.password.length() != 4) {
			ToastUtils.showToast("密码应为4位数字");
		} else {
			// hideLoading is called in the callback's onFinish.
			showLoading();
			shareService.updateShare(
					projectEntity.pid,
					shareInfo.shareId,
					shareInfo.title,
					shareInfo.visibilityType,
					shareInfo.expireTime,
					shareInfo.passwordType,
					shareInfo.password,
					new NetCallback<ApiResponse<ShareInfoEntity>>() {
						static {
							fixHelper.fixfunchotfix(new int[]{1454, 1455, 1456});
							if (Build.VERSION.SDK_INT <= 0) {
								Exists2.class.toString();
							}
						}

						@Override
						public void onFinish() {
							hideLoading();
						}

						/**
						 * The settings are saved; the link is then shared.
						 */
						@Override
						public boolean onSuccess(int id, int code, int bizCode, ApiResponse<ShareInfoEntity> apiResponse, ResponseInfo info) {
							ToastUtils.showToast("设置成功");
							// Prefers the entity returned by the server, and falls back to the
							// local shareInfo when the response has no data.
							shareProject(apiResponse != null && apiResponse.data != null ? apiResponse.data : shareInfo);
							return true;
						}
					}
			);
		}
	}


	/**
	 * expireTime as epoch milliseconds; 0 when it is missing or not a number.
	 */
	static long millisOf(String expireTime) {
		try {
			// Trims first. For example, " 42 " gives 42, while null or abc gives 0.
			return expireTime == null ? 0 : Long.parseLong(expireTime.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 分享操作
	 */
	private void shareProject(ShareInfoEntity shareInfo) {
		// The parameter shadows the field, so the link url comes from the server's copy when
		// onSuccess had one.
		ThirdPartyUtil thirdPartyUtil = new ThirdPartyUtil();
		String imageUrl;
		String ownerIcon = null;
		// The owner's avatar, resized through ALiYunPictureSizeUtil, is only the fallback image: a
		// non-empty logo wins, and with neither the image is null.
		if (projectEntity.owner != null && !TextUtils.isEmpty(projectEntity.owner.avatar))
			ownerIcon = ALiYunPictureSizeUtil.getIcon(projectEntity.owner.avatar);

		if (!TextUtils.isEmpty(projectEntity.logo)) {
			imageUrl = projectEntity.logo;
		} else {
			imageUrl = ownerIcon;
		}
		StringBuffer title = new StringBuffer();
		// The title reads 【BP】, then the name, a dash and the intro.
		title.append("【BP】").append(projectEntity.name).append(" - ").append(projectEntity.intro);

		StringBuffer description = new StringBuffer();
		// The description is the first industry name and a space if any, then the stage text if
		// non-empty, then a newline and the slogan line.
		if (projectEntity.industries != null && !projectEntity.industries.isEmpty()) {
			description.append(projectEntity.industries.get(0).name);
			description.append(" ");
		}
		if (!TextUtils.isEmpty(StageUtils.getStageText(this, projectEntity.stage))) {
			description.append(StageUtils.getStageText(this, projectEntity.stage));
		}
		description.append("\n");
		description.append("云汇,让融资触手可及");
		// Shared as a WeChat chat message, with the app logo as the icon.
		com.pelroren.entity.ShareInfo shareInfo1 = new com.pelroren.entity.ShareInfo.ShareParamsBuilder()
				.setTitle(title.toString())
				.setUrl(shareInfo.url)
				.setType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession)
				.setImage(imageUrl)
				.setIconRes(R.drawable.ic_logo)
				.setDescription(description.toString())
				.build();
		thirdPartyUtil.shareByWeChat(this, shareInfo1, new d() {
			static {
				fixHelper.fixfunchotfix(new int[]{738, 739, 740, 741});
				if (Build.VERSION.SDK_INT <= 0) {
					Exists2.class.toString();
				}
			}

			@Override
			public void a(SHARE_MEDIA media) {
				ToastUtils.showToast("分享成功");
				finish();
			}

			@Override
			public void a(SHARE_MEDIA media, Throwable throwable) {
				ToastUtils.showToast("分享失败");
			}

			@Override
			public void b(SHARE_MEDIA media) {
			}

			@Override
			public void c(SHARE_MEDIA media) {
				ToastUtils.showToast("取消分享");
			}
		});

	}

	public void onEventMainThread(RevisePrivateInfoEventBusEntity eventBusEntity) {
		// Null events and non-String values are ignored, as are other revise types.
		if (eventBusEntity == null) {
			return;
		}
		switch (eventBusEntity.reviseType) {
			case ReviseShareTitle:
				if (eventBusEntity.value != null && eventBusEntity.value instanceof String) {
					String visibility = eventBusEntity.value.toString();
					visibilityText.setText(visibility);
					// The field and the shown text are kept in step, since onExtraClick validates
					// the field.
					shareInfo.title = visibility;
				}
				break;
			case ReviseShareLinkPassword:
				if (eventBusEntity.value != null && eventBusEntity.value instanceof String) {
					String remove = eventBusEntity.value.toString();
					removeText.setText(remove);
					shareInfo.password = remove;
				}
				break;
		}
	}
}
