/*
 * Request to delete one courseware item by id; the no-arg constructor leaves coursewareId null.
 */
package com.cynerio.js.gezx.api.geCourseware;

import com.cynerio.js.gezx.api.GeBaseHttp;

public class GeCoursewareDelete extends GeBaseHttp {

    public String coursewareId;//课件ID

    public GeCoursewareDelete(){}

    public GeCoursewareDelete(String coursewareId){
        this.coursewareId = coursewareId;
    }


}
