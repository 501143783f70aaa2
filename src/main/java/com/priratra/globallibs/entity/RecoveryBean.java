/*
 * Describes one recoverable document built from a URL, with decoded display names, extension and
 * document type from FileUtil and DocsUtil. The five-argument constructor reads the URL itself and
 * records size, storage class and restore info. The two-argument constructor takes the file
 * identifier from the URL's fileID query parameter. getColdArchiveStatus derives an archive state
 * from the restore info.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.file.DocsUtil;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.misc.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class RecoveryBean {
    private String url;
    private String name;
    private String fullName;
    private long time;
    private long size;
    private int doctype;

    public String fileExt;
    public String storageClass;
    public static final String STANDARD = "Standard";
    public static final String COLDARCHIVE = "ColdArchive";

    public static final int COLDARCHIVE_NORMAL = 0;
    public static final int COLDARCHIVE_RECOVERING = 1;
    public static final int COLDARCHIVE_RECOVERED = 2;
    /**
     * Null when built by the two-argument constructor, which makes getColdArchiveStatus report
     * COLDARCHIVE_NORMAL.
     */
    private final JSONObject restoreInfo;

    public RecoveryBean(String url, long time, long size, String storageClass, JSONObject restoreInfo) {
        FileInfo fileInfo = FileUtil.getFileInfo(url);
        this.url = url;
        this.name = getName(fileInfo);
        this.fullName = getFullName(fileInfo);
        this.fileExt = fileInfo.fileExt;
        this.time = time;
        this.size = size;
        this.doctype = DocsUtil.getDocType(fileInfo);
        this.storageClass = storageClass;
        this.restoreInfo = restoreInfo;
    }

    /**
     * With no fileID parameter the constructor returns early, leaving url, names and fileExt null
     * and time 0. size and storageClass are not set on either path.
     */
    public RecoveryBean(String url, long time) {
        restoreInfo = null;
        String fileID = StringUtil.getQueryParams(url).get("fileID");
        if (fileID == null) return;

        FileInfo fileInfo = FileUtil.getFileInfo(fileID);
        this.url = url;
        this.name = getName(fileInfo);
        this.fullName = getFullName(fileInfo);
        this.fileExt = fileInfo.fileExt;
        this.time = time;

        this.doctype = DocsUtil.getDocType(fileInfo);
    }

    /**
     * Decodes percent escapes; for example "my%20doc" becomes "my doc", and '+' also becomes a
     * space. Java guarantees UTF-8 support, so the raw-name fallback does not run in practice.
     */
    private String getName(FileInfo fileInfo) {
        String name ;
        try {
            name = URLDecoder.decode(fileInfo.fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            name = fileInfo.fileName;
        }
        return name;
    }

    /**
     * Same decoding as getName, applied to fileInfo.getFullName().
     */
    private String getFullName(FileInfo fileInfo) {
        String name;
        try {
            name = URLDecoder.decode(fileInfo.getFullName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            name = fileInfo.getFullName();
        }
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDoctype() {
        return doctype;
    }

    public void setDoctype(int doctype) {
        this.doctype = doctype;
    }

    /**
     * 冷归档状态
     */
    public int getColdArchiveStatus() {
        // Order matters: "expiry-date" is checked before "ongoing-request", so restore info
        // holding both reports RECOVERED. {"ongoing-request":"true"} gives RECOVERING. Info with
        // neither key, or no info at all, gives NORMAL.
        if (null == restoreInfo) return COLDARCHIVE_NORMAL;
        if (restoreInfo.has("expiry-date")) return COLDARCHIVE_RECOVERED;
        if (restoreInfo.has("ongoing-request")) return COLDARCHIVE_RECOVERING;
        return COLDARCHIVE_NORMAL;
    }
}
