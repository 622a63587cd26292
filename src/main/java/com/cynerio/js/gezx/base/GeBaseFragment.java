/*
 * Data fragment whose lazyRefresh clears isInitView and replays the current visibility hint.
 */
package com.cynerio.js.gezx.base;

import com.cynerio.js.gezx.base.data.BaseDataFragment;

public class GeBaseFragment<T> extends BaseDataFragment<T> {

    /**
     * 重置isInitView，重新触发可见性回调
     */
    public void lazyRefresh() {
        isInitView = false;//BaseFragment中定义的变量
        setUserVisibleHint(getUserVisibleHint());
    }
}
