package com.cynerio.js.gezx.entity.firstpage;

/**
 * Fields shared by the home page details (article, announcement, banner): content is HTML.
 */
public class FirstPageBaseDetail {

    private String title;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
