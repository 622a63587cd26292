/*
 * Hosts the information list fragment in fl_content under a back bar with a title. The fragment's
 * refresh and load-more requests go to a RequestInformationList built on that fragment. onCreate
 * creates or recovers the fragment, commits, then calls the inherited refresh(). dataRefresh and
 * dataLoadMore each call the base method first and then the request object.
 */
package com.cynerio.js.gezx.ui.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.rquestdata.norml.RequestInformationList;
import com.cynerio.js.gezx.ui.home.fragment.InformationListFragment;

public class InformationListActivity extends GeBaseActivity {




    public static void start(Context context){
        context.startActivity(new Intent(context, InformationListActivity.class));
    }

    private InformationListFragment informationListFragment;

    private RequestInformationList requestInformationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_list);
        initBackTitle("医学资讯");
        doBackFinish();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // A recreated screen gets its list fragment back from the saved state.
        informationListFragment = (InformationListFragment) supportFragmentManager.findFragmentById(R.id.fl_content);
        if (informationListFragment == null) {
            informationListFragment = InformationListFragment.newInstance();
            fragmentTransaction.add(R.id.fl_content,informationListFragment);
        }
        // Built after the lookup, so the request is tied to whichever fragment will be shown,
        // whether new or recovered.
        requestInformationList = new RequestInformationList(informationListFragment);

        // The commit runs in both cases; when the fragment was recovered, the transaction holds no
        // operations.
        fragmentTransaction.commit();
        refresh();
    }

    @Override
    public void dataRefresh(BaseDataFragment baseDataFragment) {
        super.dataRefresh(baseDataFragment);
        // A pull to refresh reloads the list from its first page through the request object.
        requestInformationList.refresh();
    }

    @Override
    public void dataLoadMore(BaseDataFragment baseDataFragment) {
        super.dataLoadMore(baseDataFragment);
        // Load-more asks the request object for the next page, after the base class has handled
        // the event.
        requestInformationList.loadMore();
    }
}
