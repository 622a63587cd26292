// Stand-in for the outside base library com.tzj (BaseViewType), written from its callers in this project.
package com.tzj.recyclerview.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * A list item that brings its own row: when layoutId is not 0, TzjRecyclerView inflates that
 * layout for it and binds it with aClass (a TzjViewHolder with a (View) constructor); otherwise the
 * list's default set by setViewType is used. These two are view settings, not data, so JSON
 * leaves them out.
 */
public class BaseViewType {

    private int layoutId;
    private Class<? extends TzjViewHolder> aClass;

    @JSONField(serialize = false, deserialize = false)
    public int getLayoutId() {
        return layoutId;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @JSONField(serialize = false, deserialize = false)
    public Class<? extends TzjViewHolder> getAClass() {
        return aClass;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setAClass(Class<? extends TzjViewHolder> aClass) {
        this.aClass = aClass;
    }
}
