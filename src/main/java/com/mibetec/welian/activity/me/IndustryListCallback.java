/*
 * Takes the industry list from a finished request, makes it the only content of the local store,
 * and hands the same list to the picker grid.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.dao.InvestFieldDao;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import java.util.List;

/**
 * The server's industries replace the stored ones and the grid of the field picker.
 */
class IndustryListCallback implements LoadDataHandler {
    private final ChooseInvestFieldActivity activity;

    IndustryListCallback(ChooseInvestFieldActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        // A null result leaves both the store and the grid as they were.
        if (result != null) {
            List<InvestFieldEntity> industries = (List<InvestFieldEntity>) result;
            // Clearing first means the store ends up holding exactly this list, with no rows left
            // over from an earlier fetch.
            InvestFieldDao.deleteAll();
            InvestFieldDao.addList(industries);
            activity.applyIndustries(industries);
        }
    }
}
