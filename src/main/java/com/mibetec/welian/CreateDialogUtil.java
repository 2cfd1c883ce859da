/*
 * Builds the app's dialogs: a yes/no prompt, a bottom sheet of two choices plus cancel, an
 * add-friend request with an editable greeting, and a new-version prompt that can start a
 * download. Each builder gives its dialog an anonymous listener that turns button clicks into the
 * caller's callback, a presenter or request call, or an update download. The photo and older
 * two-choice forms adapt their own listeners and funnel into the bottom sheet builder. The yes/no
 * builder returns its dialog without showing it, while the add-friend and new-version builders
 * show theirs.
 */
package com.mibetec.welian;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mibetec.dialog.BottomThreeBtnDialog;
import com.mibetec.dialog.NewVersionDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.dialog.YesOrNoEditDialog;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor.ClickType;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.presenter.dialog.IYesOrNoEditDialogPresenter;
import com.mibetec.entity.presenter.dialog.impl.IYesOrNoEditDialogPresenterImpl;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.MyViewOnClickListener;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.itf.OnYesOrNoEditClickListener;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.Toaster;
import com.pelroren.utility.UpdateManager;

/**
 * 创建对话框的工具类
 *
 */
public class CreateDialogUtil {

    /**
     * Shared key listener that consumes the first press of the back key, so a dialog using it is
     * not dismissed by back. It returns false for other keys and for repeats of a held key,
     * leaving them to the dialog's normal handling.
     */
    public static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };


	/**
	 *
	 * @param isCanCanceledOnTouchOutside true为可以
	 * @param isCanCanceledOnTouchKeycodeBack true为可以
	 */
	public static YesOrNoDialog createYesOrNoDialog(Context context,
			YesOrNoDialogEntity yesOrNoDialogEntity,
			final OnYesOrNoDialogClickListener yesOrNoDialogClickListener,
			boolean isCanCanceledOnTouchOutside,
			boolean isCanCanceledOnTouchKeycodeBack) {
		// A null context yields null rather than a dialog, so callers must check the result.
		YesOrNoDialog mYesOrNoDialog = null;
		if(context == null) {
			return mYesOrNoDialog;
		}
		// Only BtnCancel and BtnOk are forwarded, each only when the caller gave a listener; other
		// click types are dropped.
		mYesOrNoDialog = new YesOrNoDialog(context,yesOrNoDialogEntity,new OnYesOrNoDialogClickListener() {
			@Override
			public void onYesOrNoDialogClick(YesOrNoType type) {
				switch (type) {
				case BtnCancel:
					if(yesOrNoDialogClickListener != null) {
						yesOrNoDialogClickListener.onYesOrNoDialogClick(YesOrNoType.BtnCancel);
					}
					break;
				case BtnOk:
					if(yesOrNoDialogClickListener != null) {
						yesOrNoDialogClickListener.onYesOrNoDialogClick(YesOrNoType.BtnOk);
					}
				default:
					break;
				}
			}
		});
		if (isCanCanceledOnTouchOutside) {
			mYesOrNoDialog.setCanceledOnTouchOutside(true);
		} else {
			mYesOrNoDialog.setCanceledOnTouchOutside(false);
		}
		// Back is blocked only when the flag is false. When it is true, no key listener is set and
		// the dialog keeps its default back behavior.
		if (!isCanCanceledOnTouchKeycodeBack) {
			mYesOrNoDialog.setOnKeyListener(keylistener);
		}
		return mYesOrNoDialog;
	}


	/**
	 * Instance method; a null context returns without building anything. ClickOne, ClickTwo and
	 * Cancel are forwarded to a non-null listener, and other types are dropped.
	 */
	public void createBottomThreeBtnDialog(Context context,BottomMultiBtnDescriptor entity,
			final OnMultiBtnClickListener threeBtnClickListener) {
        if(context == null) {
            return ;
        }
        new BottomThreeBtnDialog(context,entity,new OnMultiBtnClickListener() {
        	
        	@Override
        	public void onThreeBtnClick(ClickType type) {
        		switch (type) {
				case ClickOne:
					if (threeBtnClickListener != null) {
						threeBtnClickListener.onThreeBtnClick(ClickType.ClickOne);
					}
					break;
				case ClickTwo:
					if (threeBtnClickListener != null) {
						threeBtnClickListener.onThreeBtnClick(ClickType.ClickTwo);
					}
					break;
				case Cancel:
					if (threeBtnClickListener != null) {
						threeBtnClickListener.onThreeBtnClick(ClickType.Cancel);
					}
					break;
				default:
					break;
				}
        	}
		});
	}



    /** The photo source dialog: the first button picks from the store, the second takes a picture. */
    public void showPhotoDialog(Context context, BottomMultiBtnDescriptor entity,
            final com.mibetec.entity.dialog.CameraPhotoListener listener) {
        // ClickOne asks the listener to pick from the store and ClickTwo asks it to take a
        // picture, each with a new empty Bundle; Cancel does nothing. The listener is called
        // without a null check, so it must not be null.
        createBottomThreeBtnDialog(context, entity, new OnMultiBtnClickListener() {
            @Override
            public void onThreeBtnClick(ClickType type) {
                if (type == ClickType.ClickOne) {
                    listener.chooseFromStore(new android.os.Bundle());
                } else if (type == ClickType.ClickTwo) {
                    listener.photographToPict(new android.os.Bundle());
                }
            }
        });
    }

    /** The same dialog for the older two-choice descriptor and its listener. */
    public void createBottomThreeBtnDialog(Context context, com.mibetec.entity.dialog.BottomThreeBtnDescriptor entity,
            final com.mibetec.itf.OnThreeBtnClickListener listener) {
        // Copies the older descriptor's three labels into a BottomMultiBtnDescriptor so the shared
        // builder can show it.
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(entity.labelOne, entity.labelTwo);
        descriptor.labelCancel = entity.labelCancel;
        createBottomThreeBtnDialog(context, descriptor, new OnMultiBtnClickListener() {
            @Override
            public void onThreeBtnClick(ClickType type) {
                // Click types are mapped by constant name, so each forwarded name (ClickOne,
                // ClickTwo, Cancel) must exist in the older enum, or valueOf throws
                // IllegalArgumentException.
                listener.onThreeBtnClick(com.mibetec.entity.dialog.BottomThreeBtnDescriptor.ClickType.valueOf(type.name()));
            }
        });
    }

    public static void createAddFriendDialog(Context context,String company,String positionName,final int friendUid,final int position,final IYesOrNoEditAddFriendView activity) {
    	final IYesOrNoEditDialogPresenter iYesOrNoEditDialogPresenter = new IYesOrNoEditDialogPresenterImpl(activity);
    	// This greeting is used when the edit box is left empty. For example, company A and
    	// position B give 我是A的B, and a null argument appears as the text null.
    	final String defaultContent =  "我是" + company + "的" + positionName;
    	
    	YesOrNoEditDialogEntity mFriendCheckEntity = new YesOrNoEditDialogEntity(context.getString(R.string.friend_check),
    			defaultContent,
    			context.getString(R.string.cancel),
    			context.getString(R.string.send));
    	YesOrNoEditDialog mFriendCheckDialog = new YesOrNoEditDialog(context,mFriendCheckEntity,new OnYesOrNoEditClickListener() {
			
			@Override
			public void onYesOrNoEditClick(YesOrNoType type, String content) {
				switch (type) {
				case BtnOk:
					String sendMsg = "";
					// TextUtils.isEmpty treats null and an empty string alike, so either one sends
					// the default greeting.
					if(TextUtils.isEmpty(content)) {
						sendMsg = defaultContent;
					} else {
						sendMsg = content;
					}
					// Only BtnOk submits; the presenter receives the friend uid, the chosen
					// message and the caller's list position.
					iYesOrNoEditDialogPresenter.addFriendSubmit(friendUid, sendMsg,position);
					break;

				default:
					break;
				}
			}
		});
    	mFriendCheckDialog.show();
    }


    /**
     * The older screens' form: the same dialog sends the request itself and hands its outcome to
     * the handler.
     */
    public static void createAddFriendDialog(Context context, String company, String positionName, final int friendUid,
            final com.mibetec.welian.client.LoadDataHandler handler) {
        final String defaultContent = "我是" + company + "的" + positionName;
        YesOrNoEditDialogEntity entity = new YesOrNoEditDialogEntity(context.getString(R.string.friend_check),
                defaultContent, context.getString(R.string.cancel), context.getString(R.string.send));
        new YesOrNoEditDialog(context, entity, new OnYesOrNoEditClickListener() {
            @Override
            public void onYesOrNoEditClick(YesOrNoType type, String content) {
                if (type == YesOrNoType.BtnOk) {
                    // The request body holds uid and message, with the same empty-text fallback as
                    // the presenter form; only BtnOk sends.
                    java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
                    params.put("uid", friendUid);
                    params.put("message", TextUtils.isEmpty(content) ? defaultContent : content);
                    String path = com.mibetec.welian.client.PersonCenterApi.Friend.REQUEST_ADD_FRIEND;
                    // The outcome of the post goes to the caller's handler, and the request is
                    // built with BackType.MAP.
                    com.mibetec.welian.client.HttpApi.getInstance().post2(path, handler,
                            new com.mibetec.welian.client.Request<Object>(path, params, null,
                                    com.mibetec.welian.client.Request.BackType.MAP), true);
                }
            }
        }).show();
    }

	public static void createNewVersionRemindDialog(final Context context,final String url,String content) {
		NewVersionDialog mNewVersionDialog = new NewVersionDialog(context,new OnYesOrNoDialogClickListener() {
			@Override
			public void onYesOrNoDialogClick(YesOrNoType type) {
				switch (type) {
				case BtnOk:
					// Without an SD card the user gets a toast and no download starts; otherwise
					// UpdateManager shows its download dialog for the url. Other buttons do
					// nothing.
					if (!FileUtils.isSdcardExist()) {
						Toaster.getInstance().displayToast("没有sd卡，请插入sd卡重试", -1);
						return;
					}
					UpdateManager mUpdateManager = new UpdateManager(context,url);
					mUpdateManager.showDownloadDialog();
					break;
				}
			}
		},content);
		mNewVersionDialog.show();
	}

	public static void createNewVersionRemindDialog(final Context context, final String url, String content, final MyViewOnClickListener myViewOnClickListener) {
		NewVersionDialog mNewVersionDialog = new NewVersionDialog(context,new OnYesOrNoDialogClickListener() {
			@Override
			public void onYesOrNoDialogClick(YesOrNoType type) {
				switch (type) {
					// OK falls through to default, so the extra listener runs after the download
					// dialog opens and also for every other click type. A missing SD card returns
					// early and skips the listener.
					case BtnOk:
						if (!FileUtils.isSdcardExist()) {
							Toaster.getInstance().displayToast("没有sd卡，请插入sd卡重试", -1);
							return;
						}
						UpdateManager mUpdateManager = new UpdateManager(context,url);
						mUpdateManager.showDownloadDialog();
					default:
						if(myViewOnClickListener != null) {
							myViewOnClickListener.onMyViewClick(null);
						}
				}
			}
		},content);
		mNewVersionDialog.show();
	}
}
