/*
 * Re-encodes images given by Uri so they fit size limits and a quality setting, and offers helpers
 * for decoding, rotation and MIME checks. resizeImage first reads only the bounds with
 * getBmpOptions and asks shouldResizeImage whether any work is needed. It then computes target
 * dimensions with getImageDimensBasedOnConstraints and decodes with a power-of-two sample size
 * from calculateInSampleSize. Next it scales to the exact target and applies the EXIF rotation
 * from getOrientatioDegree in one Matrix, then compresses into a temporary file. getBitmap runs
 * the default resize, then decodes and rotates the result in memory.
 */
package com.priratra.globallibs.file;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.misc.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {
    // 默认的图片的尺寸
    final static int default_maxWidth = 2400;

    // 默认的图片的压缩质量
    final static int default_quality = 85;

    /**
     * Reads the FileInfo from the input itself; the full overload uses only its mimeType, to
     * choose the file extension and the compress format.
     */
    public static Uri resizeImage(Uri input) {
        ImageOption option = new ImageOption();
        option.maxWidth = default_maxWidth;
        option.quality = default_quality;
        return resizeImage(input, FileUtil.getFileInfo(input), option);
    }

    public static Uri resizeImage(Uri input, FileInfo fileInfo) {
        ImageOption option = new ImageOption();
        option.maxWidth = default_maxWidth;
        option.quality = default_quality;
        return resizeImage(input, fileInfo, option);
    }

    /**
     * Returns the input Uri unchanged when no resize is needed or an IOException occurs, otherwise
     * the Uri of a new temporary file; throws IllegalArgumentException when the image cannot be
     * decoded.
     */
    public static Uri resizeImage(Uri input, FileInfo fileInfo, ImageOption option) {
        Uri fileUri = null;
        InputStream inputStream = null;
        Bitmap bmp = null;
        //获取原始宽高
        BitmapFactory.Options options = getBmpOptions(input);
        if (!shouldResizeImage(options.outWidth, options.outHeight, option)) {
            return input;
        }
        try {
            // A fresh stream is opened here because getBmpOptions closes its own after reading the
            // bounds.
            inputStream = FileUtil.getInputStream(input);
            // Example: a 4000x3000 image with maxWidth 2400 gives a 2400x1800 target.
            int[] widthAndHeightDimens = ImageUtil.getImageDimensBasedOnConstraints(options.outWidth, options.outHeight, option);
            int maxWidth = widthAndHeightDimens[0];
            int maxHeight = widthAndHeightDimens[1];
            final BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            // Subsampling at decode time keeps memory down; the Matrix below then scales to the
            // exact target size.
            bmpFactoryOptions.inSampleSize = ImageUtil.calculateInSampleSize(options, maxWidth, maxHeight);
            bmpFactoryOptions.inJustDecodeBounds = false;
            // The orientation is read through its own stream, so it does not consume the stream
            // used for decoding.
            int rotate = getOrientatioDegree(input);
            bmp = BitmapFactory.decodeStream(inputStream, null, bmpFactoryOptions);
            if (bmp == null)
                throw new IllegalArgumentException("decodeStream failed");
            Matrix matrix = new Matrix();
            int mWidth = bmp.getWidth();
            int mHeight = bmp.getHeight();
            // Example: an 8000x6000 image with sample size 2 decodes to 4000x3000, and a 2400x1800
            // target gives sx = sy = 0.6.
            if (mWidth != maxWidth || mHeight != maxHeight) {
                float sx = (float) maxWidth / mWidth;
                float sy = (float) maxHeight / mHeight;
                matrix.setScale(sx, sy);
            }
            // The rotation is applied after scaling, so for 90 or 270 degrees a 2400x1800 target
            // ends up as a 1800x2400 file.
            matrix.postRotate(rotate);
            // bmp now refers to the transformed bitmap, and that is the one recycled in finally.
            bmp = Bitmap.createBitmap(bmp, 0, 0,
                    mWidth, mHeight, matrix, true);
            File file = FileUtil.createTmpFile(getFileTypeFromMime(fileInfo.mimeType));
            fileUri = FilePathUtil.file2Uri(file);
            // try-with-resources closes the output stream before fileUri is returned, so callers
            // read a complete file.
            try (OutputStream outputStream = FileUtil.getOutStream(fileUri)) {
                bmp.compress(getBitmapCompressFormat(fileInfo.mimeType), option.quality, outputStream);
            }
        } catch (IOException e) {
            AppUtil.e(e);
            return input;
        } finally {
            // The bitmap never leaves this method, so it is recycled as soon as it has been
            // written.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                AppUtil.e(e);
            }
            if (bmp != null && !bmp.isRecycled())
                bmp.recycle();
        }
        return fileUri;
    }

    // 计算缩放的比例
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within both requested sizes are decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // The loop doubles the sample size only while both halved sides still exceed the
            // request. For example, 8000x6000 against 2400x1800 gives 2, because 3000 > 1800 and
            // 4000 > 2400 but 1500 is not greater than 1800.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated; on IOException the error is logged and
     * the options come back without bounds filled in.
     */
    public static BitmapFactory.Options getBmpOptions(Uri input) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream is = null;
        try {
            is = FileUtil.getInputStream(input);
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }
        return options;
    }

    static int getOrientatioDegree(Uri input) {
        // On N and below the stream is never opened and every image is treated as unrotated.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) {
            return 0;
        }
        InputStream inputStream = null;
        int rotate = 0;
        try {
            inputStream = FileUtil.getInputStream(input);
            ExifInterface exif = new ExifInterface(inputStream);
            int imageOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (imageOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                // Mirrored, transposed and unknown orientations all yield 0.
                default:
                    break;
            }
        } catch (IOException e) {
            AppUtil.e(e);
        } finally {
            HttpUtil.safeClose(inputStream);
        }
        return rotate;
    }

    /**
     * Scales width and height down proportionally so they fit within maxWidth and maxHeight.
     * A limit of 0 is ignored.
     */
    static int[] getImageDimensBasedOnConstraints(int width, int height, ImageOption option) {
        if (option.maxWidth != 0 && option.maxWidth < width) {
            // Example: 4000x3000 with maxWidth 2400 gives height = 2400 / 4000 * 3000 = 1800; the
            // float-to-int cast truncates.
            height = (int) ((float) option.maxWidth / (float) width * (float) height);
            width = option.maxWidth;
        }
        // This check uses the already reduced height. For example, maxHeight 1200 applied to
        // 2400x1800 gives 1600x1200.
        if (option.maxHeight != 0 && option.maxHeight < height) {
            width = (int) ((float) option.maxHeight / (float) height * (float) width);
            height = option.maxHeight;
        }
        return new int[]{width, height};
    }

    static boolean shouldResizeImage(int width, int height, ImageOption option) {
        // A limit of 0 compares as smaller than any positive size. So when only one limit is 0 the
        // check below still returns true, and this early exit covers only both limits being 0 with
        // quality 100.
        if ((option.maxWidth == 0 && option.maxHeight == 0) && option.quality == 100) {
            return false;
        }
        return (option.maxWidth < width) || (option.maxHeight < height) || (option.quality != 100);
    }

    /**
     * Get the format in which you need to save the image.
     * If Mime Type is not specified, will default to JPEG.
     * @param type the mime type of the image, or null
     * @return the format as specified in {@link Bitmap.CompressFormat} to be used when saving the image
     */
    static Bitmap.CompressFormat getBitmapCompressFormat(String type) {
        if (type == null) {
            return Bitmap.CompressFormat.JPEG;
        }
        switch (type) {
            case "image/png":
                return Bitmap.CompressFormat.PNG;
            case "image/jpeg":
            // Any other type, such as image/gif, is written as JPEG.
            default:
                return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * PNG and GIF keep their own extensions; null or any other type falls back to jpg.
     */
    static String getFileTypeFromMime(String type) {
        if (type == null) {
            return "jpg";
        }
        switch (type) {
            case "image/png":
                return "png";
            case "image/gif":
                return "gif";
            case "image/jpeg":
                return "jpg";
            default:
                return "jpg";
        }
    }

    /**
     * Gets the mime type of a {@link Uri} file from its file extension.
     */
    static String getMimeTypeFromFileUri(Uri uri) {
        return MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }


    /**
     * Returns true if the given uri is an image.
     */
    public static boolean isImageType(Uri uri, Context context) {
        return isContentType("image/", uri, context);
    }
    public static boolean isImage(String type) {
        // Matches the substring anywhere, not only as a prefix; type must not be null.
        return type.contains("image/");
    }
    /**
     * Returns true if the give uri is a video.
     */
    static boolean isVideoType(Uri uri, Context context) {
        return isContentType("video/", uri, context);
    }

    /**
     * Returns false when no MIME type can be determined.
     */
    static boolean isContentType(String prefix, Uri uri, Context context) {
        String mimetype = getMimeType(uri, context);
        if (mimetype != null) {
            return mimetype.contains(prefix);
        }
        return false;
    }

    static String getMimeType(Uri uri, Context context) {
        String mimetype;
        // The uri must have a scheme. file Uris are resolved by extension; every other scheme asks
        // the ContentResolver.
        if (uri.getScheme().equals("file")) {
            mimetype = getMimeTypeFromFileUri(uri);
        } else {
            ContentResolver cR = context.getContentResolver();
            mimetype = cR.getType(uri);
        }
        return mimetype;
    }

    // 通过Uri获取Bitmap
    public static Bitmap getBitmap(Uri uri) {
        InputStream inputStream = null;
        try {
            // The default resize runs first, so the decoded bitmap is the re-encoded copy whenever
            // a resize was done.
            uri = resizeImage(uri);
            inputStream = FileUtil.getInputStream(uri);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
        }
        // Returns null when the resized Uri cannot be opened.
        if (inputStream == null) {
            return null;
        }
        final BitmapFactory.Options options = getBmpOptions(uri);
        options.inJustDecodeBounds = false;
        // Sample size 1 decodes at full size; the resize above already bounded the width.
        int sCale = 1;//默认不缩放
        options.inSampleSize = sCale;
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        HttpUtil.safeClose(inputStream);
        //旋转图片
        int rotate = getOrientatioDegree(uri);
        if (rotate > 0) {
            bitmap = rotate(bitmap, rotate);
        }
        return bitmap;
    }

    /**
     * Divides the longer side by 1000 with integer division. For example, 2500x1200 gives 2 and
     * 1500x800 gives 1; sides of at most 1000 give 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > 1000 || width > 1000) {
            if (height > width) {
                inSampleSize = height / 1000;
            } else {
                inSampleSize = width / 1000;
            }
        }

        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

    /**
     * Returns a new rotated bitmap with filtering; the source is not recycled here.
     */
    public static Bitmap rotate(Bitmap source, int angle) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
}
