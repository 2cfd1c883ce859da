/*
 * Presents a group chat's info screen: it loads the group record from the local DAO or the
 * network, renders it into the IGroupInfoView, and routes taps on the avatar, name, members,
 * activity and leave/join button according to the record's role, status and userstatus. Callers
 * must pass the id through getGroupId and call initModel before any load, upload or RongIM query,
 * because those calls read both. The shared groupChatEntity is replaced by each network load and
 * changed in place by the name, logo, logout and join updates, each of which re-renders the
 * affected views. The pin-to-top and notification switches are read from and written to the RongIM
 * client, and isTopChecked and isNewMessageRemindChecked hold the last state seen. A new logo goes
 * from the compress task to the single-file upload, then to the group revise request, and ends
 * with an EventBus post and a RongIM cache refresh.
 */
package com.mibetec.entity.presenter.ui.chat.impl;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mibetec.dao.GroupChatControllerDao;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.GroupChatChangedEventBusEntity;
import com.mibetec.entity.iview.ui.chat.IGroupInfoView;
import com.mibetec.entity.model.IGroupChatModel;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.entity.model.impl.GroupChatModelImpl;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IGroupInfoPresenter;
import com.mibetec.utility.ImageUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;
import com.braberia.manager.ChatManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.FileNotFoundException;

public class GroupInfoPresenter extends BasePresenter<IGroupInfoView> implements IGroupInfoPresenter {

    /**
     * Current group record. It stays null until a DB or network load succeeds, which is why most
     * click handlers toast "获取群信息失败，请重试" and return when it is missing.
     */
    GroupChatEntity groupChatEntity;

    private IGroupChatModel iGroupChatModel;

    private IUploadPictureModel iUploadPictureModel;

    /**
     * Set only through getGroupId. It is used for the DAO and network lookups and, as a decimal
     * string, as the RongIM group conversation target id.
     */
    int groupId;

    /**
     * Last known pin-to-top state. changeTopState sends its negation, so it has to match the real
     * RongIM state before a toggle.
     */
    boolean isTopChecked;

    /**
     * Last known notification setting: true stands for NOTIFY and false for DO_NOT_DISTURB.
     */
    boolean isNewMessageRemindChecked;


    public GroupInfoPresenter(IGroupInfoView iGroupInfoView) {
        super(iGroupInfoView);
    }

    @Override
    public void initModel() {
        // The models are created here rather than in the constructor, so getGroupInfoFromNet and
        // the upload chain fail on a null model if initModel has not run.
        iGroupChatModel = new GroupChatModelImpl();
        iUploadPictureModel = new UploadPictureModelImpl();
    }

    @Override
    public void getGroupInfoFromDB() {
        // A row found locally is treated as a joined group by forcing userstatus to 1 before
        // rendering. When no row exists, nothing is rendered and no message is shown.
        groupChatEntity = GroupChatControllerDao.getEntityByGroupId(groupId);
        if(groupChatEntity != null){
            groupChatEntity.userstatus = 1;
            initPage();
        }
    }

