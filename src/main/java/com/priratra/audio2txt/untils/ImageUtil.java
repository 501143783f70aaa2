/*
 * Two image helpers. One loads a bitmap with Glide and resizes an ImageView to the screen width at
 * the bitmap's aspect ratio. The other decodes audio amplitudes with Amplituda and draws them as a
 * waveform centred on a bitmap. Both finish asynchronously: the first writes straight into the
 * given view, and the second passes a bitmap, or a failure, to an IGetDataListener.
 */
package com.priratra.audio2txt.untils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

import linc.com.amplituda.Amplituda;
import linc.com.amplituda.Compress;
import linc.com.amplituda.callback.AmplitudaSuccessListener;

public class ImageUtil {
    /**
     * The view is sized and filled only when the bitmap is ready. If Glide clears the target, the
     * view falls back to the defurl resource.
     */
    public static void GlideAdapterImage(Activity activity,Object mUrl, int defurl, ImageView img_logo) {
        Glide.with(activity)
                .asBitmap()
                .load(mUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int intrinsicWidth = resource.getWidth();
                        int intrinsicHeight = resource.getHeight();
                        LinearLayout.LayoutParams params = setImage(activity, intrinsicWidth, intrinsicHeight);
                        img_logo.setLayoutParams(params);
                        img_logo.setImageBitmap(resource);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        img_logo.setImageResource(defurl);
                    }
                });
    }

    private static LinearLayout.LayoutParams setImage(Activity activity,int intrinsicWidth, int intrinsicHeight) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        int desiredWidth = dm.widthPixels;
        // Height is the image height divided by the factor that maps image width to screen width.
        // For example, an 800×600 image on a 1080-pixel-wide screen gives a factor of 0.7407 and a
        // height of 810.
        int desiredHeigth = (int) (intrinsicHeight * 1.0 / (float) ((intrinsicWidth * 1.0) / (desiredWidth * 1.0)));
        return new LinearLayout.LayoutParams(desiredWidth, desiredHeigth);
    }

    /**
     *  根据路径生成使用的音频波形
     */
    public static void drawWaveform(Context context, String path, IGetDataListener<Bitmap> listener) {
        Amplituda amplituda = new Amplituda(context);
        amplituda.processAudio(path, Compress.withParams(4, 5))
                .get((AmplitudaSuccessListener<String>) amplitudaResult -> {
                    List<Integer> audios = amplitudaResult.amplitudesAsList();
                    // The maximum is taken before the empty check; an empty list just leaves it at
                    // 0.
                    int max = 0;
                    for (int i : audios) {
                        max = Math.max(max, i);
                    }
                    // An empty amplitude list reports failure instead of drawing, since a bitmap
                    // of zero width cannot be created.
                    if (audios.isEmpty()) {
                        listener.onFailure(null);
                        return;
                    }
                    // Each sample gets a 2-pixel-wide column on a bitmap 100 pixels tall.
                    Bitmap bitmap = Bitmap.createBitmap(audios.size() * 2, 100, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#FFD1D2D4"));
                    paint.setStrokeWidth(2);
                    float cy = 100 / 2.0f;
                    // silent audio: every line falls back to the minimal height
                    float zoom = max == 0 ? 0 : cy / max;
                    for (int i = 0; i < audios.size(); i++) {
                        float v = audios.get(i) * zoom;
                        // A zero value is raised to 1 so that silent samples still leave a 2-pixel
                        // tick on the centre line.
                        if (v == 0) {
                            v = 1;
                        }
                        canvas.drawLine(i * 2, cy - v, i * 2, cy + v, paint);
                    }
                    listener.onSuccess(bitmap);
                });
    }
}
