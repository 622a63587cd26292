/*
 * Lets Matisse load pictures through Glide 4. Each method builds a request from the context, sets
 * size and scaling options, and loads the Uri into the given ImageView. Thumbnails are decoded as
 * still bitmaps, centre-cropped to a resize-by-resize square, and shown with a placeholder. Full
 * images fit inside resizeX by resizeY at high priority. loadImage lets Glide choose the decoded
 * type, while loadGifImage forces animated GIF decoding.
 */
package com.cynerio.js.gezx.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // asBitmap makes the thumbnail a single still frame, and centerCrop fills the square so
        // every grid cell keeps the same shape.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // GIF thumbnails also go through asBitmap, so the grid shows one frame and does not play
        // the animation.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }




    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        // Without asBitmap or asGif, Glide decides the decoded type from the data. fitCenter keeps
        // the whole image inside the requested bounds.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        // asGif decodes the image as an animated GIF drawable, so the preview plays the animation.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Returning true tells Matisse this engine can show animated GIFs.
        return true;
    }
}
