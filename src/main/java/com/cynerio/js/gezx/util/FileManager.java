package com.cynerio.js.gezx.util;

import android.content.Context;
import android.os.Environment;

import com.cynerio.js.gezx.entity.kejian.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds files on the device storage (Environment.getExternalStorageDirectory(), walked
 * recursively, hidden folders skipped). It reads the disk: call it off the main thread.
 */
public class FileManager {

    /** Courseware documents: doc, docx, ppt, pptx, pdf. */
    public static final int TYPE_DOC = 0;

    private static final Set<String> DOC_EXTENSIONS =
            new HashSet<>(Arrays.asList("doc", "docx", "ppt", "pptx", "pdf"));
    /** Guards against symbolic link loops. */
    private static final int MAX_DEPTH = 12;

    private static FileManager instance;

    private FileManager() {
    }

    /** The shared instance; the storage root does not depend on the context. */
    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * The files of the given type (TYPE_DOC), newest first, each with name, path, size text
     * (FileUtils.getFileSize) and format (extension); FileBean derives the type icon from the
     * format. Unknown types give an empty list.
     */
    public List<FileBean> getFilesByType(int type) {
        List<File> found = new ArrayList<>();
        // Storage that is not there simply lists nothing.
        if (type == TYPE_DOC) {
            walk(Environment.getExternalStorageDirectory(), DOC_EXTENSIONS, found, 0);
        }
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<FileBean> beans = new ArrayList<>();
        for (File file : found) {
            String format = FileUtils.getExtension(file.getName());
            FileBean bean = new FileBean();
            bean.setName(file.getName());
            bean.setPath(file.getAbsolutePath());
            bean.setSize(FileUtils.getFileSize(file));
            bean.setFormat(format);
            bean.setSelect(false);
            beans.add(bean);
        }
        return beans;
    }

    private void walk(File dir, Set<String> extensions, List<File> out, int depth) {
        if (dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child, extensions, out, depth + 1);
            } else if (child.length() > 0 && extensions.contains(FileUtils.getExtension(child.getName()))) {
                out.add(child);
            }
        }
    }
}
