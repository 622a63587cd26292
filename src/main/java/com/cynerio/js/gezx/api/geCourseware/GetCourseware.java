/*
 * Request that fetches one courseware item by id; its Rsp adds nothing to KeJianDetail and reuses
 * that type for the reply.
 */
package com.cynerio.js.gezx.api.geCourseware;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.kejian.KeJianDetail;

public class GetCourseware extends GeBaseHttp {

    public String coursewareId;//课件Id

    public GetCourseware(){}

    public GetCourseware(String coursewareId){
        this.coursewareId = coursewareId;
    }

    public static class Rsp extends KeJianDetail{

    }
}
