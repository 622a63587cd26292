package com.cynerio.js.gezx.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a patient or a courseware item. url is the image id the upload returned
 * (Uploadimg's "imageId"), which the screens put behind the image viewer address, or a full
 * viewer address; it is null while the picture is still uploading. Parcelable, because the list
 * travels to ShowBigImageActivity as a parcelable array list extra.
 */
public class ImageUrl implements Parcelable {

    public String url;

    public ImageUrl() {
    }

    protected ImageUrl(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageUrl> CREATOR = new Creator<ImageUrl>() {
        @Override
        public ImageUrl createFromParcel(Parcel in) {
            return new ImageUrl(in);
        }

        @Override
        public ImageUrl[] newArray(int size) {
            return new ImageUrl[size];
        }
    };
}
