/*
 * Receives the list of FileInfo entries chosen in a file picker.
 */
package com.priratra.globallibs.listener;

import com.priratra.globallibs.file.FileInfo;

import java.util.List;

public interface IFilePickerListener {
    void onSelected(List<FileInfo> info);
}
