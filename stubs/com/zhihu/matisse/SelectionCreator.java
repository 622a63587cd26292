// Stand-in for the outside library Matisse (com.zhihu.matisse), written from its callers in this project.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

/** Collects the picker options; forResult starts the system picker for them. */
public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private boolean countable;
    private int maxSelectable = 1;
    private int orientation;
    private float thumbnailScale = 0.5f;
    private ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** Numbered check marks in Matisse's own grid; the system picker has none. */
    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Orientation of Matisse's own screens; the system picker decides its own. */
    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        this.thumbnailScale = scale;
        return this;
    }

    /** Loader for Matisse's own grid; the system picker draws its own thumbnails. */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Opens the system picker (ACTION_GET_CONTENT, else ACTION_PICK); its answer comes to onActivityResult. */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) return;
        Matisse.sMaxSelectable = maxSelectable;
        boolean images = true;
        for (MimeType t : mimeTypes) images &= t.isImage();
        String type = images ? "image/*" : "*/*";

        Intent get = new Intent(Intent.ACTION_GET_CONTENT);
        get.setType(type);
        get.addCategory(Intent.CATEGORY_OPENABLE);
        if (!images) {
            String[] names = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType t : mimeTypes) names[i++] = t.toString();
            get.putExtra(Intent.EXTRA_MIME_TYPES, names);
        }
        if (maxSelectable > 1) get.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            start(activity, get, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType(type);
            if (maxSelectable > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                start(activity, pick, requestCode);
            } catch (ActivityNotFoundException e2) {
                Log.w("Matisse", "no picker app for " + type);
            }
        }
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
