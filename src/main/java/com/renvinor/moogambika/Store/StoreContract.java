package com.renvinor.moogambika.Store;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.BrokerRate;
import com.renvinor.moogambika.models.RateResponse;
import com.renvinor.moogambika.models.ads;

import java.util.ArrayList;

/**
 * Contract between the broker rates screen and its presenter.
 */
public interface StoreContract {
    interface View extends BaseView {

        /**
         * Fed by both the rate list and the bookmarked rates; a failed request gives null as
         * rateResponse.
         */
        void Storelist(ArrayList<BrokerRate> storelist, ArrayList<ads> adList, RateResponse rateResponse);

        void showstoreinfo(RateResponse rateResponse);

        void showwatchlistsuccess(Apiresponse apiResponse);
    }

    /**
     * Each method only starts an asynchronous request and returns at once.
     */
    interface Presenter extends BasePresenter {

        void fetchstorelist(String parentcommodity, String subcommodity);

        void fetchbookamrkrates();

        void fetchbrokerinfo(String commodityid, Integer brokerid);

        void addtowatchlist(int productid, boolean isremove, int type);
    }
}