    @Override
    public void getGroupInfoFromNet() {
        mView.showProgress();
        iGroupChatModel.getGroupInfoByGroupChatIdRequest(groupId, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                // A result that is not a GroupChatEntity is dropped: the progress is already
                // hidden, nothing is rendered and no error is shown.
                if(object != null && object instanceof GroupChatEntity){
                    groupChatEntity = (GroupChatEntity)object;
                    initPage();

                    //刷新融云
                    String logoStr = "";
                    // An empty logo or name becomes "", so the Group handed to RongIM carries the
                    // full logo URL or an empty string, never null.
                    if(!TextUtils.isEmpty(groupChatEntity.logo)){
                        logoStr = ImageUrlHelper.getFullUrl(groupChatEntity.logo);
                    }

                    String groupNameStr = "";
                    if(!TextUtils.isEmpty(groupChatEntity.name)){
                        groupNameStr = groupChatEntity.name;
                    }

                    // The RongIM cache refresh is skipped when RongIM.getInstance() returns null.
                    // The page itself has already been rendered by initPage.
                    if(RongIM.getInstance() != null) {
                        RongIM.getInstance().refreshGroupInfoCache(new Group(String.valueOf(groupChatEntity.groupchatid), groupNameStr, Uri.parse(logoStr)));
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponse) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorResponse, "请求失败");
            }
        });
    }

    /**
     * Renders every field of groupChatEntity, so the record must be non-null before this is
     * called. For example, a joined record with role 2 and membercount 12 shows the extra layout,
     * the button "退出并解散群聊" in the logout colour, and "群成员(12)".
     */
    final void initPage(){
        mView.showGroupAvatar(ImageUrlHelper.getAvatarUrl(groupChatEntity.logo));

        mView.showGroupName(groupChatEntity.name);

        mView.showGroupNumber(groupChatEntity.number);

        // Only roles 2 and 3 get the name arrow. These are the same roles that
        // clickGroupNameLayout and clickGroupAvatarLayout allow to edit.
        mView.showGroupNameArrowByRole(groupChatEntity.role == 2 || groupChatEntity.role == 3);

        mView.initTopTitleView(groupChatEntity.name);

        // A type 2 group is tied to an activity. Its relationname is shown here, and its
        // relationid is what clickActivityPageLayout opens.
        if(groupChatEntity.type == 2){
            mView.showActivityPageLayout();

            mView.showActivityName(groupChatEntity.relationname);
        }else {
            mView.hideActivityPageLayout();
        }

        // The dissolved check comes before the membership check, so a dissolved group shows
        // "群聊已解散" even when userstatus is 1. clickLogoutOrJoinLayout follows the same order and
        // closes the page.
        if(2 == groupChatEntity.status){//群已解散
            mView.showLogoutOrJoinBtnText("群聊已解散");
            mView.showLogoutOrJoinBtnTextColor(R.color.logout);
            mView.hideExtraLayoutWhenNoJoined();
            return;
        }

        // Any userstatus other than 1 counts as not joined, including the 2 set by
        // logoutGroupRequest, and the button switches to the blue join text.
        if(1 != groupChatEntity.userstatus){
            mView.showLogoutOrJoinBtnText("加入群聊");
            mView.showLogoutOrJoinBtnTextColor(R.color.color_04a6e9);
            mView.hideExtraLayoutWhenNoJoined();
        }else {
            mView.showExtraLayoutWhenJoined();
            // Role 2 is the only role offered "退出并解散群聊". Every other role, including 3, gets a
            // plain "退出群聊".
            switch (groupChatEntity.role){
                case 2:
                    mView.showLogoutOrJoinBtnText("退出并解散群聊");
                    mView.showLogoutOrJoinBtnTextColor(R.color.logout);
                    break;
                default:
                    mView.showLogoutOrJoinBtnText("退出群聊");
                    mView.showLogoutOrJoinBtnTextColor(R.color.logout);
                    break;
            }

            mView.showGroupMemberCount("群成员("+groupChatEntity.membercount+")");
            mView.showGroupMemberAvatar(groupChatEntity.memberlogos);
        }
    }

    @Override
    public void getGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void clickGroupAvatarLayout() {
        if(groupChatEntity == null){
            mView.showToast("获取群信息失败，请重试");
            return;
        }

        // Taps from roles other than 2 and 3 are ignored without any message.
        if(groupChatEntity.role == 2 || groupChatEntity.role == 3){
            mView.showChoosePictureDialog();
        }
    }

    @Override
    public void clickGroupAvatarImg() {
        if(groupChatEntity == null){
            mView.showToast("获取群信息失败，请重试");
            return;
        }

        mView.jumpToBigHeadPage(groupChatEntity.logo);
    }

    @Override
    public void clickGroupNameLayout() {
        if(groupChatEntity == null){
            mView.showToast("获取群信息失败，请重试");
            return;
        }

        if(groupChatEntity.role == 2 || groupChatEntity.role == 3){
            mView.jumpToReviseGroupNamePage(groupChatEntity.name, groupChatEntity.groupchatid);
        }
    }

    @Override
    public void clickActivityPageLayout() {
        if(groupChatEntity == null){
            mView.showToast("获取群信息失败，请重试");
            return;
        }

        mView.jumpToActivityDetailPage(groupChatEntity.relationid);
    }

    @Override
    public void initNewMessageRemindState() {
        // When the RongIM client is unavailable, the whole query is skipped and the switch keeps
        // its default unchecked state.
        if(RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                    String.valueOf(groupId), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            if (conversationNotificationStatus != null) {
                                // Every status other than DO_NOT_DISTURB counts as reminders on. A
                                // null status leaves both the flag and the switch unchanged.
                                isNewMessageRemindChecked = conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                                mView.setNewMessageRemindSwitchBtn(isNewMessageRemindChecked);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            // A failed read falls back to showing reminders as on.
                            isNewMessageRemindChecked = true;
                            mView.setNewMessageRemindSwitchBtn(isNewMessageRemindChecked);
                        }
                    });
        }
    }

    @Override
    public void initTopState() {
        // Reads the conversation's isTop flag. A null conversation leaves the switch untouched,
        // and an error falls back to not pinned.
        if(RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null)
            RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.GROUP, String.valueOf(groupId), new RongIMClient.ResultCallback<Conversation>() {

                @Override
                public void onSuccess(Conversation conversation) {
                    if(conversation != null) {
                        isTopChecked = conversation.isTop();
                        mView.setTopSwitchBtn(isTopChecked);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    isTopChecked = false;
                    mView.setTopSwitchBtn(isTopChecked);
                }
            });
    }

    @Override
    public void changeNewMessageRemindState() {
        // checked is the state being requested. For example, when reminders are currently on,
        // checked is false and DO_NOT_DISTURB is sent.
        boolean checked = !isNewMessageRemindChecked;

        Conversation.ConversationNotificationStatus status = checked?Conversation.ConversationNotificationStatus.NOTIFY:Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        mView.showProgress();
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                    String.valueOf(groupId), status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            mView.hideProgress();
                            // The flag follows the status reported back in onSuccess, not the
                            // status that was requested. Any value other than NOTIFY or
                            // DO_NOT_DISTURB leaves the flag unchanged, although the switch is
                            // still re-set from it.
                            switch (conversationNotificationStatus){
                                case NOTIFY:
                                    isNewMessageRemindChecked = true;
                                    break;
                                case DO_NOT_DISTURB:
                                    isNewMessageRemindChecked = false;
                                    break;
                            }

                            mView.setNewMessageRemindSwitchBtn(isNewMessageRemindChecked);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            mView.hideProgress();
                            mView.showToast("设置失败");
                        }
                    });
        } else {
            // A missing client is reported like a failed call, so the progress shown earlier is
            // hidden on every path.
            mView.hideProgress();
            mView.showToast("设置失败");
        }
    }

    @Override
    public void changeTopState() {
        mView.showProgress();
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            // The request sends !isTopChecked, and the local flag is flipped only once onSuccess
            // arrives. An error leaves both the flag and the switch as they were.
            RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.GROUP,
                    String.valueOf(groupId), !isTopChecked, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean success) {
                            mView.hideProgress();
                            isTopChecked = !isTopChecked;
                            mView.setTopSwitchBtn(isTopChecked);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            mView.hideProgress();
                            mView.showToast("设置失败");
                        }
                    });
        } else {
            mView.hideProgress();
            mView.showToast("设置失败");
        }
    }

    @Override
    public void clickGroupMemberLayout() {
        if(groupChatEntity == null){
            mView.showToast("获取群信息失败，请重试");
            return;
        }

        mView.jumpToGroupMemberPage(groupChatEntity.groupchatid, groupChatEntity.role);
    }

    @Override
    public void clickLogoutOrJoinLayout() {
        if(groupChatEntity == null){
            mView.showToast("获取群信息失败，请重试");
            return;
        }
        // A dissolved group wins over every other state. The button then only closes the page,
        // matching the "群聊已解散" text set in initPage.
        if(2 == groupChatEntity.status){
            mView.close();
            return;
        }

        // For a non-member, the group number is handed back to the view through getGroupState
        // instead of sending a join request from here.
        if(1 != groupChatEntity.userstatus){
            mView.getGroupState(groupChatEntity.number);
            return;
        }

        // Only confirmation dialogs are shown here. The network calls are in logoutGroupRequest
        // and deleteGroupRequest.
        switch (groupChatEntity.role){
            case 2:
                mView.showSubmitDeleteGroupDialog();
                break;
            default:
                mView.showSubmitLogoutDialog();
                break;
        }
    }

    @Override
    public void uploadGroupLogoToSever(String url) {
        if(groupChatEntity == null){
            mView.showToast("获取群信息失败，请重试");
            return;
        }

        // No request is sent when isActivityLive reports false, and the record check above already
        // returned.
        if(!mView.isActivityLive()) return;

        mView.showProgress();
        // The request passes groupId, the new url, a null second value and 1. Only the logo field
        // of the response is copied into the existing record, and its other fields are kept.
        iGroupChatModel.createOrReviseGroupChatRequest(groupId, url, null, 1, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                if(object != null && object instanceof GroupChatEntity){
                    GroupChatEntity groupEntity = (GroupChatEntity)object;
                    groupChatEntity.logo = groupEntity.logo;
                    mView.showToast(R.string.upload_success);
                    // The avatar is re-shown from a 100 by 100 resized URL, while initPage uses
                    // getAvatarUrl.
                    mView.showGroupAvatar(ImageUrlHelper.getResizedUrl(groupChatEntity.logo, 100, 100));
                    // The changed record itself is posted with type Reivse, so subscribers receive
                    // the same object this presenter keeps changing.
                    EventBus.getDefault().post(new GroupChatChangedEventBusEntity(groupChatEntity, GroupChatChangedEventBusEntity.GroupChatChangeType.Reivse));

                    //刷新融云
                    String logoStr = "";
                    if(!TextUtils.isEmpty(groupChatEntity.logo)){
                        logoStr = ImageUrlHelper.getFullUrl(groupChatEntity.logo);
                    }

                    String groupNameStr = "";
                    if(!TextUtils.isEmpty(groupChatEntity.name)){
                        groupNameStr = groupChatEntity.name;
                    }

                    if(RongIM.getInstance() != null) {
                        RongIM.getInstance().refreshGroupInfoCache(new Group(String.valueOf(groupChatEntity.groupchatid), groupNameStr, Uri.parse(logoStr)));
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponse) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorResponse, R.string.upload_failed);
            }
        });
    }

    @Override
    public void uploadGroupLogoToALiYun(String picturePath) {
        // Entry point for a new logo. Compression runs off the main thread, and the result then
        // passes through the file upload and uploadGroupLogoToSever.
        new CompressPictureTask().execute(picturePath);
    }

    @Override
    public void logoutGroupRequest() {
        mView.showProgress();
        // Reads groupChatEntity.groupchatid, so a record must be loaded first. On success,
        // userstatus 2 and role 1 make initPage turn the button into join while the page stays
        // open, and a Delete event is posted and the Rong conversation removed.
        iGroupChatModel.logoutGroupRequest(groupChatEntity.groupchatid, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                groupChatEntity.userstatus = 2;
                groupChatEntity.role = 1;
                initPage();
                EventBus.getDefault().post(new GroupChatChangedEventBusEntity(groupChatEntity, GroupChatChangedEventBusEntity.GroupChatChangeType.Delete));

                //删除与群的会话
                ChatManager.removeConversation(String.valueOf(groupId));
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponse) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorResponse, R.string.request_failed);
            }
        });
    }

    @Override
    public void deleteGroupRequest() {
        mView.showProgress();
        // Sends groupId to the same logoutGroupRequest call. On success it posts a Delete event,
        // removes the conversation and closes the page instead of re-rendering it.
        iGroupChatModel.logoutGroupRequest(groupId, new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                EventBus.getDefault().post(new GroupChatChangedEventBusEntity(groupChatEntity, GroupChatChangedEventBusEntity.GroupChatChangeType.Delete));

                //删除与群的会话
                ChatManager.removeConversation(String.valueOf(groupId));

                mView.close();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponse) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorResponse, R.string.request_failed);
            }
        });
    }

    @Override
    public void reviseGroupName(String reviseName) {
        // Only local state is changed here, with no network call. The title and name views are
        // updated even when no record is loaded.
        if(groupChatEntity != null){
            groupChatEntity.name = reviseName;
        }
        mView.initTopTitleView(reviseName);
        mView.showGroupName(reviseName);
    }

    @Override
    public void longClickGroupNumber() {
        if(groupChatEntity == null){
            mView.showToast("获取群信息失败，请重试");
            return;
        }
        mView.showCopyGroupNumberPopup(groupChatEntity.number);
    }

    @Override
    public void joinGroupSuccess() {
        // Marks the user as a role 1 member, re-renders the page and re-reads both switches from
        // RongIM. Nothing happens while no record is loaded.
        if(groupChatEntity != null){
            groupChatEntity.userstatus = 1;
            groupChatEntity.role = 1;
            initPage();
            initNewMessageRemindState();
            initTopState();
        }
    }

    /**
     * First step of the logo chain, owned by the presenter. onPreExecute and onPostExecute run on
     * the main thread and may touch mView, while doInBackground uses a Handler to reach it.
     */
    class CompressPictureTask extends AsyncTask<String, Void, String>{

        private String picturePath;

        /**
         * The constructor is private, but the enclosing presenter can still call it because the
         * task is nested inside it.
         */
        private CompressPictureTask() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first path passed to execute is used.
            picturePath = params[0];
            String compressPath = null;
            try {
                // The path returned by ImageUtils.compressImage is the one uploaded. If the file
                // is not found, compressPath stays null, which onPostExecute treats as "do not
                // upload".
                compressPath = ImageUtils.compressImage(picturePath);
            } catch (FileNotFoundException e) {
                // A toast needs the main thread; this step runs on a worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showToast("文件不存在，请检查！");
                    }
                });
                e.printStackTrace();
            }
            return compressPath;
        }

        @Override
        protected void onPostExecute(String compressPath) {
            super.onPostExecute(compressPath);
            mView.hideProgress();
            // A null, empty or whitespace-only path ends the task after the progress is hidden. No
            // upload is attempted and no further message is shown.
            if(compressPath != null && !TextUtils.isEmpty(compressPath.trim())){
                // The record is checked here because uploadGroupLogoToSever needs it. Checking
                // before the upload avoids sending a file that could not be applied.
                if(groupChatEntity == null){
                    mView.showToast("获取群信息失败，请重试");
                    return;
                }
                mView.showProgress();
                iUploadPictureModel.uploadSingleFile(compressPath, new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        mView.hideProgress();
                        // Only a String result, taken as the uploaded file's url, moves on to
                        // uploadGroupLogoToSever. Any other result is dropped silently.
                        if(object != null && object instanceof String){
                            String url = (String)object;
                            uploadGroupLogoToSever(url);
                        }
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity errorResponse) {
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(errorResponse, R.string.upload_failed);
                    }
                });
            }
        }
    }
}
