/*
 * Declares the news screen contract: the presenter fetches a paged list, a single item's detail,
 * or an update call, and the view receives lists with ads, or one item.
 */
package com.renvinor.moogambika.News;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.News;
import com.renvinor.moogambika.models.NewsResponse;
import com.renvinor.moogambika.models.ads;

import java.util.ArrayList;

public interface NewsContract {

    interface View extends BaseView {
        void Newslist(ArrayList<News> newsinfo, ArrayList<ads> adsinfo,NewsResponse newsResponse);
        void showdetail(News news,ads newsad);
        void shownewsdetail(News news);
    }

    interface Presenter extends BasePresenter {
        /**
         * The offset is sent as given, for paging.
         */
        void fetchnews(String commodityid,int devicetype,int offset);
        void fetchnewsdetail(String newsid,String type);
        void fetchupdatedetail(String newsid);
    }
}
