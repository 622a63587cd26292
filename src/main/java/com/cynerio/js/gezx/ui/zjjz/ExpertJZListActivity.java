/*
 * Hosts the expert lecture list: one list fragment in fl_content and a request object that feeds
 * it. onCreate sets the back title, reuses a fragment that is already present or adds a new one,
 * builds the request around that fragment and calls refresh. dataRefresh and dataLoadMore forward
 * to the request's refresh and loadMore.
 */
package com.cynerio.js.gezx.ui.zjjz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.rquestdata.expert.RequestExpertJZList;
import com.cynerio.js.gezx.ui.home.fragment.ExpertJZListFragment;

public class ExpertJZListActivity extends GeBaseActivity {
    private ExpertJZListFragment expertListFragment;
    private RequestExpertJZList requestExpertJZList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExpertJZListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_jz_list);
        initBackTitle("专家讲座");
        doBackFinish();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A recreated screen gets its list fragment back from the saved state.
        expertListFragment = (ExpertJZListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (expertListFragment == null) {
            expertListFragment = ExpertJZListFragment.newInstance();
            fragmentTransaction.add(R.id.fl_content, expertListFragment);
        }
        // The request is built after the fragment is settled, so it targets the fragment actually
        // displayed, whether new or restored.
        requestExpertJZList = new RequestExpertJZList(expertListFragment);
        // The transaction is committed even when no fragment was added; in that case it holds no
        // operations.
        fragmentTransaction.commit();
        refresh();
    }

    @Override
    public void dataRefresh(BaseDataFragment baseDataFragment) {
        super.dataRefresh(baseDataFragment);
        requestExpertJZList.refresh();
    }

    @Override
    public void dataLoadMore(BaseDataFragment baseDataFragment) {
        super.dataLoadMore(baseDataFragment);
        requestExpertJZList.loadMore();
    }
}
