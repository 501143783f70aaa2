package com.priratra.globallibs.file;

import java.util.List;

/**
 * 文件选择回调
 */
public interface FilePickListener {
    /**
     * 选择
     *
     * @param files 选中的文件
     */
    void onOpenFile(List<FileInfo> files);
}
