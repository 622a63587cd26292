package com.cynerio.js.gezx.common;

import com.cynerio.base.lib.http.BaseHttp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads one picture (avatar, authentication photo, patient or courseware image) as a multipart
 * POST to http_url + "/Uploadimg". The answer is coded like every other answer (the callers read
 * it through CallBack(handler)); its body holds {"imageId": "..."}, read with
 * response.keyString("imageId").
 */
public class Uploadimg extends BaseHttp {

    /** Private and without a getter, so it is no request parameter. */
    private final File file;

    public Uploadimg(File file) {
        this.file = file;
    }

    @Override
    public RequestBody okBody() {
        return fileBody(file);
    }

    /**
     * The file as the part "file" of a multipart form. The file name is percent-encoded (UTF-8):
     * header values must be ASCII, and names on a phone are often Chinese.
     */
    static RequestBody fileBody(File file) {
        String name = file.getName();
        String encoded;
        try {
            encoded = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            encoded = "file";
        }
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", encoded, RequestBody.create(MediaType.parse(mimeOf(name)), file))
                .build();
    }

    private static String mimeOf(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            default:
                return "application/octet-stream";
        }
    }
}
