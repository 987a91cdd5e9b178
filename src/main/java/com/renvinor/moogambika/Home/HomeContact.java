/*
 * Declares the home screen's view and presenter pair. The presenter's fetch and watchlist methods
 * start requests, and since every presenter method is void, results come back through the view's
 * callbacks.
 */
package com.renvinor.moogambika.Home;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.BrokerRate;
import com.renvinor.moogambika.models.Commodity;
import com.renvinor.moogambika.models.MemberLiveRes;
import com.renvinor.moogambika.models.RateResponse;

import java.util.ArrayList;
import java.util.List;

public interface HomeContact {
    interface View extends BaseView {

        /**
         * Receives the whole RateResponse that HomePresenter.fetchbrokerinfo gets on a 200 reply.
         */
        void showstoreinfo(RateResponse storeinfo);

        void LiveList(MemberLiveRes mMemberLiveRes);

        void showsubcommodity(List<Commodity> mCommodities);
        void Storelist(ArrayList<BrokerRate> BrokerRates);
    }

    interface Presenter extends BasePresenter {

        void fetchstorelist(String commodityid);

        void fetchsubcommodity(String commodityid);

        void fetchbrokerinfo(String language, Integer brokerid);

        void addtowatchlist(int productid, boolean isremove, int type);

        void fetchliverate(String language);
    }
}
