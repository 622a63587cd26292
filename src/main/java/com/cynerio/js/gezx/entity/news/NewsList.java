/*
 * A message row as the server sends it, with all fields kept as text. getImagId picks the row's
 * icon from the type code.
 */
package com.cynerio.js.gezx.entity.news;

import com.cynerio.js.gezx.R;

/**
 * One message row. type: "0" system notice, "1" consultation, "2" referral; the icon follows it.
 */
public class NewsList {

    private String title;
    private String content;
    private String time;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * "1" gives the consultation icon and "2" the referral icon. Anything else, such as "0", null
     * or an unknown code, gives the system icon. Calling equals on the literal keeps a null type
     * from throwing.
     */
    public int getImagId() {
        if ("1".equals(type)) {
            return R.drawable.item_icon_news_consultation;
        }
        if ("2".equals(type)) {
            return R.drawable.item_icon_news_referral;
        }
        return R.drawable.item_icon_news_system;
    }
}
