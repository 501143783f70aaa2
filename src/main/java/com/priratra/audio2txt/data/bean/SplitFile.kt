package com.priratra.audio2txt.data.bean

import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileUtil

/**
 * One segment of a split audio: its local file path, the file info (looked up on first use) and
 * the waveform amplitudes, which stay null until they have been computed once.
 */
class SplitFile(val path: String) {
    val fileInfo: FileInfo by lazy { FileUtil.getFileInfo(path) }
    var data: List<Int>? = null
}
