/*
 * Article list: shows articles in a single-column list, where each row, through ItemViewHolder,
 * displays a cover image and a title. A tap opens the detail screen with the article's id and the
 * type "zx". initView configures the list view inherited from GeBaseFragment. The holder binds its
 * views through the generated binding when it is constructed.
 */
package com.cynerio.js.gezx.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geFirstPage.GeArticleList;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.ui.information.InformationDetaileActivity;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

/**
 * @desc 资讯列表fragment
 */
public class InformationListFragment<T> extends GeBaseFragment<T> {
    public static final String CLASS_NAME = "InformationListFragment";
    public static InformationListFragment newInstance() {
        Bundle args = new Bundle();
        InformationListFragment fragment = new InformationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mRvList.setLineLayoutManager();
        mRvList.setDivider(AppUtil.dp2px(getActivity(), 15));
        // Rows use the item_information_list layout, whose ids tv_title, cv and iv the holder's
        // required bindings look up.
        mRvList.setViewType(R.layout.item_information_list, ItemViewHolder.class);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setItemClickListener(itemClick);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_rv_list;
    }

    TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View view, int position, Object data) {
            // The cast assumes every adapter item is an ArticleList; an item of any other type
            // throws ClassCastException.
            final GeArticleList.Rsp.ArticleList item = (GeArticleList.Rsp.ArticleList) adapter.getItem(position);
            // "zx" tags the request as an article, as the tip and banner screens pass "tip" and
            // "banner" to the same activity.
            InformationDetaileActivity.start(getActivity(), item.getArticleId(), "zx");
        }
    };



    public static class ItemViewHolder extends TzjViewHolder<GeArticleList.Rsp.ArticleList> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.cv)
        CardView cv;
        @BindView(R.id.iv)
        ImageView iv;
        Unbinder unbinder;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets the view fields before any onBind call uses them.
            unbinder = ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(TzjAdapter adapter, GeArticleList.Rsp.ArticleList data, int position) {
            // Each row shows the article's head image URL in iv and its title in tvTitle.
            UtilGlide.loadImage(data.getHeadImgUrl(), iv);
            tvTitle.setText(data.getTitle());
        }
    }
}
