/*
 * Shows a one-to-one chat between the logged-in user and the friend passed in the launching
 * intent. Message history is read from the local MessageController store in pages of SIZE rows,
 * and each row is rendered with one of eight holder types chosen by itemViewType. Text and images
 * are handed to MessageManager for sending. The send methods never touch mDatas. Outgoing rows are
 * added, or their status updated, only when the watcher is notified, and that watcher is
 * registered in onResume and removed in onPause. friendUserInfo must be set before initializeData
 * runs, because nearly every method and callback reads its uid, name or avatar.
 */
package com.mibetec.welian.activity.friend;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibetec.base.BaseRefreshListItemViewTypeFragmentActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.ConversationController;
import com.mibetec.dao.MessageController;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.DiscoveryEntity;
import com.mibetec.entity.MessageEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.BottomThreeBtnDescriptor;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.enums.CardSupportedType;
import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.itf.OnEditTextTouchListener;
import com.mibetec.itf.OnSendOthersClickListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnTwoBtnClickListener;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.common.util.ApplicationUtils;
import com.common.util.FileUtil;
import com.mibetec.utility.NoLineClickSpanToAdd;
import com.mibetec.utility.NotificationUtil;
import com.mibetec.utility.PictureUtil;
import com.mibetec.utility.SizeUtils;
import com.pelroren.utility.TimeLineUtility;
import com.mibetec.utility.TimeUtility;
import com.mibetec.utility.Toaster;
import com.mibetec.view.ChatSendView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.watcher.ChatWatcher;
import com.mibetec.watcher.MessageManager;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.utilities.CallbackInfo;
import com.mibetec.utility.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * mDatas, mAdapter, selfUserInfo and titleLeftLabel are not declared here and come from the base
 * class; mDatas holds the rows shown by the list in ascending time order.
 */
public class ChatActivity extends BaseRefreshListItemViewTypeFragmentActivity<MessageEntity> {
	
	/**
	 * The same key is used for the launching intent's extras and for the saved instance state
	 * bundle.
	 */
	public static final String FRIEND_USERINFO = "friendUserInfo";
	
	private PullToRefreshListView mRefreshListView;
	private TopTitleRightImgView mTopTitle;
	private ChatSendView mChatSendView;
	private UserInfo friendUserInfo;
	private int loginUid;
	/**
	 * Used only for picture message bodies; avatars use MyApplication.mAvatarOptions instead.
	 */
	private DisplayImageOptions mImageOptions;
	/**
	 * Screen width in pixels, read once in initializeData. Picture rows cap their image at half of
	 * it in both directions, e.g. a 1080 px screen gives a 540 px limit.
	 */
	private int srceenWidth;
	
	/**
	 * Number of rows fetched per history query, both for the first load and for each
	 * pull-to-refresh.
	 */
	private static final int SIZE = 30;
	/**
	 * Counts the pages already loaded. It starts at 1 because initRefreshListView loads page 0, so
	 * the first pull reads offset 30 and the second reads offset 60. It is incremented even when a
	 * query returns null.
	 */
	private int pageSize = 1;
	
