package com.cynerio.js.gezx.entity.kejian;

import com.cynerio.js.gezx.common.ImageUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * A courseware item as its detail screen and the edit screen read it: the row fields plus the
 * text, the images and the current doctor's collect/like state ("1" = yes). status "1" means
 * published, which is when collecting and liking are offered.
 */
public class KeJianDetail extends KeJianList {

    private String content;
    private String status;
    private String collectionByDoc = "0";
    private String pointsByDoc = "0";
    /** Starts empty, so a reply without images reads as none. */
    private List<ImageUrl> imgs = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCollectionByDoc() {
        return collectionByDoc;
    }

    public void setCollectionByDoc(String collectionByDoc) {
        this.collectionByDoc = collectionByDoc;
    }

    public String getPointsByDoc() {
        return pointsByDoc;
    }

    public void setPointsByDoc(String pointsByDoc) {
        this.pointsByDoc = pointsByDoc;
    }

    public List<ImageUrl> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageUrl> imgs) {
        this.imgs = imgs;
    }
}
