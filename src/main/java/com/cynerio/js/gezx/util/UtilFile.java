package com.cynerio.js.gezx.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.view.dialog.ListButtonDialog;
import com.tzj.baselib.chain.activity.BaseLibActivity;
import com.tzj.baselib.chain.activity.SelectPicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture choice and local file helpers.
 */
public class UtilFile {

    /**
     * Offers "相册" (album) and "相机" (camera) in a ListButtonDialog and hands the chosen picture
     * to result through the base library's picture choice (BaseLibActivity.openAlbum / openCamera,
     * see SelectPicActivity). "取消" just closes the dialog.
     */
    public static void showChoisePic(final BaseLibActivity activity, final SelectPicActivity.Result result) {
        final ListButtonDialog dialog = new ListButtonDialog(activity);
        dialog.addView("相册", R.color.dlg_text_main, v -> {
            dialog.dismiss();
            activity.openAlbum(result);
        });
        dialog.addView("相机", R.color.dlg_text_main, v -> {
            dialog.dismiss();
            activity.openCamera(result);
        });
        dialog.addView("取消", R.color.dlg_text_theme, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * A file path for a picked Uri: the path of a file:// Uri; for a content:// Uri the media
     * store's file when it can be read, otherwise a copy of the content in cacheDir/pick. "" when
     * nothing can be read.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return "";
        }
        String data = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
            return data;
        }
        return copyToCache(context, uri);
    }

    /** The file name with its extension ("a/b/c.pdf" gives "c.pdf"); "" for null. */
    public static String getFileNameWithSuffix(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // the provider has no such column or refuses the query
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = getFileNameWithSuffix(queryColumn(context, uri, OpenableColumns.DISPLAY_NAME));
        if (TextUtils.isEmpty(name)) {
            name = "pick.jpg";
        }
        File dir = new File(context.getCacheDir(), "pick");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return "";
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return "";
        }
    }
}