	/**
	 * Sees every message MessageManager reports while registered. It splits them into incoming
	 * from this friend, outgoing to this friend, and anything else addressed to the user, which
	 * becomes a system notification instead of a row.
	 */
	private ChatWatcher watcher = new ChatWatcher() {
		
		@Override
		public void notifyMessage(MessageEntity message, boolean isResend) {
			// An incoming message from this friend is always appended at the end, and the list
			// scrolls so it is visible.
			if ((message.receiverId == loginUid) && (message.senderId == friendUserInfo.getUid())) {
				mDatas.add(message);
				mAdapter.notifyDataSetChanged();
				setListViewBottomVisible();
			} else if ((message.receiverId == friendUserInfo.getUid()) && (message.senderId == loginUid)) {
				// indexOf depends on MessageEntity equality. A match only takes the new status, so
				// a row already shown changes from Sending to sent or Failed without moving.
				int index = mDatas.indexOf(message);
				if (index >= 0) {
					mDatas.get(index).status = message.status;
					mAdapter.notifyDataSetChanged();
				} else {
					// When the message is not found by equality, a resend is looked up by msgId
					// from the newest row backwards and only its status is copied. A first send is
					// appended instead. A resend whose msgId is absent changes no row but still
					// refreshes and scrolls.
					if (isResend) {
						for (int i = mDatas.size()-1; i >= 0; i--) {
							final MessageEntity messageEntity = (MessageEntity) mDatas.get(i);
							if (messageEntity.msgId == message.msgId) {
								messageEntity.status = message.status;
								break;
							}
						}
					} else {
						mDatas.add(message);
					}
					mAdapter.notifyDataSetChanged();
					setListViewBottomVisible();
				}
			} else if(message.receiverId == loginUid) {
				// 接受消息，发送通知时 忽略本身的聊天消息。
				NotificationUtil.notificationChat(ChatActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon), message, message.senderId);
			}
			
		}
	};
	
	@Override
	protected void initializeState(Bundle savedInstanceState) {
		// Reads the friend only when the key is present. Otherwise friendUserInfo keeps its
		// current value, and initializeData needs it to be non-null.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(FRIEND_USERINFO)) {
			friendUserInfo = (UserInfo)getIntent().getExtras().getSerializable(FRIEND_USERINFO);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the friend so a recreated activity can get it back from the bundle.
		outState.putSerializable(FRIEND_USERINFO, friendUserInfo);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the friend only if the bundle carries it, so the saved key must match
		// FRIEND_USERINFO.
		if (savedInstanceState.containsKey(FRIEND_USERINFO)) {
			friendUserInfo = (UserInfo)savedInstanceState.getSerializable(FRIEND_USERINFO);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	protected void initializeViews() {
		mChatSendView = (ChatSendView) findViewById(R.id.mChatSendView);
		mTopTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
	}

	@Override
	protected void initializeData() {
		// Removes any pending chat notification for this friend, since the conversation is now on
		// screen.
		NotificationUtil.clearNotification(this, friendUserInfo.getUid());
		
		mImageOptions = new DisplayImageOptions.Builder()
		        .showImageOnLoading(R.drawable.bg_loading_image) // resource or drawable
				.showImageForEmptyUri(R.drawable.bg_loading_image) // resource or drawable
				.showImageOnFail(R.drawable.bg_loading_image) // resource or drawable
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		srceenWidth = SizeUtils.getScreenWidth(ChatActivity.this);
		
		// loginUid must be set before initRefreshListView, because both the history query and
		// itemViewType compare against it.
		loginUid = MyApplication.getInstance().getCurrentUid();
		initTopTitleView();
		initSendChatView();
		initRefreshListView();
	}

	private void initRefreshListView() {
		// First page: offset 0, at most SIZE rows, oldest first, for the conversation between
		// loginUid and the friend. This list becomes mDatas, and the adapter and the watcher both
		// use that same list.
		mDatas = MessageController.queryAllByTimeAsc(loginUid, friendUserInfo.getUid(), loginUid, 0, SIZE);
		mAdapter = new ListAdapter(mDatas);
		// Only pulling down from the top is enabled; that gesture loads older history.
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The query runs 500 ms later on the UI thread via View.postDelayed. Because the
				// query itself is synchronous, the refresh indicator stays visible at least that
				// long.
				mRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						List<MessageEntity> entities = MessageController.queryAllByTimeAsc(loginUid, friendUserInfo.getUid(), loginUid, pageSize*SIZE, SIZE);
						if(entities != null){
							// Older rows are inserted at the front. Selecting index
							// entities.size() aims to keep the previously first message in view.
							// For example, with 30 rows inserted, index 30 is the message that was
							// at the top before the pull.
							mDatas.addAll(0, entities);
							mAdapter.notifyDataSetChanged();
							mRefreshListView.onRefreshComplete();
							((ListView)mRefreshListView.getRefreshableView()).setSelection(entities.size());
						}
						mRefreshListView.onRefreshComplete();
						pageSize++;
					}
				}, 500);
				
			}
		});
		// Touching the list hides the soft keyboard. Returning false leaves the touch unconsumed,
		// so scrolling and row clicks still work.
		mRefreshListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mChatSendView.hideInputMethod();
				return false;
			}
		});
		
		// Scrolls to the newest message after the first page is bound.
		setListViewBottomVisible();
		
	} 

	private void initTopTitleView() {
		// The title shows the friend's name. A left-side click finishes the activity, and every
		// other click type is ignored.
		TopTitleRightImgDescriptor topDescriptor = new TopTitleRightImgDescriptor(titleLeftLabel, friendUserInfo.getName(), 0, false);
		mTopTitle.initData(topDescriptor, new OnTopTitleClickListener() {
			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
				case LEFT:
					finish();
					break;
				default:
					break;
				}
			}
		});
		mTopTitle.notifyDataSetChanged();
	}
	
	private void initSendChatView() {
		// Only the Button type is handled: it sends the string stored under "content" in the
		// callback info. All other send types are ignored here.
		mChatSendView.initData(new OnSendOthersClickListener() {
			@Override
			public void onSendOthersClick(SendOthersType sendOthersType, CallbackInfo callbackInfo) {
				switch (sendOthersType) {
				case Button:
					sendTxtMsg(callbackInfo.getString("content"));
					break;
				default:
					break;
				}
			}
		});
		// Tapping the input box scrolls to the bottom so the latest messages stay visible above
		// the keyboard.
		mChatSendView.setOnEditTextTouchListener(new OnEditTextTouchListener() {
			@Override
			public void onEditTextTouch() {
				setListViewBottomVisible();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Request code 0 carries a content Uri that PictureUtil
		// turns into a file path. Request code 1 reads a fixed file, avatarimage.jpg, in external
		// storage.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 0:
				// A null Intent under code 0 is dropped silently. A null Uri shows a toast, and an
				// empty resolved path does nothing.
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						String imagePath = PictureUtil.getPictureStorePath(this, selectedImage);
						if (!TextUtils.isEmpty(imagePath)){
							sendImgMsg(imagePath);
						}
					} else {
						Toaster.getInstance().displayToast("找不到图片", -1);
					}
				}
				break;
			case 1:
				// The camera result is read only when external storage is present; otherwise a
				// long toast is shown and nothing is sent.
				if (FileUtil.isSdcardExist()) {
					File tempFile = new File(Environment.getExternalStorageDirectory() + "/avatarimage.jpg");
					sendImgMsg(tempFile.getAbsolutePath());
				} else {
					Toast.makeText(ChatActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				
				break;

			default:
				break;
			}
		}
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		int type = itemViewType(position);
		if (convertView != null && convertView.getTag() != null) {
			switch (type) {
			case 0:
				holder = (TxtFromHolder) convertView.getTag();
				break;
			case 1:
				holder = (TxtToHolder) convertView.getTag();
				break;
			case 2:
				holder = (TipHolder) convertView.getTag();
				break;
			case 3:
				holder = (TipHolder) convertView.getTag();
				break;
			case 4:
				holder = (ImgFromHolder) convertView.getTag();
				break;
			case 5:
				holder = (ImgToHolder) convertView.getTag();
				break;
			case 6:
				holder = (CardFromHolder) convertView.getTag();
				break;
			case 7:
				holder = (CardToHolder) convertView.getTag();
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder = new TxtFromHolder();
				convertView = LayoutInflater.from(this).inflate(R.layout.chatting_item_txt_from, null);
				break;
			case 1:
				holder = new TxtToHolder();
				convertView = LayoutInflater.from(this).inflate(R.layout.chatting_item_txt_to, null);
				break;
			case 2:
				holder = new TipHolder();
				convertView = LayoutInflater.from(this).inflate(R.layout.chatting_item_tip, null);
				break;
			case 3:
				holder = new TipHolder();
				convertView = LayoutInflater.from(this).inflate(R.layout.chatting_item_tip, null);
				break;
			case 4:
				holder = new ImgFromHolder();
				convertView = LayoutInflater.from(this).inflate(R.layout.chatting_item_img_from, null);
				break;
			case 5:
				holder = new ImgToHolder();
				convertView = LayoutInflater.from(this).inflate(R.layout.chatting_item_img_to, null);
				break;
			case 6:
				holder = new CardFromHolder();
				convertView = LayoutInflater.from(this).inflate(R.layout.chatting_item_card_from, null);
				convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				break;
			case 7:
				holder = new CardToHolder();
				convertView = LayoutInflater.from(this).inflate(R.layout.chatting_item_card_to, null);
				convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				break;
			}
			// View lookups happen once per inflated row. Afterwards only initializeData runs, so
			// every holder must reset any view state that varies between messages.
			holder.initializeView(convertView);
			convertView.setTag(holder);
		}

		MessageEntity messageEntity = mDatas.get(position);
		holder.initializeData(messageEntity);
		
		// A time label is shown when more than 3 minutes (180000 ms) separate a row from the one
		// above. The first row compares against 0, so it always shows one. For example, 10:00:00
		// followed by 10:02:30 is 150000 ms and stays hidden, while 10:03:01 gives 181000 ms and
		// is shown.
		long currentTime = messageEntity.time.getTime();
		long previewTime;
		if(position - 1 >= 0){
			previewTime = mDatas.get(position-1).time.getTime();
		}else {
			previewTime = 0;
		}
		// TipHolder never assigns mChatItemTime, so tip rows never get a label. Card holders hide
		// it in initializeView, but this block makes it visible again whenever the gap rule holds.
		if (holder.mChatItemTime != null) {
			if (currentTime - previewTime > 3*60*1000) {
				holder.mChatItemTime.setVisibility(View.VISIBLE);
				holder.mChatItemTime.setText(TimeUtility.getListTime(messageEntity.time.getTime()));
			}else {
				holder.mChatItemTime.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public int itemViewType(int position) {
		MessageEntity message = mDatas.get(position);
		int i = 0;
		switch (message.type) {
		case Txt:
			i = (message.receiverId == loginUid) ? 0 : 1;
			break;
		case Picture:
			i = (message.receiverId == loginUid) ? 4 : 5;
			break;
		case SubmitFriendRequestSuccessed:
			i = 2;
			break;
		case FriendToRequest:
			i = 3;
			break;
		case Activity:
		case Project:
		case DeliveryProject:
		case InvestorInfo:
		case Website:
			i = (message.receiverId == loginUid) ? 6 : 7;
			break;
		}
		
		return i;
	}

	@Override
	public int viewTypeCount() {
		// Must stay above the largest value itemViewType returns, which is 7, or the list cannot
		// keep separate recycling pools.
		return 8;
	}
	
	/**
	 * Only Button is acted on in this class.
	 */
	public enum SendOthersType{
		Picture, Camera, Location, Card, Emoji, Add, Button
	}
	
	/**
	 * mChatItemTime lives in the base holder so setDataAtPositon can toggle the time label without
	 * knowing the row type. It stays null for holders that never assign it.
	 */
	abstract class ViewHolder{
		public TextView mChatItemTime;
		public abstract void initializeView(View convertView);
		public abstract void initializeData(MessageEntity messageEntity);
	}
	
	/**
	 * The tip text is HTML. Every link in it becomes a click span that opens the add-friend
	 * dialog, and the link's own target is never used.
	 */
	class TipHolder extends ViewHolder {
		private TextView mChatItemTip;
		@Override
		public void initializeData(MessageEntity message) {
			mChatItemTip.setText(Html.fromHtml(message.content));
			// A movement method is needed for click spans on a TextView to receive taps.
			mChatItemTip.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = mChatItemTip.getText();
			// The copy is emptied of all spans before the click spans are added. Any other HTML
			// styling on the tip is therefore lost; only the text and the new click spans remain.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) mChatItemTip.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				style.clearSpans();// should clear old spans
				for (URLSpan url : urls) {
					NoLineClickSpanToAdd clickSpan = new NoLineClickSpanToAdd(ChatActivity.this, new OnBtnClickListener() {
						@Override
						public void onBtnClick() {
							createAddFriendDialog();
						}
					});
					style.setSpan(clickSpan, sp.getSpanStart(url),
							sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			mChatItemTip.setText(style);

		}

		@Override
		public void initializeView(View convertView) {
			mChatItemTip = (TextView) convertView.findViewById(R.id.mChatItemTip);
		}
	}
	
	/**
	 * Row for text received from the friend. It shows the friend's avatar, and a long press opens
	 * a copy popup.
	 */
	class TxtFromHolder extends ViewHolder {
		private TextView mChatItemContent;
		private ImageView mChatItemAvatar;

		@Override
		public void initializeData(final MessageEntity message) {
			mChatItemContent.setText(message.content);
			TimeLineUtility.addLinks(mChatItemContent, mChatItemContent.getText(), R.color.web_link_text_bg);
			mChatItemContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					createPopupWindow(mChatItemContent, message.content);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			ImageLoader.getInstance().displayImage(friendUserInfo.getAvatar(), mChatItemAvatar, MyApplication.mAvatarOptions);
			mChatItemAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// An avatar whose uid is 1 does not open a profile; every other uid opens the
					// profile screen.
					if (friendUserInfo.getUid() != 1) {
						UIHelper.jumpToDataDetails(ChatActivity.this, friendUserInfo.getUid(), "聊天", false);
					}
				}
			});
		}

		@Override
		public void initializeView(View convertView) {
			mChatItemTime = (TextView) convertView.findViewById(R.id.mChatItemTime);
			mChatItemContent = (TextView) convertView.findViewById(R.id.mChatItemContent);
			mChatItemAvatar = (ImageView) convertView.findViewById(R.id.mChatItemAvatar);
		}
	}
	
	/**
	 * Row for text the user sent. The indicator shows a spinner while status is Sending and a
	 * tappable failure icon when Failed, which opens the resend dialog. Any other status hides
	 * both.
	 */
	class TxtToHolder extends ViewHolder {
		private TextView mChatItemContent;
		private ImageView mChatItemAvatar;
		private ImageView mChatItemSendStatus;
		private ProgressBar mChatItemProgress;

		@Override
		public void initializeData(final MessageEntity message) {
			mChatItemContent.setText(message.content);
			TimeLineUtility.addLinks(mChatItemContent, mChatItemContent.getText(), R.color.web_link_text_bg);
			mChatItemContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					createPopupWindow(mChatItemContent, message.content);
					return false;
				}
			});
			// Outgoing rows always show the user's own avatar and profile from selfUserInfo.
			ImageLoader.getInstance().displayImage(selfUserInfo.getAvatar(), mChatItemAvatar, MyApplication.mAvatarOptions);
			mChatItemAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					UIHelper.jumpToDataDetails(ChatActivity.this, selfUserInfo.getUid(), "聊天", false);
				}
			});
			if (message.status == MessageEntity.MessageStatus.Sending) {
				mChatItemProgress.setVisibility(View.VISIBLE);
				mChatItemSendStatus.setVisibility(View.GONE);
			} else {
				mChatItemProgress.setVisibility(View.GONE);
				if (message.status == MessageEntity.MessageStatus.Failed) {
					mChatItemSendStatus.setVisibility(View.VISIBLE);
					mChatItemSendStatus.setBackgroundResource(R.drawable.chat_send_failed);
					mChatItemSendStatus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showResendDialog(message);
						}
					});
				} else {
					mChatItemSendStatus.setVisibility(View.GONE);
				}
			}
			
		}

		@Override
		public void initializeView(View convertView) {
			mChatItemTime = (TextView) convertView.findViewById(R.id.mChatItemTime);
			mChatItemContent = (TextView) convertView.findViewById(R.id.mChatItemContent);
			mChatItemAvatar = (ImageView) convertView.findViewById(R.id.mChatItemAvatar);
			mChatItemSendStatus = (ImageView) convertView.findViewById(R.id.mChatItemSendStatus);
			mChatItemProgress = (ProgressBar) convertView.findViewById(R.id.mChatItemProgress);
		}
	}
	
	/**
	 * Row for a picture received from the friend. otherTypeContent is passed to ImageLoader as the
	 * image URI exactly as stored.
	 */
	class ImgFromHolder extends ViewHolder {
		private ImageView mChatItemContent;
		private ImageView mChatItemAvatar;

		@Override
		public void initializeData(final MessageEntity message) {
			ImageLoader.getInstance().displayImage(message.otherTypeContent, mChatItemContent, mImageOptions);
			ImageLoader.getInstance().displayImage(friendUserInfo.getAvatar(), mChatItemAvatar, MyApplication.mAvatarOptions);
			mChatItemAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (friendUserInfo.getUid() != 1) {
						UIHelper.jumpToDataDetails(ChatActivity.this, friendUserInfo.getUid(), "聊天", false);
					}
				}
			});
			mChatItemContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The picture browser gets a list holding this single photo and opens at index
					// 0.
					ArrayList<Photo> imageUrls = new ArrayList<Photo>();
					Photo photo = new Photo();
					photo.setPhoto(message.otherTypeContent);
					imageUrls.add(photo);
					UIHelper.jumpToPictureBrowser(ChatActivity.this, imageUrls, 0);
				}
			});
		}

		@Override
		public void initializeView(View convertView) {
			mChatItemTime = (TextView) convertView.findViewById(R.id.mChatItemTime);
			mChatItemContent = (ImageView) convertView.findViewById(R.id.mChatItemContent);
			mChatItemAvatar = (ImageView) convertView.findViewById(R.id.mChatItemAvatar);
			// Caps the picture at half the screen width in both directions, e.g. 720 px wide gives
			// 360 × 360 as the maximum.
			mChatItemContent.setMaxHeight(srceenWidth/2);
			mChatItemContent.setMaxWidth(srceenWidth/2);
		}
	}
	
	class ImgToHolder extends ViewHolder {
		private ImageView mChatItemContent;
		private ImageView mChatItemAvatar;
		private ImageView mChatItemSendStatus;
		private ProgressBar mChatItemProgress;

		@Override
		public void initializeData(final MessageEntity message) {
			ImageLoader.getInstance().displayImage("file://" + message.otherTypeContent, mChatItemContent, mImageOptions);
			ImageLoader.getInstance().displayImage(selfUserInfo.getAvatar(), mChatItemAvatar, MyApplication.mAvatarOptions);
			mChatItemAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					UIHelper.jumpToDataDetails(ChatActivity.this, selfUserInfo.getUid(), "聊天", false);
				}
			});
			mChatItemContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ArrayList<Photo> imageUrls = new ArrayList<Photo>();
					Photo photo = new Photo();
					photo.setPhoto("file://" + message.otherTypeContent);
					imageUrls.add(photo);
					UIHelper.jumpToPictureBrowser(ChatActivity.this, imageUrls, 0);
				}
			});
			// The same status rules as TxtToHolder: a spinner while Sending, and a tappable
			// failure icon that opens the resend dialog when Failed.
			if (message.status == MessageEntity.MessageStatus.Sending) {
				mChatItemProgress.setVisibility(View.VISIBLE);
				mChatItemSendStatus.setVisibility(View.GONE);
			} else {
				mChatItemProgress.setVisibility(View.GONE);
				if (message.status == MessageEntity.MessageStatus.Failed) {
					mChatItemSendStatus.setVisibility(View.VISIBLE);
					mChatItemSendStatus.setBackgroundResource(R.drawable.chat_send_failed);
					mChatItemSendStatus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showResendDialog(message);
						}
					});
				} else {
					mChatItemSendStatus.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void initializeView(View convertView) {
			mChatItemTime = (TextView) convertView.findViewById(R.id.mChatItemTime);
			mChatItemContent = (ImageView) convertView.findViewById(R.id.mChatItemContent);
			mChatItemAvatar = (ImageView) convertView.findViewById(R.id.mChatItemAvatar);
			mChatItemSendStatus = (ImageView) convertView.findViewById(R.id.mChatItemSendStatus);
			mChatItemProgress = (ProgressBar) convertView.findViewById(R.id.mChatItemProgress);
			mChatItemContent.setMaxHeight(srceenWidth/2);
			mChatItemContent.setMaxWidth(srceenWidth/2);
		}
	}

	/**
	 * Row for a card received from the friend. The card shows a title, an HTML intro or a hint, an
	 * optional note from message.content with a separator line, and a type-specific icon and title
	 * line limit. Tapping it opens the matching detail screen.
	 */
	@SuppressWarnings("incomplete-switch")
	class CardFromHolder extends ViewHolder {
		public TextView mTitleTextView;
		public ImageView mTitleImageView;
		public ImageView mChatItemAvatar;
		public LinearLayout mShareCard;
		public TextView mSubTextView;
		public TextView mContentTextView;
		public View mLineView;
		public RelativeLayout mContent;
		@Override
		public void initializeData(final MessageEntity message) {
			ImageLoader.getInstance().displayImage(friendUserInfo.getAvatar(), mChatItemAvatar, MyApplication.mAvatarOptions);
			mChatItemAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (friendUserInfo.getUid() != 1) {
						UIHelper.jumpToDataDetails(ChatActivity.this, friendUserInfo.getUid(), "聊天", false);
					}
				}
			});
			// With no message or no card, the default icon is shown and the title and intro are
			// hidden.
			if ((message != null) && (message.card != null)) {
				mTitleTextView.setText(message.card.getTitle());
				if (!StringUtils.isEmpty(message.card.getIntro())) {
					mSubTextView.setText(Html.fromHtml(message.card.getIntro()));
				} else {
					// Clears any text left from a recycled row, so the hint is shown.
					mSubTextView.setText("");
					mSubTextView.setHint("暂无");
				}
				// The note and its separator appear only for non-empty content. Otherwise both are
				// hidden, so recycled rows do not keep an old note.
				if ((message.content != null) && (!"".equals(message.content))) {
					mContentTextView.setVisibility(View.VISIBLE);
					mLineView.setVisibility(View.VISIBLE);
					mContentTextView.setText(message.content);
				} else {
					mContentTextView.setVisibility(View.GONE);
					mLineView.setVisibility(View.GONE);
				}
				// WEB cards use two title lines and no intro. Their icon depends on whether the
				// URL contains "/toutiao". Investor cards load their icon from the card URL using
				// avatar options. Unknown types hide the title and intro.
				switch (CardSupportedType.getValue(message.card.getType())) {
				case ACTIVITY:
					mTitleImageView.setImageResource(R.drawable.home_repost_huodong);
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					break;
				case PROJECT:
					mTitleImageView.setImageResource(R.drawable.home_repost_xiangmu);
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					break;
					
				case WEB:
					if (!TextUtils.isEmpty(message.card.getUrl()) && message.card.getUrl().contains("/toutiao")) {
						mTitleImageView.setImageResource(R.drawable.home_repost_toutiao);
					} else {
						mTitleImageView.setImageResource(R.drawable.home_repost_link);
					}
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.GONE);
					mTitleTextView.setMaxLines(2);
					break;
					
				case DeliveryProject:
					mTitleImageView.setImageResource(R.drawable.home_repost_xiangmu);
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					break;
				case InvtestorInfo: // 投资人
					ImageLoader.getInstance().displayImage(message.card.getUrl(), mTitleImageView, MyApplication.mAvatarOptions);
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					break;
				default:
					mTitleImageView.setImageResource(R.drawable.home_repost_default);
					mTitleTextView.setVisibility(View.GONE);
					mSubTextView.setVisibility(View.GONE);
					break;
				}
				mShareCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCardDetail(message.card);
					}
				});
				
			} else {
				mTitleImageView.setImageResource(R.drawable.home_repost_default);
				mTitleTextView.setVisibility(View.GONE);
				mSubTextView.setVisibility(View.GONE);
			}
		}

		/**
		 * Routes a tapped card to a detail screen by type. The card's cid serves as the activity
		 * id, project id or investor id depending on the type. WEB cards open their URL with the
		 * title, and unknown types do nothing.
		 */
		private void openCardDetail(CardEntity entity) {
			switch (CardSupportedType.getValue(entity.getType())) {
			case ACTIVITY:
				ActivityDetailEntity activityDetailEntity = new ActivityDetailEntity();
				activityDetailEntity.setActiveid(entity.getCid());
				UIHelper.jumpToActivityDetail(ChatActivity.this, activityDetailEntity, "消息");
				break;
			case PROJECT:
				ProjectEntity projectEntity = new ProjectEntity();
				projectEntity.setPid(entity.getCid());
				UIHelper.jumpToProjectDetails(ChatActivity.this, projectEntity);
				break;
			case WEB:
				DiscoveryEntity discoveryEntity = new DiscoveryEntity(entity.getUrl(), entity.getTitle());
				UIHelper.jumpToWebDetail(ChatActivity.this, discoveryEntity, "消息");
				break;
			case InvtestorInfo:
				UIHelper.jumpToInvestorRequestInvestor(ChatActivity.this, entity.getCid(), entity.getRelationid());
				break;
			case DeliveryProject:
				UIHelper.jumpToProjectDetailToInvestor(ChatActivity.this, entity.getCid(), "聊天");
				break;
			default:
				break;
			}
		}

		@Override
		public void initializeView(View convertView) {
			mChatItemTime = (TextView) convertView.findViewById(R.id.mChatItemTime);
			mTitleImageView = (ImageView) convertView.findViewById(R.id.mTitleImageView);
			mTitleTextView = (TextView) convertView.findViewById(R.id.mTitleTxt);
			mSubTextView = (TextView) convertView.findViewById(R.id.mSubTxt);
			// The time label starts hidden; setDataAtPositon may show it again on each bind.
			mChatItemTime.setVisibility(View.GONE);
			mChatItemAvatar = (ImageView) convertView.findViewById(R.id.mChatItemAvatar);
			mShareCard = (LinearLayout) convertView.findViewById(R.id.mShareCard);
			mContentTextView = (TextView) convertView.findViewById(R.id.mContentTextView);
			mLineView =  convertView.findViewById(R.id.parting_line);
			mContent = (RelativeLayout) convertView.findViewById(R.id.mContent);
		}
	}
	
	@SuppressWarnings("incomplete-switch")
	class CardToHolder extends ViewHolder {
		public TextView mTitleTextView;
		public ImageView mTitleImageView;
		public ImageView mChatItemAvatar;
		public LinearLayout mShareCard;
		public TextView mSubTextView;
		public View mLineView;
		public TextView mContentTextView;
		public RelativeLayout mContent;
		
		@Override
		public void initializeData(final MessageEntity message) {
			ImageLoader.getInstance().displayImage(selfUserInfo.getAvatar(), mChatItemAvatar, MyApplication.mAvatarOptions);
			mChatItemAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					UIHelper.jumpToDataDetails(ChatActivity.this, selfUserInfo.getUid(), "聊天", false);
				}
			});
			if ((message != null) && (message.card != null)) {
				mTitleTextView.setText(message.card.getTitle());
				if (!StringUtils.isEmpty(message.card.getIntro())) {
					mSubTextView.setText(Html.fromHtml(message.card.getIntro()));
				} else {
					mSubTextView.setText("");
					mSubTextView.setHint("暂无");
				}
				
				// Same rule as received cards: the note and separator are shown only for non-empty
				// content.
				if ((message.content != null) && (!"".equals(message.content))) {
					mContentTextView.setVisibility(View.VISIBLE);
					mLineView.setVisibility(View.VISIBLE);
					mContentTextView.setText(message.content);
				} else {
					mContentTextView.setVisibility(View.GONE);
					mLineView.setVisibility(View.GONE);
				}
				
				// Sent cards handle the same types as received cards.
				switch (CardSupportedType.getValue(message.card.getType())) {
				case ACTIVITY:
					mTitleImageView.setImageResource(R.drawable.home_repost_huodong);
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					break;
				case PROJECT:
					mTitleImageView.setImageResource(R.drawable.home_repost_xiangmu);
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					break;
				case WEB:
					if (!TextUtils.isEmpty(message.card.getUrl()) && message.card.getUrl().contains("/toutiao")) {
						mTitleImageView.setImageResource(R.drawable.home_repost_toutiao);
					} else {
						mTitleImageView.setImageResource(R.drawable.home_repost_link);
					}
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.GONE);
					mTitleTextView.setMaxLines(2);
					break;
					
				case DeliveryProject:
					mTitleImageView.setImageResource(R.drawable.home_repost_xiangmu);
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					break;
				case InvtestorInfo: // 投资人
					ImageLoader.getInstance().displayImage(message.card.getUrl(), mTitleImageView, MyApplication.mAvatarOptions);
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					break;
				default:
					mTitleImageView.setImageResource(R.drawable.home_repost_default);
					mTitleTextView.setVisibility(View.GONE);
					mSubTextView.setVisibility(View.GONE);
					break;
				}
				mShareCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCardDetail(message.card);
					}
				});
				
			} else {
				mTitleImageView.setImageResource(R.drawable.home_repost_default);
				mTitleTextView.setVisibility(View.GONE);
				mSubTextView.setVisibility(View.GONE);
			}
		}

		/**
		 * Same routing as CardFromHolder.openCardDetail, using the card's cid, URL, title and
		 * relation id.
		 */
		private void openCardDetail(CardEntity entity) {
			switch (CardSupportedType.getValue(entity.getType())) {
			case ACTIVITY:
				ActivityDetailEntity activityDetailEntity = new ActivityDetailEntity();
				activityDetailEntity.setActiveid(entity.getCid());
				UIHelper.jumpToActivityDetail(ChatActivity.this, activityDetailEntity, "消息");
				break;
			case PROJECT:
				ProjectEntity projectEntity = new ProjectEntity();
				projectEntity.setPid(entity.getCid());
				UIHelper.jumpToProjectDetails(ChatActivity.this, projectEntity);
				break;
			case WEB:
				DiscoveryEntity discoveryEntity = new DiscoveryEntity(entity.getUrl(), entity.getTitle());
				UIHelper.jumpToWebDetail(ChatActivity.this, discoveryEntity, "消息");
				break;
			case InvtestorInfo:
				UIHelper.jumpToInvestorRequestInvestor(ChatActivity.this, entity.getCid(), entity.getRelationid());
				break;
			case DeliveryProject:
				UIHelper.jumpToProjectDetailToInvestor(ChatActivity.this, entity.getCid(), "聊天");
				break;
			default:
				break;
			}
		}
		@Override
		public void initializeView(View convertView) {
			mChatItemTime = (TextView) convertView.findViewById(R.id.mChatItemTime);
			mTitleImageView = (ImageView) convertView.findViewById(R.id.mTitleImageView);
			mTitleTextView = (TextView) convertView.findViewById(R.id.mTitleTxt);
			mSubTextView = (TextView) convertView.findViewById(R.id.mSubTxt);
			mChatItemTime.setVisibility(View.GONE);
			mChatItemAvatar = (ImageView) convertView.findViewById(R.id.mChatItemAvatar);
			mShareCard = (LinearLayout) convertView.findViewById(R.id.mShareCard);
			mContentTextView = (TextView) convertView.findViewById(R.id.mContentTextView);
			mLineView =  convertView.findViewById(R.id.parting_line);
			mContent = (RelativeLayout) convertView.findViewById(R.id.mContent);
		}
	}

	@Override
	protected void onRestart() {
		// Shows the keyboard again whenever the activity returns from the stopped state.
		super.onRestart();
		mChatSendView.showInputMethod();
	}
	
	@Override
	public void onResume() {
		// The watcher is registered only while resumed, and isChatPageLive marks the chat page as
		// on screen. The list is not queried again here, so messages delivered while paused appear
		// only after a new load.
		super.onResume();
		MobclickAgent.onPageStart("ChatActivity");
		MobclickAgent.onResume(this);
		MessageManager.getInstance(getApplicationContext()).addWatcher(watcher);
		MyApplication.isChatPageLive = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Clears the live flag, marks the friend's conversation as read, and unregisters the
		// watcher. Between onPause and the next onResume, the watcher gets no callbacks.
		MyApplication.isChatPageLive = false;
		MobclickAgent.onPageEnd("ChatActivity");
		MobclickAgent.onPause(this);
		ConversationController.markAsRead(friendUserInfo.getUid());
		MessageManager.getInstance(getApplicationContext()).removeWatcher(watcher);
	}

	/**
	 * Opens a copy popup at the view's left edge, 30 dp above its top. For example, a top at y =
	 * 500 px on a density-2 screen puts the popup at y = 440. The copy button puts the text on the
	 * clipboard.
	 */
	void createPopupWindow(View view, final String content){
		CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(ChatActivity.this, content);
		popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
			
			@Override
			public void onCopyBtnClick(String content) {
				ApplicationUtils.setTextToClipBoard(ChatActivity.this, content);
			}
		});
		int[] location = new int[2];  
		view.getLocationOnScreen( location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - SizeUtils.dip2px(this, 30));
	}
	
	/**
	 * Builds an outgoing text message. avatarUrl and userName hold the friend's details, not the
	 * sender's. Empty text shows a toast instead of sending.
	 */
	private void sendTxtMsg(String content) {
		if (!TextUtils.isEmpty(content)) {
			MessageEntity message = new MessageEntity();
			message.content = content;
			message.avatarUrl = this.friendUserInfo.getAvatar();
			message.userName = this.friendUserInfo.getName();
			message.type = MessageEntity.MessageType.Txt;
			message.receiverId = this.friendUserInfo.getUid();
			message.senderId = loginUid;
			message.loginUid = loginUid;
			// msgId adds 0–9999 to the current millisecond time and is narrowed to int. The
			// watcher's resend branch and the resend dialog rely on this id to find the row.
			message.msgId = (int) (System.currentTimeMillis() + new Random().nextInt(10000));
			message.time = new Date();
			// Passes false for a first send; the resend dialog passes true for the same message.
			MessageManager.getInstance(this).sendMessage(message, false);
		} else {
			Toaster.getInstance().displayToast("请输入内容", -1);
		}
	}
	
	/**
	 * Builds an outgoing picture message. The path is passed separately to sendMessage, and
	 * content is left unset. An empty path shows a toast instead.
	 */
	private void sendImgMsg(String imagePath) {
		if (!TextUtils.isEmpty(imagePath)) {
			MessageEntity message = new MessageEntity();
			message.avatarUrl = this.friendUserInfo.getAvatar();
			message.userName = this.friendUserInfo.getName();
			message.type = MessageEntity.MessageType.Picture;
			message.receiverId = this.friendUserInfo.getUid();
			message.senderId = loginUid;
			message.loginUid = loginUid;
			message.msgId = (int) (System.currentTimeMillis() + new Random().nextInt(10000));
			message.time = new Date();
			MessageManager.getInstance(this).sendMessage(message, imagePath, false);
		} else {
			Toaster.getInstance().displayToast("没有找到图片", -1);
		}
	}
	
	/**
	 * Scrolls to the last item after 200 ms, giving the list time to lay out rows just added. The
	 * count includes any header or footer rows the ListView holds. The Handler binds to the
	 * calling thread's looper, so this must be called from the UI thread.
	 */
	private void setListViewBottomVisible(){  
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {  
			@Override  
			public void run() {
				((ListView)mRefreshListView.getRefreshableView()).setSelection(((ListView)mRefreshListView.getRefreshableView()).getCount() - 1); 
			}  
		}, 200);
    }   

	/**
	 * Requests an add-friend dialog using the user's company and position and the friend's uid.
	 * Every callback is empty, so the request's result is not reflected on this screen.
	 */
	protected void createAddFriendDialog() {
		CreateDialogUtil.createAddFriendDialog(ChatActivity.this, selfUserInfo.getCompany(), 
				selfUserInfo.getPosition(), friendUserInfo.getUid(), new LoadDataHandler() {
			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
			}
			
			@Override
			public <T> void onRequestStart(Request<T> request) {
			}
			
			@Override
			public <T> void onProgress(Request<T> request, int progress, int sum) {
			}
			
			@Override
			public <T> void onFailure(Request<T> request, int response, String remark) {
			}
		});
	}

	/**
	 * A dialog with a single resend action. The first button resends Txt and Picture messages with
	 * the resend flag set; other message types and other buttons do nothing.
	 */
	private void showResendDialog(final MessageEntity message) {
		BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor("重新发送");
		new BottomTwoBtnDialog(ChatActivity.this, descriptor, new OnTwoBtnClickListener() {
			
			@Override
			public void onTwoBtnClick(com.mibetec.entity.dialog.BottomMultiBtnDescriptor.ClickType clickType) {
				switch (clickType) {
				case ClickOne:
					switch (message.type) {
					case Txt:
						MessageManager.getInstance(ChatActivity.this).sendMessage(message, true);
						break;
					case Picture:
						MessageManager.getInstance(ChatActivity.this).sendMessage(message, true);
						break;
					}
					break;

				default:
					break;
				}
			}
		});
	}
}
