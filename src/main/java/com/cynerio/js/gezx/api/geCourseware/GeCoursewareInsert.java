/*
 * Request carrying a courseware item's id, title, content, file details and image list.
 */
package com.cynerio.js.gezx.api.geCourseware;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.common.ImageUrl;

import java.util.List;

public class GeCoursewareInsert extends GeBaseHttp {

    public String coursewareId;//课件Id
    public List<ImageUrl> imageUrls;
    public String title;
    public String fileUrl;
    public String fileName;
    public String fileSize;
    public String fileFormat;
    public String content;

    public GeCoursewareInsert(){}

    /**
     * Only the id is set here; imageUrls and every other field stay null until they are assigned
     * directly.
     */
    public GeCoursewareInsert(String coursewareId){
        this.coursewareId = coursewareId;
    }
}
