/*
 * Serves PictureSelector's image requests through Glide, as one shared engine created on first
 * use. Album covers and grid cells are decoded at fixed small square sizes and centre-cropped;
 * full images are loaded as they are or limited to the picker's maxWidth and maxHeight. Every call
 * first checks canLoad, so a null context or a finishing or destroyed activity turns the request
 * into a no-op.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Image loading for PictureSelector, done by Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Pixel size that album covers and grid thumbnails are decoded at, instead of the full image.
     */
    private static final int ALBUM_COVER_SIZE = 180;
    /**
     * Grid cells are decoded and centre-cropped to 200 by 200 pixels.
     */
    private static final int GRID_SIZE = 200;

    /**
     * Created lazily by createGlideEngine and shared afterwards by every caller.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * synchronized so two threads asking at the same time cannot each create an instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!canLoad(context)) {
            return;
        }
        // override makes Glide decode at the given size instead of the source's full resolution.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(ALBUM_COVER_SIZE, ALBUM_COVER_SIZE)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(GRID_SIZE, GRID_SIZE)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!canLoad(context)) {
            return;
        }
        // Pausing and resuming act on every request Glide holds for this context, not only on this
        // engine's loads.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    /**
     * Glide refuses to start a load for a finishing or destroyed activity, which happens when the
     * picker closes while thumbnails are still being bound.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Non-activity contexts such as the application context have no lifecycle to end, so they
        // are always allowed.
        return true;
    }
}
