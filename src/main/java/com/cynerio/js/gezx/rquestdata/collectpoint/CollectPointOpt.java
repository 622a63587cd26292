/*
 * Sends add and delete requests for collecting or liking a target. Each public method builds a
 * GeCollectPointOpt with two fixed code arguments and passes it to post. post reports the outcome
 * to the optional CollectOperResult listener. In onFinish it broadcasts a refresh action chosen
 * from the request's operId and type fields.
 */
package com.cynerio.js.gezx.rquestdata.collectpoint;

import android.widget.CheckBox;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geCollectPoint.GeCollectPointOpt;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

/**
 * 用户收藏，点赞操作(收藏新闻，知识，点赞新闻，知识)
 */

public class CollectPointOpt {

    /**
     * When this is null, success and error are not reported to anyone. The broadcast in onFinish
     * is still sent.
     */
    private CollectOperResult collectOperResult;

    /**
     * 添加收藏
     * @param targetId 知识或文章id
     */
    public void collectAdd(IPlatformHandler activityFragment,CheckBox cbIsCollect, String targetId, String type){

        // The third argument is "2" for collect and "1" for like. The fourth is "1" for add and
        // "2" for delete, as the four methods show.
        GeCollectPointOpt geCollectPointOpt = new GeCollectPointOpt(type, targetId, "2", "1");
        this.post(activityFragment,cbIsCollect,geCollectPointOpt);
    }

    public void collectDelet(IPlatformHandler activityFragment,CheckBox cbIsCollect, String targetId, String type){

        GeCollectPointOpt geCollectPointOpt = new GeCollectPointOpt(type, targetId, "2", "2");

        this.post(activityFragment,cbIsCollect,geCollectPointOpt);
    }

    public void likeAdd(IPlatformHandler activityFragment,CheckBox checkBox, String targetId, String type){

        GeCollectPointOpt geCollectPointOpt = new GeCollectPointOpt(type, targetId, "1", "1");
        this.post(activityFragment,checkBox,geCollectPointOpt);
    }

    public void likeDelet(IPlatformHandler activityFragment,CheckBox checkBox, String targetId, String type){

        GeCollectPointOpt geCollectPointOpt = new GeCollectPointOpt(type, targetId, "1", "2");
        this.post(activityFragment,checkBox,geCollectPointOpt);
    }


    /**
     * The CheckBox is used only for its context when sending the broadcast, so it must not be
     * null.
     */
    private void post(IPlatformHandler activityFragment, final CheckBox checkBox, final GeCollectPointOpt geCollectPointOpt){

        geCollectPointOpt.post(new CallBack(activityFragment) {
            @Override
            public void onSuccess(Call call, IResponse response) {

                if(collectOperResult != null){
                    collectOperResult.onSuccess(geCollectPointOpt.operId,geCollectPointOpt.optType);
                }
            }

            @Override
            public void onErr(Call call, IResponse response) {
                // The base error handling runs first, and then the listener is told the operId and
                // optType of the failed request.
                super.onErr(call, response);

                if(collectOperResult != null){
                    collectOperResult.onErr(geCollectPointOpt.operId,geCollectPointOpt.optType);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Branches on operId. "2" with type "1" broadcasts "refresh", "2" with any other
                // type broadcasts "refresh_collect", and any other operId broadcasts
                // "refresh_like".
                if(geCollectPointOpt.operId.equals("2")) {


                    if(geCollectPointOpt.type.equals("1")) {

                        UtilRefresh.sendRefreshBR(checkBox.getContext(), "refresh");
                    } else {

                        UtilRefresh.sendRefreshBR(checkBox.getContext(), "refresh_collect");
                    }

                } else {

                    UtilRefresh.sendRefreshBR(checkBox.getContext(), "refresh_like");
                }

            }
        });
    }

    /**
     * Both callbacks receive the operId and optType of the request that completed, so one listener
     * can tell the operations apart.
     */
    public interface CollectOperResult{

        void onSuccess(String operId,String optType);

        void onErr(String operId,String optType);
    }

    public CollectOperResult getCollectOperResult() {
        return collectOperResult;
    }

    /**
     * The listener is read when each callback fires, so setting it after a request is sent still
     * applies to that request's result.
     */
    public void setCollectOperResult(CollectOperResult collectOperResult) {
        this.collectOperResult = collectOperResult;
    }
}
