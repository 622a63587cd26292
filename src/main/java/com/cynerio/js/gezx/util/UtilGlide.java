package com.cynerio.js.gezx.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide 4.9. Loads for a view whose activity is already finishing or
 * destroyed are skipped (Glide refuses them).
 */
public class UtilGlide {

    /** Loads url into imageView (no placeholder). */
    public static void loadImage(String url, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager != null) {
            manager.load(url).into(imageView);
        }
    }

    /** Loads url into imageView, showing placeholder while loading and when it fails or is empty. */
    public static void loadImage(String url, ImageView imageView, @DrawableRes int placeholder) {
        RequestManager manager = with(imageView);
        if (manager != null) {
            manager.load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
                    .into(imageView);
        }
    }

    /** Loads a drawable resource into imageView. */
    public static void loadImage(@DrawableRes int resId, ImageView imageView) {
        RequestManager manager = with(imageView);
        if (manager != null) {
            manager.load(resId).into(imageView);
        }
    }

    /**
     * Loads a network picture cropped to fill imageView, with placeholder while loading and on
     * failure.
     */
    public static void initNetWorkImage(String url, ImageView imageView, @DrawableRes int placeholder) {
        RequestManager manager = with(imageView);
        if (manager != null) {
            manager.load(url)
                    .apply(new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder).fallback(placeholder))
                    .into(imageView);
        }
    }

    private static RequestManager with(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Activity activity = findActivity(imageView.getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        return Glide.with(imageView);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
