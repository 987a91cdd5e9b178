/*
 * Pairs each dashboard request with the view callback that receives its result. The presenter's
 * fetchmastercommodity and fetchusercommodity answer through commoditysuccess, updateusercommodity
 * through updateusercommodity, fetchbookmarkcount through showbookmarkcount, getversioncheck
 * through showversionupdate and getlatestnews through latestnews. hideloading and logoutuser,
 * which the presenter also calls, come from BaseView.
 */
package com.renvinor.moogambika.Dashboard;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.Appcheck;
import com.renvinor.moogambika.models.CommodityResponse;
import com.renvinor.moogambika.models.DashboardNews;
import com.renvinor.moogambika.models.MasterCommodityResponse;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface DashboardContract {

    interface View extends BaseView {
        /**
         * Overloaded by argument type, so the master-commodity result and the user-commodity
         * result arrive under the same name.
         */
        void commoditysuccess(MasterCommodityResponse masterCommodityResponse);
        void commoditysuccess(CommodityResponse commodityResponse);

        void updateusercommodity();

        void showbookmarkcount(String body);

        void showversionupdate(Appcheck body);

        void latestnews(ArrayList<DashboardNews> body);
                void showduplicate(String message,int code);

    }

    interface Presenter extends BasePresenter {
        void fetchmastercommodity();

        void updateusercommodity(String commads,String authTocken);

        void fetchbookmarkcount();

        void getversioncheck( String version_code);
        void fetchusercommodity( String authTocken, String deviceid, String vCode, String device_token);
        void getlatestnews();
    }

}
