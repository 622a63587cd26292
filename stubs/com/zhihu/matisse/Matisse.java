// Stand-in for the outside library Matisse (com.zhihu.matisse), written from its callers in this project.
// Instead of its own album screen it hands the choice on to the system picker and reads the Uris it returns.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /** Most items the last forResult asked for; obtainResult keeps no more than that (the system picker cannot limit). */
    static int sMaxSelectable = Integer.MAX_VALUE;

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /** The result arrives in fragment.onActivityResult. */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /** Uris of the picked items: every item of the answer's ClipData, then its data Uri; empty when none. */
    public static List<Uri> obtainResult(Intent data) {
        Set<Uri> uris = new LinkedHashSet<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) uris.add(uri);
                }
            }
            if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<Uri> list = new ArrayList<>(uris);
        return list.size() > sMaxSelectable ? new ArrayList<>(list.subList(0, sMaxSelectable)) : list;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}
