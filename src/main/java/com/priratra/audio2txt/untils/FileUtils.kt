/*
 * File helpers: listing audio files found by FileSearcher, reading an asset into a UTF-8 string,
 * and writing text to a temporary file from FileUtil.createTmpFile("txt").
 */
package com.priratra.audio2txt.untils

import android.content.Context
import android.util.Log
import com.priratra.globallibs.constant.FileMIME
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileSearcher
import com.priratra.globallibs.file.FileUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.StandardCharsets

object FileUtils {
    private const val TAG = "AudioUtils"

    /**
     * 获取手机里的音频
     */
    fun getLocalAudio(): List<FileInfo> = FileSearcher.getFiles(intArrayOf(FileMIME.FILE_TYPE_AUDIO))

    fun readAssetsFile(context: Context, fileName: String): String {
        var content = ""
        try {
            context.getAssets().open(fileName).use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                content = String(buffer, StandardCharsets.UTF_8)
            }
        } catch (e: IOException) {
            // A failed open or read is only logged, so the caller gets an empty string instead of
            // an exception.
            Log.e(TAG, e.message ?: "")
        }
        return content
    }

    fun text2txt(text: String): File {
        val file = FileUtil.createTmpFile("txt")
        try {
            val outputStream: OutputStream = FileOutputStream(file)
            try {
                outputStream.write(text.toByteArray(StandardCharsets.UTF_8))
                outputStream.flush()
            } finally {
                outputStream.close()
            }
        } catch (e: FileNotFoundException) {
            throw RuntimeException(e)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
        return file
    }
}
