/*
 * Pages a list of delivery orders from the model, filtered by a request type and a delivery status
 * that the view sets, and reports each page back to the view. refreshRequest asks for page 1 and
 * loadMoreRequest asks for the page after the last one that loaded, both 30 at a time. On a
 * successful typed response the result is first posted on the default EventBus so other
 * subscribers can update their counters, then handed to the view. hasData records whether another
 * page may exist. setListRequest relies on initModel having created the model first.
 */
package com.mibetec.welian.activity.me.delivery;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.InvestorGetDeliveryEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.InvestorGetDeliveryDataResultEntity;
import com.mibetec.entity.model.IInvestorOpreateModel;
import com.mibetec.entity.model.impl.InvestorOpreateModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.solrebex.utilities.LogUtil;
import de.greenrobot.event.EventBus;

//递送列表相关操作类
public class ProjectListOfInvestorGetPresenter extends BasePresenter<IProjectListOfInvestorGetView> implements IProjectListOfInvestorGetPresenter {
    //投递状态: 0:待反馈; 1,不感兴趣;2已约谈；;-1 显示所有
    public static final int STATUS_UNHANDLE = 0;
    /**
     * Only these four status values get a label in the switches below; any other value gives an
     * empty label.
     */
    public static final int STATUS_UNINTERESTING = 1;
    public static final int STATUS_HASTALK = 2;
    public static final int STATUS_ALL = -1;
    /**
     * Request types, passed to the model as its type argument.
     */
    public static final int GET_STARTUP_DELIVERY_TYPE = 0;
    public static final int GET_INVESTOR_TRANSMIT = 1;
    public static final int GET_WELIAN_RECOMMEND = 2;

    private IInvestorOpreateModel iInvestorGetDeliveryModel;
    /**
     * Starts true so that load-more is allowed before any response; set false once a page returns
     * fewer than 30 orders, and left unchanged when orders is null.
     */
    private boolean hasData = true;
    /**
     * One-based number of the last page that loaded; it changes only on a successful typed
     * response.
     */
    private int page = 1;
    /**
     * Type and status stay at 0 and -1 until initRequestType or changeRequestType sets them.
     */
    private int type = 0;
    private int status = -1;

    public ProjectListOfInvestorGetPresenter(IProjectListOfInvestorGetView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iInvestorGetDeliveryModel = new InvestorOpreateModelImpl();
    }

    @Override
    public void getCacheData() {

    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                if(obj != null && (obj instanceof InvestorGetDeliveryDataResultEntity)){
                    // Paging resets only on success, so a failed refresh keeps the earlier page
                    // count.
                    page = 1;
                    InvestorGetDeliveryDataResultEntity entity = (InvestorGetDeliveryDataResultEntity) obj;
                    EventBus.getDefault().post(entity);
                    if(entity.orders != null){
                        // A full page of 30 means more may follow; for example 30 orders keeps
                        // hasData true, while 12 sets it false.
                        if(entity.orders.size() < 30){
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                    }
                    mView.refreshComplete(entity.orders);
                    String status_str = "";
                    // Builds the label for the current status filter, for example 2 gives "已约谈".
                    switch (status){
                        case STATUS_ALL:
                            status_str = "全部";
                            break;
                        case STATUS_UNHANDLE:
                            status_str = "待反馈";
                            break;
                        case STATUS_UNINTERESTING:
                            status_str = "不感兴趣";
                            break;
                        case STATUS_HASTALK:
                            status_str = "已约谈";
                            break;
                    }
                    mView.updateBottomBtnText(status_str);
                    LogUtil.setLogWithE("ProjectListOfInvestorGetPresenter" + type, System.currentTimeMillis() + "");
                    return;
                }
                // A null response or one of another type is treated like a failure: the view gets
                // null.
                mView.refreshComplete(null);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {
                mView.refreshComplete(null);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // If page is 3, this asks for page 4; a failed request leaves page at 3, so the next
        // load-more retries page 4.
        setListRequest(page + 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                if(obj != null && (obj instanceof InvestorGetDeliveryDataResultEntity)){
                    page++;
                    InvestorGetDeliveryDataResultEntity entity = (InvestorGetDeliveryDataResultEntity) obj;
                    EventBus.getDefault().post(entity);
                    if(entity.orders != null){
                        if(entity.orders.size() < 30){
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                    }
                    mView.loadMoreComplete(entity.orders);
                    return;
                }
                mView.loadMoreComplete(null);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {
                mView.loadMoreComplete(null);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    @Override
    public void clickListItem(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's own adapter at the clicked position, and only a
        // non-null entity leads to navigation.
        InvestorGetDeliveryEntity entity = (InvestorGetDeliveryEntity) parent.getAdapter().getItem(position);
        if(entity != null)
            mView.jumpToNextPageWhenClickListItem(entity);
    }

    @Override
    public void changeRequestType(int type, int status) {
        // setListRequest reads these fields on every call, so the view's refresh runs the next
        // request with the new filter.
        this.type = type;
        this.status = status;
        mView.refresh();
    }

    @Override
    public void initRequestType(int type, int status) {
        // Sets the filter and the label only; no request is made until the view refreshes.
        this.type = type;
        this.status = status;
        String status_str = "";
        switch (status){
            case STATUS_ALL:
                status_str = "全部";
                break;
            case STATUS_UNHANDLE:
                status_str = "待反馈";
                break;
            case STATUS_UNINTERESTING:
                status_str = "不感兴趣";
                break;
            case STATUS_HASTALK:
                status_str = "已约谈";
                break;
        }
        mView.updateBottomBtnText(status_str);
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Type and status are read at call time, not captured when the callback is made.
     */
    public void setListRequest(int page,int limit,OnNetResponseCallback onNetResponseListener){
        iInvestorGetDeliveryModel.investGetDeliveryFromNet(type, status, page, limit, onNetResponseListener);
    }
}
