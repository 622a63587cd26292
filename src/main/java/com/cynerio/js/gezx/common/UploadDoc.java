package com.cynerio.js.gezx.common;

import com.cynerio.base.lib.http.BaseHttp;

import java.io.File;

import okhttp3.RequestBody;

/**
 * Uploads one courseware file as a multipart POST to http_url + "/UploadDoc". The answer is the
 * plain (un-coded) JSON, read through CallBack(handler, true); its body holds {"fileId": "..."},
 * the full address the file is then downloaded from (read with response.keyString("fileId")).
 */
public class UploadDoc extends BaseHttp {

    /** Private and without a getter, so it is no request parameter. */
    private final File file;

    public UploadDoc(File file) {
        this.file = file;
    }

    @Override
    public RequestBody okBody() {
        return Uploadimg.fileBody(file);
    }
}
