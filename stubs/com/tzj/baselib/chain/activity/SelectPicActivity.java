// Stand-in for the outside base library com.tzj (SelectPicActivity), written from its callers in this project.
package com.tzj.baselib.chain.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picture choice with the system's own screens (the library's picker screen is not part of this
 * app; BaseLibActivity.openAlbum / openCamera use these flows):
 * <ul>
 * <li>album: ACTION_GET_CONTENT for image/*; the chosen picture's content Uri is handed on.</li>
 * <li>camera: MediaStore.ACTION_IMAGE_CAPTURE. The photo goes to a new MediaStore entry when one
 * can be made (its content Uri is handed on); otherwise the camera's returned thumbnail is saved as
 * a JPEG under cacheDir/pic and its file:// Uri is handed on.</li>
 * </ul>
 * Result.ok gets a list with the picture's Uri, or an empty list when the user cancelled.
 */
public class SelectPicActivity {

    /**
     * Receives the chosen pictures.
     */
    public interface Result {

        /**
         * @param result the chosen pictures; empty when nothing was chosen
         */
        void ok(List<Uri> result);
    }

    private SelectPicActivity() {
    }

    /**
     * Intent that lets the user choose one picture.
     */
    public static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    static void album(final BaseLibActivity act, final Result result) {
        act.openPermission()
                .add(Manifest.permission.READ_EXTERNAL_STORAGE)
                .call(new Permission.CallBack() {
                    @Override
                    public void accept() {
                        act.start(albumIntent(), new IResult() {
                            @Override
                            public void onActivityResult(ActivityResult ar) {
                                result.ok(albumResult(ar));
                            }
                        });
                    }
                });
    }

    /**
     * The pictures of an album result (empty when cancelled).
     */
    public static List<Uri> albumResult(ActivityResult ar) {
        List<Uri> list = new ArrayList<>();
        if (ar.resultCode != Activity.RESULT_OK || ar.data == null) {
            return list;
        }
        if (ar.data.getData() != null) {
            list.add(ar.data.getData());
        } else if (ar.data.getClipData() != null && ar.data.getClipData().getItemCount() > 0) {
            Uri uri = ar.data.getClipData().getItemAt(0).getUri();
            if (uri != null) {
                list.add(uri);
            }
        }
        return list;
    }

    static void camera(final BaseLibActivity act, final Result result) {
        act.openPermission()
                .add(Manifest.permission.CAMERA)
                .call(new Permission.CallBack() {
                    @Override
                    public void accept() {
                        final Uri output = newMediaEntry(act);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (output != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        act.start(intent, new IResult() {
                            @Override
                            public void onActivityResult(ActivityResult ar) {
                                result.ok(cameraResult(act, ar, output));
                            }
                        });
                    }
                });
    }

    /**
     * The photo of a camera result (empty when cancelled or when no picture came back).
     */
    static List<Uri> cameraResult(Context ctx, ActivityResult ar, Uri output) {
        if (ar.resultCode != Activity.RESULT_OK) {
            deleteEntry(ctx, output);
            return Collections.emptyList();
        }
        List<Uri> list = new ArrayList<>();
        if (ar.data != null && ar.data.getData() != null) {
            deleteEntry(ctx, output);
            list.add(ar.data.getData());
            return list;
        }
        if (output != null && hasContent(ctx, output)) {
            list.add(output);
            return list;
        }
        deleteEntry(ctx, output);
        Bundle extras = ar.data != null ? ar.data.getExtras() : null;
        Object thumb = extras != null ? extras.get("data") : null;
        if (thumb instanceof Bitmap) {
            File file = saveJpeg(ctx, (Bitmap) thumb);
            if (file != null) {
                list.add(Uri.fromFile(file));
            }
        }
        return list;
    }

    private static Uri newMediaEntry(Context ctx) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            // no writable media store here (old Android without storage permission)
            return null;
        }
    }

    private static boolean hasContent(Context ctx, Uri uri) {
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            return in != null && in.read() != -1;
        } catch (Exception e) {
            return false;
        }
    }

    private static void deleteEntry(Context ctx, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            ctx.getContentResolver().delete(uri, null, null);
        } catch (Exception ignored) {
        }
    }

    private static File saveJpeg(Context ctx, Bitmap bitmap) {
        File dir = new File(ctx.getCacheDir(), "pic");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
