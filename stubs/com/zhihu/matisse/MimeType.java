// Stand-in for the outside library Matisse (com.zhihu.matisse), written from its callers in this project.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The media types a picker may offer. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MP4("video/mp4"),
    MPEG("video/mpeg");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, MPEG);
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    public boolean isImage() {
        return mimeTypeName.startsWith("image/");
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
