/*
 * Lists the user's friends, or only authorised ones when IS_AUTH_KEY is set, sorted by pinyin,
 * with a search header and a letter side bar. Tapping an entry either opens that friend's profile
 * or shares the passed CardEntity with it. initLayout reads the back title, order id and auth flag
 * from the intent, initData(Bundle) restores the card, and initData() loads friends into allItems
 * and builds the adapter. Typing in the header calls applyFilter, which filters allItems locally
 * and, outside auth mode, requests matching group chats from the server. Those arrive in onSuccess
 * and are appended only if the keyword is still current.
 */
package com.mibetec.welian.activity.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.adapter.SortWithGroupAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.comparator.PinyinComparator;
import com.mibetec.comparator.PinyinObjectComparator;
import com.mibetec.dao.FriendController;
import com.mibetec.dialog.YesOrNoEditCardDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.welian.util.PinYinUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.ClearEditTextLeftImg;
import com.mibetec.welian.ui.view.SideBar;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.client.ChatApi;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FriendChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestCallback {

    /**
     * Share kinds, each carrying an integer code; fromValue maps a code back to its constant, e.g.
     * fromValue(10) gives PROJECT, and it gives null for a code that no constant carries.
     */
    public enum ShareType {
        ACTIVITY(3), PROJECT(10), WEB(11), DELIVERYPROJECT(13), NAMECARD(14), DEMANDCARD(15), CIRCLE(16);

        private int value;

        ShareType(int value) {
            this.value = value;
        }

        private static final Map<Integer, ShareType> VALUE_MAP = new ConcurrentHashMap<Integer, ShareType>();

        public static ShareType fromValue(int value) {
            return VALUE_MAP.get(value);
        }

        public int getValue() {
            return value;
        }

        static {
            // Runs once when the enum class initialises, after every constant exists, so fromValue
            // can resolve every constant from its first use.
            for (ShareType entry : ShareType.values()) {
                VALUE_MAP.put(entry.value, entry);
            }
        }
    }

    public static final String DATA_TAG_KEY = "DATA_TAG";
    public static final String BACK_TITLE_KEY = "backTitle";
    public static final String IS_AUTH_KEY = "EXTRA_ISAUTH";

    static final String TAG = FriendChooseActivity.class.getSimpleName(); // Activity Tag Key

    /**
     * onSuccess compares each group-chat reply against this value, so replies for an older query
     * are dropped.
     */
    String keyword = ""; // 搜索关键字

    private TextView dialogText;
    private SideBar sideBar;
    private TopTitleRightImgView topTitle;
    SortWithGroupAdapter adapter;
    /**
     * Full friend list loaded in initData(); applyFilter builds its filtered list from it.
     */
    private List<Object> allItems = new ArrayList<>(); // 所有Item
    /**
     * When null, tapping a friend opens their profile instead of sharing; it is restored from the
     * saved state or the intent extras.
     */
    CardEntity card; // 分享的卡片
    private String savedTitle; // 保存标题
    ClearEditTextLeftImg searchEdit;
    private String backTitle;
    ListView listView;
    Conversation.ConversationType conversationType;
    /**
     * Set by forwardItem or forwardToConversation for the entry being shared: a friend gives its
     * uid with the PRIVATE type, and a group chat gives its groupchatid with the GROUP type.
     */
    int targetId = 0; // 目标Id
    int orderId = 0; // 订单ID
    boolean isAuth = false; // 是否授权
    YesOrNoEditCardDialog shareDialog;
    YesOrNoDialog yesNoDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recommand);
        // The back title is shown in the top bar; order_id defaults to 0 and the auth flag to
        // false. The auth flag decides which friends load, the title, the search hint and whether
        // group chats are searched.
        Bundle bundles = getIntent().getExtras();
        backTitle = bundles.getString(BACK_TITLE_KEY);
        orderId = getIntent().getExtras().getInt("order_id",0);
        isAuth = getIntent().getExtras().getBoolean(IS_AUTH_KEY,false);
    }

    @Override
    protected void initViews() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        topTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A saved state takes priority over the intent, so the card and title survive recreation;
        // onSaveInstanceState writes them under the same keys.
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) { // 还原数据
            savedTitle = bundle.getString(BACK_TITLE_KEY);
            card = (CardEntity) bundle.getSerializable(DATA_TAG_KEY);
        }
    }

    @Override
    protected void initData() {
        initTopTitle();
        sideBar.setTextView(dialogText); // 添加索引栏标识显示
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this)); // 设置索引触摸监听

        // Both queries are keyed by the current user id; a null result leaves allItems empty and
        // the list shows only the search header.
        List<FriendEntity> items;
        if (isAuth) {
            items = FriendController.queryAllAuth(MyApplication.getInstance().getUserId());
        } else {
            items = FriendController.queryAll(MyApplication.getInstance().getUserId());
        }
        if (items != null) {
            Collections.sort(items, new PinyinComparator()); // 按索引排序

            allItems.addAll(items);
        }
        // The search header becomes the list's first row, which is why onItemClick ignores
        // position 0.
        initSearchHeader(); // 初始化搜索头部
        adapter = new SortWithGroupAdapter(this, allItems); // 好友adapter
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initTopTitle() {
        // The title reads "choose authorised friend" in auth mode and "choose friend" otherwise,
        // with no right image.
        TopTitleRightImgDescriptor topTitleDescriptor = new TopTitleRightImgDescriptor(backTitle,
                isAuth ? getString(R.string.choose_auth_friend) : getString(R.string.choose_friend),
                0, false);
        topTitle.bind(topTitleDescriptor, new TopTitleRightImgListener(this));
        topTitle.refresh();
    }

    /**
     * 根据关键字过滤好友
     */
    void applyFilter(String query) {
        // Stored first, so that a group-chat reply arriving later is matched against the newest
        // query.
        keyword = query;

        if (adapter != null) {
            adapter.setKeyword(query);
        }

        List<Object> filterList = new ArrayList<>();
        // An empty query shows every friend; the list passed on is allItems itself, so the sort
        // below reorders allItems in place.
        if (TextUtils.isEmpty(query)) {
            filterList = allItems;
        } else {
            filterList.clear();
            for (Object item : allItems) {
                if (item instanceof FriendEntity) {
                    String name = ((FriendEntity) item).getName();
                    // A friend matches if the query occurs anywhere in the name or if the name's
                    // pinyin starts with it, e.g. query "三" matches "张三" through indexOf; only
                    // FriendEntity items are checked.
                    if (name.indexOf(query.toString()) != -1 || PinYinUtil.getPinYin(name).startsWith(query.toString())) {
                        filterList.add(item);
                    }
                }
            }
            // Group chats are searched only outside auth mode, and they are not part of this pass;
            // onSuccess appends them when the reply comes back.
            if (!isAuth) {
                searchGroupChats(query);
            }
        }

        // PinyinObjectComparator takes plain Objects, so the list can hold friends and, later,
        // group chats.
        Collections.sort(filterList, new PinyinObjectComparator());

        adapter.updateListView(filterList);
        if (searchEdit != null) {
            searchEdit.notifyDataSetChanged();
        }
    }

    private void searchGroupChats(String query) {
        // The reply returns through this activity's RequestCallback methods. onSuccess accepts it
        // only if the request's keyword parameter equals the current keyword.
        ApiRequest<GroupChatEntity> request = ApiRequests.groupList(query, 1, 3000);
        RequestManager.getInstance().send("/groupchat/grouplist", this, request, true);
    }

    private void initSearchHeader() {
        searchEdit = (ClearEditTextLeftImg) LayoutInflater.from(this).inflate(R.layout.include_edit_btn, null);
        // The hint asks for an investor name in auth mode, where no group chats are searched, and
        // for a name or group name otherwise.
        ClearEditDescriptor clearEditDescriptor = new ClearEditDescriptor(isAuth ? "投资人姓名" : "姓名/群名称", "搜索");
        searchEdit.initData(clearEditDescriptor, new SearchListener(this));
        searchEdit.notifyDataSetChanged();
        searchEdit.setBtnGone();
        listView.addHeaderView(searchEdit);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the search header row, so only real entries are handled; getItem goes
        // through the list's own adapter, which counts the header.
        if (position > 0) {
            Object object = parent.getAdapter().getItem(position);
            if (object != null) {
                if (card == null) { // 进入个人资料
                    switch (parent.getId()) {
                        case R.id.list:
                            if (object instanceof FriendEntity) {
                                Navigator.openUserProfile(this, ((FriendEntity) object).getUid(), getString(R.string.choose_friend), false);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (!card.isPic) { // 分享名片
                    // 16 is the value ShareType.CIRCLE carries, so a circle card gets an
                    // invitation title and every other card gets none.
                    String title = 16 == card.getType() ? "邀请你加入圈子" : "";
                    shareDialog = new YesOrNoEditCardDialog(
                            this, card, getString(R.string.share_welian_friend_dialog_input_hint), title, new ShareDialogListener(this, object), false);
                    shareDialog.show();
                } else { // 分享图片
                    // A picture is shared with a friend or a group chat named by its entry; if
                    // neither gives a non-empty name, no dialog is shown.
                    String name = "";
                    if (object instanceof FriendEntity) {
                        FriendEntity friendEntity = (FriendEntity) object;
                        if (friendEntity != null) {
                            name = friendEntity.getName();
                        }
                    }
                    if (object instanceof  GroupChatEntity) {
                        GroupChatEntity groupChatEntity = (GroupChatEntity) object;
                        if (groupChatEntity != null) {
                            name = groupChatEntity.name;
                        }
                    }
                    if (!StringUtils.isEmpty(name)) {
                        yesNoDialog = new YesOrNoDialog(this, new YesOrNoDialogEntity("确定把图片分享给" + name +"?", "", "取消", "确定"), new ConfirmListener(this,object));
                        yesNoDialog.show();
                    }
                }
            }
        }
    }

    /**
     * 分享给指定项
     */
    void forwardItem(Object item, String content) {
        // In auth mode the card is sent through the project-investor forward call with the card
        // id, the friend's uid and orderId, and progress stays visible until ForwardCallback
        // answers; otherwise the card goes to a chat conversation.
        if (isAuth) {
            IGetProjectInfoModel projectInfoModel = new GetProjectInfoModelImpl();
            showProgress();
            if (item instanceof FriendEntity) {
                targetId = ((FriendEntity) item).getUid();
                conversationType = Conversation.ConversationType.PRIVATE;
            }
            projectInfoModel.projectInvestorForward(content, card.getCid()
                    , targetId
                    , orderId
                    , new ForwardCallback(this));
        } else {
            forwardToConversation(item, content);
        }
    }

    private void forwardToConversation(Object item, String content) {
        // 获取RongCloud的 TargetId
        if (item instanceof FriendEntity) {
            targetId = ((FriendEntity) item).getUid();
            conversationType = Conversation.ConversationType.PRIVATE;
        } else if (item instanceof GroupChatEntity) {
            targetId = ((GroupChatEntity) item).groupchatid;
            conversationType = Conversation.ConversationType.GROUP;
        }

        // The typed content is posted to the UI thread only after targetId and conversationType
        // are set for this item.
        runOnUiThread(new ShowTextRunnable(this, content));

        // Guarded in case RongIM or its client is not available; the target id is passed as a
        // string, e.g. uid 123 becomes "123".
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(conversationType, targetId + "", null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that initData(Bundle) reads back.
        outState.putString(BACK_TITLE_KEY, savedTitle);
        outState.putSerializable(DATA_TAG_KEY, card);
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object data) {
        if (request != null) {
            switch (ChatApi.ChatSupportedType.getSupportedTypeByType(request.getType())) {
                case GROUPCHAT_LIST:
                    // Only a non-null reply whose keyword parameter is a String equal to the
                    // current keyword is used, so a slow reply for an earlier query cannot add
                    // stale groups.
                    if (data != null && request.getParams() != null
                            && request.getParams().containsKey("keyword")
                            && request.getParams().get("keyword") != null
                            && request.getParams().get("keyword") instanceof String
                            && ((String) request.getParams().get("keyword")).equals(keyword)) {
                        List<GroupChatEntity> groupList = (List<GroupChatEntity>) data;
                        if (groupList != null && groupList.size() != 0) {
                            // Groups are appended after the entries the adapter currently shows,
                            // and the list is handed back to it; a null or empty reply changes
                            // nothing.
                            List<Object> newResults = adapter.getList();
                            newResults.addAll(groupList);
                            adapter.updateListView(newResults);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Failures are ignored, so a failed group search leaves only the local friend matches.
     */
    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity entity) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
