package com.renvinor.moogambika.BuySell;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.Live;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface LiveContact {

    /**
     * The view receives the fetched list of Live items.
     */
    interface View extends BaseView {

        void LiveList(ArrayList<Live> list);
    }

    interface Presenter extends BasePresenter {
        /**
         * Starts the request whose result is meant for LiveList.
         */
        void fetchlivelist();
      }

}
