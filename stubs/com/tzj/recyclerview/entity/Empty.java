// Stand-in for the outside base library com.tzj (Empty), written from its callers in this project.
package com.tzj.recyclerview.entity;

/**
 * The row TzjRecyclerView shows when its list is empty: an image and a text. Without a layout of
 * its own a centred image-over-text row is built; with setLayoutId the layout is inflated and the
 * image goes into its first ImageView, the text into its first TextView.
 */
public class Empty extends BaseViewType {

    private int imageRes;
    private CharSequence text;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
