package com.priratra.globallibs.file;

import android.net.Uri;

import com.priratra.globallibs.misc.HelperFunc;

/**
 * information of file
 */
public class FileInfo {
    /**
     * uri of file
     */
    public Uri fileUri;
    /**
     * file path
     */
    public String fileDir;
    /**
     * file name not include the extend
     */
    public String fileName;
    /**
     * file ext string
     */
    public String fileExt;
    /**
     * file  byte length
     */
    public long fileSize;
    /**
     * file modified
     */
    public long mtime = 0;
    /**
     * file mime type string
     */
    public String mimeType;
    /**
     * file duration, valid only for audio/video
     */
    private long duration = 0;

    /**
     * get file duration, cached after the first lookup
     * only for audio/video
     *
     * @return long duration
     */
    public long getDuration() {
        // 0 means not looked up yet; a lookup that returns 0 is repeated on every call.
        if (duration > 0) {
            return duration;
        } else {
            duration = FileUtil.getAudioDuration(fileUri, this);
            return duration;
        }
    }

    /**
     * The suffix goes before the extension, e.g. "report", "_1", "pdf" gives "report_1.pdf". A
     * null name or extension appears as the text "null".
     */
    public String getFullName(String suffix) {
        if (suffix == null) {
            return fileName + "." + fileExt;
        } else {
            return fileName + suffix + "." + fileExt;
        }
    }

    /**
     * The HelperFunc timestamp and an underscore are prefixed to the full name.
     */
    public String getOssTmpFileName() {
        return HelperFunc.getTimestamp() + "_" + fileName + "." + fileExt;
    }

    public String getFullName() {
        return getFullName(null);
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "fileName='" + fileName + '\'' +
                ", fileExt='" + fileExt + '\'' +
                ", fileSize=" + fileSize +
                ", mimeType='" + mimeType + '\'' +
                ", duration=" + duration +
                '}';
    }

    public String getPath() {
        // Null when no Uri is set. For a content Uri the result is the Uri path, not a file system
        // path.
        if (fileUri == null) {
            return null;
        }
        return fileUri.getPath();
    }
}
