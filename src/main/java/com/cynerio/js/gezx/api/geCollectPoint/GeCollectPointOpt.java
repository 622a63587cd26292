/*
 * Request that adds an item to favourites or removes it, described by content type, item id, user
 * id and operation type. Its nested Rsp holds the operation result flag.
 */
package com.cynerio.js.gezx.api.geCollectPoint;

import com.cynerio.js.gezx.api.GeBaseHttp;

public class GeCollectPointOpt extends GeBaseHttp {

    public String type;//1:课件2:患者3:专家教诊
    public String collectionId;//收藏内容id
    public String operId = "";//用户id
    public String optType;//1:收藏2取消收藏

    /**
     * The no-arg constructor sets type and operId to empty strings; collectionId and optType stay
     * null until they are assigned.
     */
    public GeCollectPointOpt(){
        this.type = "";
        this.operId = "";
    }
    /**
     * Arguments are stored as given, with no checks, so a null argument stays null.
     */
    public GeCollectPointOpt(String type,String collectionId,String operId,String optType){
        this.type = type;
        this.collectionId = collectionId;
        this.operId = operId;
        this.optType = optType;
    }


    public static class Rsp{
        private String optResultData;//操作结果1:成功0:失败

        public String getOptResultData() {
            return optResultData;
        }

        public void setOptResultData(String optResultData) {
            this.optResultData = optResultData;
        }
    }
}
