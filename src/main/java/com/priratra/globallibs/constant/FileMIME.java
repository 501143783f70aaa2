/*
 * Maps file-type codes to MIME strings, file extensions, label string resources and drawable
 * icons, and offers checks that test a name, extension or MIME type against those lists. The codes
 * 1 to 8 index MIME_LIST, EXT_LIST and EXT_NAME_LIST in parallel, and slot 0 (FILE_TYPE_ALL) holds
 * null or 0 in each. getMimeTypes and getExts flatten the entries for a set of codes into one
 * array. Icons are picked either by exact MIME string (getIconId) or by extension or filename
 * suffix (getIconByName, getAudioIcon).
 */
package com.priratra.globallibs.constant;

import com.priratra.globallibs.R;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileMIME {
    public static String DOC = "application/msword";
    public static String PPT = "application/vnd.ms-powerpoint";
    public static String XLS = "application/vnd.ms-excel";
    public static String PDF = "application/pdf";
    public static String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    public static String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public static String TXT = "text/plain";
    public static String CSV = "text/csv";
    public static String AUDIO = "audio/*";
    public static String VIDEO = "video/*";
    public static String IMAGE = "image/*";
    public static String PNG = "image/png";
    public static String JPG = "image/jpeg";
    public static final int FILE_TYPE_RECENT = 9999;
    public static final int FILE_TYPE_ALL = 0;
    public static final int FILE_TYPE_WORD = 1;
    public static final int FILE_TYPE_EXCEL = 2;
    public static final int FILE_TYPE_PPT = 3;
    public static final int FILE_TYPE_PDF = 4;
    public static final int FILE_TYPE_AUDIO = 5;
    public static final int FILE_TYPE_IMAGE = 6;
    public static final int FILE_TYPE_VIDEO = 7;
    public static final int FILE_TYPE_TXT = 8;

    /**
     * These arrays keep the string references held at class initialisation, so reassigning a
     * non-final field such as DOC later does not change them.
     */
    public static final String[] WORD_MIME = {DOC, DOCX};
    public static final String[] EXCEL_MIME = {XLS, XLSX, CSV};
    public static final String[] PPT_MIME = {PPT, PPTX};
    public static final String[] PDF_MIME = {PDF};
    public static final String[] TXT_MIME = {"text/plain"};
    public static final String[] AUDIO_MIME = {"audio/*"};
    public static final String[] VIDEO_MIME = {"video/*"};
    /**
     * Only PNG and JPEG are listed here, unlike the IMAGE wildcard above.
     */
    public static final String[] IMAGE_MIME = {"image/png", "image/jpeg"};

    /**
     * Extensions are stored without a leading dot and compared case-insensitively by isExt.
     */
    public static final String[] WORD_EXT = {"doc", "docx", "dot", "dotx"};
    public static final String[] XLSX_EXT = {"xls", "xlsx", "csv"};
    public static final String[] PPTX_EXT = {"ppt", "pptx"};
    public static final String[] PDF_EXT = {"pdf"};
    public static final String[] TXT_EXT = {"txt"};
    public static final String[] IMG_EXT = {"png", "jpg", "jpeg"};
    /**
     * Although private, this list is still exposed through EXT_LIST at index FILE_TYPE_VIDEO.
     */
    private static final String[] VIDEO_EXT = {"mp4", "3gp", "webm", "mkv"};

    /**
     * "mp4" is also in VIDEO_EXT, so it counts as both audio and video.
     */
    public static final String[] AUDIO_EXT = {"mp3", "aac", "wav", "ogg", "wma", "m4a", "flac", "amr", "mp4"};

    /**
     * Indexed by FILE_TYPE_* code, so each slot's order must match those constants; slot 0 is null
     * because getMimeTypes skips codes of 0 or less.
     */
    public final static String[][] MIME_LIST = {
            null,
            WORD_MIME,
            EXCEL_MIME,
            PPT_MIME,
            PDF_MIME,
            AUDIO_MIME,
            IMAGE_MIME,
            VIDEO_MIME,
            TXT_MIME
    };

    public final static String[][] EXT_LIST = {
            null,
            WORD_EXT,
            XLSX_EXT,
            PPTX_EXT,
            PDF_EXT,
            AUDIO_EXT,
            IMG_EXT,
            VIDEO_EXT,
            TXT_EXT
    };

    /**
     * Slot 0 holds 0 instead of a resource id; the other slots follow the same code order as
     * MIME_LIST.
     */
    public static final int[] EXT_NAME_LIST = {
            0,
            R.string.filepicker_type_word,
            R.string.filepicker_type_excel,
            R.string.filepicker_type_ppt,
            R.string.filepicker_type_pdf,
            R.string.filepicker_type_audio,
            R.string.filepicker_type_image,
            R.string.filepicker_type_video,
            R.string.filepicker_type_txt
    };


    public static int getIconId(String mimeType) {
        if (DOC.equals(mimeType)) {
            return R.drawable.file_icon_doc;
        } else if (DOCX.equals(mimeType)) {
            return R.drawable.file_icon_doc;
        } else if (XLS.equals(mimeType)) {
            return R.drawable.file_icon_excel;
        } else if (XLSX.equals(mimeType)) {
            return R.drawable.file_icon_excel;
        } else if (CSV.equals(mimeType)) {
            // CSV is grouped with Excel in EXCEL_MIME but gets its own icon here.
            return R.drawable.file_icon_csv;
        } else if (PPT.equals(mimeType)) {
            return R.drawable.file_icon_ppt;
        } else if (PPTX.equals(mimeType)) {
            return R.drawable.file_icon_ppt;
        } else if (PDF.equals(mimeType)) {
            return R.drawable.file_icon_pdf;
        }
        return R.drawable.file_icon_unknown;
    }

    /**
     * The first four checks compare the whole argument with bare extensions, so "doc" matches but
     * "report.doc" does not, while the audio checks need a dotted suffix such as "song.mp3"; a
     * null name passes the isExt checks and then fails at endsWith.
     */
    public static int getIconByName(String name){
        if( isExt(name, WORD_EXT)){
            return R.drawable.file_icon_doc;
        } else if( isExt(name, XLSX_EXT)){
            return R.drawable.file_icon_excel;
        } else if( isExt(name, PPTX_EXT)){
            return R.drawable.file_icon_ppt;
        } else if( isExt(name, PDF_EXT)){
            return R.drawable.file_icon_pdf;
        }  else if (name.endsWith(".mp3")){
            return R.drawable.file_icon_mp3;
        } else if (name.endsWith(".m4a")){
            return R.drawable.file_icon_m4a;
        } else if (name.endsWith(".wav")){
            return R.drawable.file_icon_wav;
        } else if (name.endsWith(".aac")){
            return R.drawable.file_icon_aac;
        }

        return R.drawable.file_icon_unknown;
    }

    /**
     * Matches a suffix without a dot and is case-sensitive, so "a.MP3" falls through to the
     * generic voice icon; url must be non-null.
     */
    public static int getAudioIcon(String url){
        if (url.endsWith("mp3")){
            return R.drawable.file_icon_mp3;
        }
        if (url.endsWith("m4a")){
            return R.drawable.file_icon_m4a;
        }
        if (url.endsWith("wav")){
            return R.drawable.file_icon_wav;
        }
        if (url.endsWith("aac")){
            return R.drawable.file_icon_aac;
        }
        return R.drawable.file_icon_unkowm_voice;
    }


    public static boolean isWord(String ext) {
        return isExt(ext, WORD_EXT);
    }

    public static boolean isXls(String ext) {
        return isExt(ext, XLSX_EXT);
    }

    public static boolean isPPT(String ext) {
        return isExt(ext, PPTX_EXT);
    }

    /**
     * Passes whatever HelperFunc.getExtFromURL returns straight to isPDF.
     */
    public static boolean fileIsPDF(String file) {
        return isPDF(HelperFunc.getExtFromURL(file));
    }
    public static boolean fileIsImg(String file) {
        return isExt(HelperFunc.getExtFromURL(file), IMG_EXT);
    }
    public static boolean isPDF(String ext) {
        return isExt(ext, PDF_EXT);
    }
    public static boolean isTxt(String ext) {
        return isExt(ext, TXT_EXT);
    }

    public static boolean isImage(String mimeType) {
        return (mimeType != null && mimeType.startsWith("image/"));
    }

    public static boolean isVideo(String mimeType) {
        return (mimeType != null && mimeType.startsWith("video/"));
    }

    public static boolean isAudio(String mimeType) {
        return (mimeType != null && mimeType.startsWith("audio/"));
    }

    /**
     * Returns false for a null ext but needs a non-null extarr; matching ignores case, so "PDF"
     * matches "pdf".
     */
    public static boolean isExt(String ext, String[] extarr) {
        if (ext == null) {
            return false;
        }
        for (String s : extarr) {
            if (ext.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any entry matches; an empty array gives false.
     */
    public static boolean isMatch(String mimeType, String[] validTypes) {
        for (int i = 0; i < validTypes.length; i++)
            if (isMatch(mimeType, validTypes[i]))
                return true;
        return false;
    }

    public static boolean isMatch(String mimeType, String validType) {

        if (validType.equals(mimeType)) {
            return true;
        }
        String[] validStrs = validType.split("/");
        String[] mimeStrs = mimeType.split("/");
        if (!validStrs[0].equals(mimeStrs[0])) {
            return false;
        } else if (validStrs[1].equals("*")) {
            return true;
        } else if (validStrs[1].equals(mimeStrs[1])) {
            return true;
        }
        return false;
    }

    /**
     * Concatenates MIME_LIST entries in the order of the codes given, skipping codes of 0 or less
     * and keeping duplicates; {1, 4} yields the two Word types followed by "application/pdf".
     */
    public static String[] getMimeTypes(int[] types) {

        List<String> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            if (types[i] > 0) {
                list.addAll(Arrays.asList(MIME_LIST[types[i]]));
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Same walk over EXT_LIST; {5, 7} yields "mp4" twice because it sits in both the audio and
     * video lists.
     */
    public static String[] getExts(int[] types) {

        List<String> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            if (types[i] > 0) {
                list.addAll(Arrays.asList(EXT_LIST[types[i]]));
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Unlike isExt this comparison is case-sensitive, so "JPG" returns false; calling with no
     * arguments returns false.
     */
    public static boolean isImageByExt(String... ext){

        for( int i=0; i<ext.length; i++ ){
            for( int j=0; j<IMG_EXT.length; j++){
                if( IMG_EXT[j].equals(ext[i])){
                    return true;
                }
            }
        }
        return false;
    }

}
