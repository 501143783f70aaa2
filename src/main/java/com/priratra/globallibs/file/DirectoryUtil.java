package com.priratra.globallibs.file;

import java.io.File;

/**
 * 目录工具
 */
public class DirectoryUtil {

    /**
     * 目录下是否已有同名文件（或文件夹）
     *
     * @param dir      目录，结尾带不带 "/" 均可；null 时按当前目录处理
     * @param fileName 完整文件名，例如 "a.docx"
     */
    public static boolean hasSameName(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }
}
