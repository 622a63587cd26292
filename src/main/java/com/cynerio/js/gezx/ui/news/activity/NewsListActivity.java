/*
 * Shows a fixed list of ten sample NewsList items in a TzjRecyclerView. onCreate binds the views
 * and sets up the back title and back behavior. It then gives the list a linear layout and adds
 * the items. Last, it registers ItemViewHolder for the item_news_list row layout, refreshes the
 * list and attaches the click listener. Each row is filled by ItemViewHolder.onBind from the
 * adapter item at its position.
 */
package com.cynerio.js.gezx.ui.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.entity.news.NewsList;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class NewsListActivity extends GeBaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewsListActivity.class));
    }

    TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View view, int position, Object data) {
            // The cast assumes every adapter item is a NewsList. Items built in onCreate always
            // get a type, so getType() is non-null here; only types "1" and "2" are checked.
            NewsList newsList = (NewsList) adapter.getItem(position);
            if (newsList.getType().equals("1")) {

            }
            if (newsList.getType().equals("2")) {

            }
        }
    };
    @BindView(R.id.rv)
    TzjRecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // Binding has to come after setContentView, because rv is looked up in the inflated layout
        // and stays null until then.
        ButterKnife.bind(this);
        initBackTitle("消息");
        doBackFinish();
        rv.setLineLayoutManager();

        for (int i = 0; i < 10; i++) {
            NewsList newsList = new NewsList();
            newsList.setContent("您已成功预约，08-23 上午07:35 南京鼓楼医院-产科-李华医生-专家号");
            newsList.setTime("08-21 12:35");
            newsList.setTitle("“王明”邀您会诊");
            // The type cycles with i % 3. For example, i = 0 gives "0", 1 gives "1", 2 gives "2"
            // and 3 gives "0" again, so the ten items hold four of type "0" and three each of "1"
            // and "2".
            int j = i % 3;
            if (j == 0) {
                newsList.setType("0");
            }
            if (j == 1) {
                newsList.setType("1");
            }
            if (j == 2) {
                newsList.setType("2");
            }
            rv.addItem(newsList);

        }
        // The row type is registered after the items are added, and notifyDataSetChanged then
        // makes the list draw them.
        rv.setViewType(R.layout.item_news_list, NewsListActivity.ItemViewHolder.class);
        rv.notifyDataSetChanged();
        rv.setItemClickListener(itemClick);
    }

    public static class ItemViewHolder extends TzjViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_content)
        TextView tvContent;

        /**
         * Binds the four row views from itemView as soon as the holder is created, so onBind can
         * use them directly.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(TzjAdapter tzjAdapter, Object o, int i) {
            // Looks the item up by position i through the adapter instead of using o, then copies
            // title, content, time and image resource id into the row.
            NewsList bean = (NewsList) tzjAdapter.getItem(i);
            tvTitle.setText(bean.getTitle());
            tvContent.setText(bean.getContent());
            tvTime.setText(bean.getTime());
            iv.setImageResource(bean.getImagId());
        }
    }
}
