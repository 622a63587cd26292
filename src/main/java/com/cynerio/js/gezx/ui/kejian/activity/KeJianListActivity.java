/*
 * Hosts a single courseware list fragment and serves its refresh and load-more requests through
 * RequestKJList, which is built on that same fragment instance. A "refresh_all_kejian" broadcast,
 * such as the one sent after a delete on the detail screen, makes the fragment reload lazily. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.broacast.RefreshBroadcastReceiver;
import com.cynerio.js.gezx.rquestdata.kejian.RequestKJList;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.cynerio.js.gezx.util.UtilRefresh;

public class KeJianListActivity extends GeBaseActivity {

    private KeJianListFragment keJianListFragment;
    private RefreshBroadcastReceiver register;
    private RequestKJList requestKJList;

    public static void start(Context context) {
        Intent intent = new Intent(context, KeJianListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_jian_list);
        initBackTitle("专题课件");
        doBackFinish();

        // The fragment must be resolved before RequestKJList is created, so that the request
        // object and the shown fragment are the same instance.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A recreated screen gets its list fragment back from the saved state.
        keJianListFragment = (KeJianListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Added only on first creation; adding it on every recreation would stack a second copy
        // into fl_content.
        if (keJianListFragment == null) {
            keJianListFragment = KeJianListFragment.newInstance();
            transaction.add(R.id.fl_content, keJianListFragment);
        }
        transaction.commit();

        requestKJList = new RequestKJList(keJianListFragment);
        register = UtilRefresh.register(this);
        register.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            @Override
            public void onReceive(String action) {
                switch (action) {
                    case "refresh_all_kejian":
                        keJianListFragment.lazyRefresh();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Both callbacks ignore the fragment argument, since this screen has only one list.
     */
    @Override
    public void dataRefresh(BaseDataFragment fragment) {
        requestKJList.refresh();
    }

    @Override
    public void dataLoadMore(BaseDataFragment fragment) {
        requestKJList.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilRefresh.unregisterReceiver(register, this);
    }
}
