package com.priratra.globallibs.file;

/**
 * Limits for ImageUtil.resizeImage. A size of 0 means no limit; quality is the JPEG quality
 * (0-100), and 100 with no size limit leaves the image as it is.
 */
public class ImageOption {
    public int maxWidth = 0;
    public int maxHeight = 0;
    public int quality = 100;
}
