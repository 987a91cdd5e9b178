/*
 * Declares the live-price screen's view and presenter pair. Each presenter request is answered
 * asynchronously through one of the view callbacks, with results passed in rather than returned.
 */
package com.renvinor.moogambika.Live;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.LiveDetailResponse;
import com.renvinor.moogambika.models.LivePriceHistory;
import com.renvinor.moogambika.models.ProductResponse;

import java.util.ArrayList;

public interface LiveContact {
    interface View extends BaseView {

        void showlivedatedetail(LivePriceHistory pricehistory);

        void showlivedetail(LiveDetailResponse livedetailresponse);

        void LiveList(ProductResponse Results);

        void showwatchlistsuccess(Apiresponse apiresponse);

        void showpricebyduration(ArrayList<LivePriceHistory> livepricehistory);
    }

    interface Presenter extends BasePresenter {

        void fetchpricebyduration(int duration, String product_id);

        /**
         * Both this and fetchlivebookmarks answer through LiveList, and in LivePresenter starting
         * one cancels the other's pending request.
         */
        void fetchlivelist(int offset_id, String commodities, String subcommodities, String master_commodity);

        void fetchlivebookmarks();

        void addtowatchlist(int productid, boolean isremove, int type);

        void fetchlivedetails(int offset_id, String product_id);

        /**
         * pricedate is a long, sent to the server unchanged.
         */
        void fetchlivedetailsdate(long pricedate, String product_id);

    }
}
