/*
 * Lecture record used as a list row with its own layout and holder, set in the constructor.
 * GeLectureByPlt.Rsp extends it, so the detail reply shares these fields and row settings.
 * colorTitle is a display-only field that fastjson neither reads nor writes. It stays null unless
 * the search list sets it.
 */
package com.cynerio.js.gezx.entity.expertjz;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.expertjz.holder.ExpertJZListHolder;
import com.tzj.recyclerview.entity.BaseViewType;

/**
 * One lecture (专家讲座): cover image, title and the speaking doctor.
 */
public class ExpertJZList extends BaseViewType {

    /**
     * This is the key GeLectureByPlt sends to fetch the full lecture, the same one.
     */
    private String lectureId;
    private String title;
    private String img;
    private String crtTime;
    private String docName;
    private String docImg;
    private String docHospital;

    /** Set by the search list, never read from JSON. */
    @JSONField(serialize = false, deserialize = false)
    private CharSequence colorTitle;

    /**
     * Subclasses such as GeLectureByPlt.Rsp run this constructor too, so they carry the same
     * layout id and holder class.
     */
    public ExpertJZList() {
        setLayoutId(R.layout.item_expert_jz_list);
        setAClass(ExpertJZListHolder.class);
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocImg() {
        return docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public String getDocHospital() {
        return docHospital;
    }

    public void setDocHospital(String docHospital) {
        this.docHospital = docHospital;
    }

    /**
     * Returns null for lectures parsed from a reply until the search list assigns a highlighted
     * title.
     */
    public CharSequence getColorTitle() {
        return colorTitle;
    }

    public void setColorTitle(CharSequence colorTitle) {
        this.colorTitle = colorTitle;
    }
}
