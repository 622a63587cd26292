/*
 * A courseware row as fastjson reads it from a server reply, plus three client-only fields that
 * @JSONField excludes from JSON in both directions. Every instance, including each KeJianDetail
 * through its implicit super() call, registers item_kj_list and KeJianListHolder as its layout and
 * holder. KeJianListHolder then reads the getters when it binds a row. The static iconOf maps a
 * format string to a type drawable, and both this row's holder and FileBean.getIconId use it.
 */
package com.cynerio.js.gezx.entity.kejian;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.entity.kejian.holder.KeJianListHolder;
import com.tzj.recyclerview.entity.BaseViewType;

/**
 * One courseware row: the file it carries and the doctor who published it (docId, name, img,
 * hospital). Sizes and counts are text as the server sends them.
 */
public class KeJianList extends BaseViewType {

    private String coursewareId;
    private String title;
    private String fileUrl;
    private String fileName;
    private String fileSize;
    /**
     * Read case-insensitively by iconOf, so "DOCX" and "docx" get the same icon.
     */
    private String fileFormat;
    private String crtTime;
    /**
     * The holder compares this with UserEnv.CURRENT's doc id to decide whether the more button
     * appears.
     */
    private String docId;
    private String name;
    private String img;
    private String hospital;
    /**
     * The holder shows "0" when this or pointsCount is null or empty.
     */
    private String collectionCount;
    private String pointsCount;

    /** Set by the lists that need it, never read from JSON. */
    @JSONField(serialize = false, deserialize = false)
    private boolean hideUser;
    /**
     * When true, the holder labels the count "已收藏" and colours it with item_text_theme instead of
     * item_text_sub.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean mineCollect;
    /**
     * A CharSequence rather than a String, so it can carry styling. The holder shows it in place
     * of title whenever it is non-null.
     */
    @JSONField(serialize = false, deserialize = false)
    private CharSequence colorTitle;

    /**
     * No-arg constructor, so any code that builds a row, parsed or by hand, gets the layout and
     * holder without an extra step.
     */
    public KeJianList() {
        setLayoutId(R.layout.item_kj_list);
        setAClass(KeJianListHolder.class);
    }

    /**
     * Type icon for a file format; unknown formats use the pdf icon, as the detail screen does.
     */
    public static int iconOf(String format) {
        // Checked before toLowerCase, which would throw on null. A missing format falls back to
        // the pdf icon, like any unknown one.
        if (format == null) {
            return R.drawable.icon_pdf;
        }
        // Lower-casing first lets "PPTX" reach the pptx case and return icon_ppt. A format such as
        // "xls" matches no case and gets icon_pdf.
        switch (format.toLowerCase()) {
            case "doc":
            case "docx":
                return R.drawable.icon_word;
            case "ppt":
            case "pptx":
                return R.drawable.icon_ppt;
            default:
                return R.drawable.icon_pdf;
        }
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(String collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getPointsCount() {
        return pointsCount;
    }

    public void setPointsCount(String pointsCount) {
        this.pointsCount = pointsCount;
    }

    public boolean isHideUser() {
        return hideUser;
    }

    public void setHideUser(boolean hideUser) {
        this.hideUser = hideUser;
    }

    public boolean isMineCollect() {
        return mineCollect;
    }

    public void setMineCollect(boolean mineCollect) {
        this.mineCollect = mineCollect;
    }

    public CharSequence getColorTitle() {
        return colorTitle;
    }

    public void setColorTitle(CharSequence colorTitle) {
        this.colorTitle = colorTitle;
    }
}
