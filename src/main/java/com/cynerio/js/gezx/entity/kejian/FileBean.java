package com.cynerio.js.gezx.entity.kejian;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A courseware file. A file picked on this device has a path (and no url until it is uploaded);
 * a file already on the server has only its url. size is display text. Travels between screens
 * as a Parcelable extra ("file").
 */
public class FileBean implements Parcelable {

    private String name;
    private String path;
    private String url;
    private String size;
    private String format;
    private boolean select;

    public FileBean() {
    }

    protected FileBean(Parcel in) {
        name = in.readString();
        path = in.readString();
        url = in.readString();
        size = in.readString();
        format = in.readString();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(size);
        dest.writeString(format);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel in) {
            return new FileBean(in);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The format set, else the extension of the name in lower case ("pptx" for "a.PPTX"), else
     * null.
     */
    public String getFormat() {
        if (format != null) {
            return format;
        }
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1).toLowerCase();
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /** The type icon (word, ppt or pdf) for the format. */
    public int getIconId() {
        return KeJianList.iconOf(getFormat());
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return "FileBean{" + name + ", " + size + ", " + (path != null ? path : url) + '}';
    }
}
