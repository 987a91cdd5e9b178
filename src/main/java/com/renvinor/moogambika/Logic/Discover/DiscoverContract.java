/*
 * Pairs a view and a presenter for the discover screen: the presenter starts three independent
 * fetches, and the view receives top gainers, losers and a single news item, each through its own
 * update method.
 */
package com.renvinor.moogambika.Logic.Discover;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.News_bk;
import com.renvinor.moogambika.models.Stock;

import java.util.ArrayList;

public interface DiscoverContract {
    interface View extends BaseView {
        void updatetopgainerstoks(ArrayList<Stock> stocks);
        void updatelooserstoks(ArrayList<Stock> stocks);
        void updatenews(News_bk newsinfo);
    }

    interface Presenter extends BasePresenter {
        void onGettopgainers();
        void onGettoploosers();
        void onGetNews();
    }
}
