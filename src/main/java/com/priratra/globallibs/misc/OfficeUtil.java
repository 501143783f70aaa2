/*
 * Checks Office and PDF files, opened by content URI through the application context, for
 * oversized XML parts and for password protection, and sends a PDF file to the system print
 * service. The Office checks read the file as a zip stream. isXMLExceed walks the entries and
 * stops at the first XML part at or above a limit chosen by extension, while isFileProtected only
 * looks for a first entry. PDF files are checked by trying to open them with PdfRenderer. Failures
 * during stream and print work are logged rather than thrown.
 */
package com.priratra.globallibs.misc;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OfficeUtil {
    /**
     * Zip entry paths of the main parts of Word, Excel and PowerPoint packages; the one ending in
     * a slash is a folder prefix rather than a single entry.
     */
    public static final String[] PWD_PATHS = new String[]{
            "word/settings.xml", // Microsoft Word 文档
            "xl/workbook.xml",   // Microsoft Excel 文档
            "xl/worksheets/",    // 工作表数据（Microsoft Excel）
            "ppt/presentation.xml", // Microsoft PowerPoint 文档
    };

    public static final String[] READ_PROTECT_SIGN = new String[]{
    };

    // 加密Office文档中的条目名称
    public static final String[] ENCRYPT_NAME = new String[]{
            "EncryptedPackage",
            "EncryptionInfo"
    };

    /**
     * 校验xml是否超过大小
     */
    public static boolean isXMLExceed(FileInfo fileinfo) {
        // A null file is treated as within the limit.
        if (fileinfo == null) {
            return false;
        }

        // 判断是否Office文档
        if (!FileMIME.isWord(fileinfo.fileExt) && !FileMIME.isXls(fileinfo.fileExt) && !FileMIME.isPPT(fileinfo.fileExt)) {
            return false;
        }
        // 确定限制大小
        long MAX_XML_SIZE = 1024L * 1024L * 10L;
        // The default is 10 MiB (1024 × 1024 × 10 = 10,485,760 bytes) and applies to Office
        // extensions other than docx, xlsx and pptx, which take their limits from AppConfig.
        if (fileinfo.fileExt.equals("docx")) {
            MAX_XML_SIZE = AppConfig.MAX_DOCX_XML_SIZE;
        } else if (fileinfo.fileExt.equals("xlsx")) {
            MAX_XML_SIZE = AppConfig.MAX_XLSX_XML_SIZE;
        } else if (fileinfo.fileExt.equals("pptx")) {
            MAX_XML_SIZE = AppConfig.MAX_PPTX_XML_SIZE;
        }

        // 结果
        boolean result = false;
        ContentResolver contentResolver = AppInfo.appContext.getContentResolver();
        try (InputStream inputStream = contentResolver.openInputStream(fileinfo.fileUri)) {
            // A file that cannot be opened is reported as exceeding the limit.
            if (inputStream == null) {
                AppUtil.e(fileinfo.fileName + ", 文件打开失败");
                return true;
            }
            // Entries are read in stream order from their local headers, without seeking to the
            // zip's central directory.
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String filename = zipEntry.getName();
                // Only XML parts are measured, so media and other binary entries are ignored
                // whatever their size.
                if (!filename.endsWith(".xml")) {
                    continue;
                }

                // getSize returns -1 when the local header does not record the size, and such an
                // entry never passes the comparison below.
                long uncompressedSize = zipEntry.getSize();
                AppUtil.d("filename:" + filename);
                AppUtil.d("uncompressedSize:" + uncompressedSize);
                // The limit is inclusive: with the default limit, an entry of exactly 10,485,760
                // bytes already counts as too large. The first such entry is recorded and ends the
                // scan.
                if ((MAX_XML_SIZE <= uncompressedSize)) {
                    result = true;
                    EditorRecorder.upload_limit(filename);
                    break;
                }
            }
            inputStream.close();
        } catch (Exception e) {
            // A stream that is not a valid zip ends here and leaves the result false.
            AppUtil.e(e);
        }

        return result;
    }

    /**
     * Matches by substring, so any entry name that contains EncryptedPackage or EncryptionInfo
     * anywhere counts.
     */
    private static boolean isEncryptFile(String filename) {
        for (String name : ENCRYPT_NAME) {
            if (filename.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文件是否加密
     */
    public static boolean isFileProtected(FileInfo fileinfo) {
        // PDFs are checked with the renderer instead of being read as zip packages.
        if (FileMIME.isPDF(fileinfo.fileExt)) {
            return isPDFProtected(fileinfo);
        }
        // 判断是否Office
        if (!FileMIME.isWord(fileinfo.fileExt) && !FileMIME.isXls(fileinfo.fileExt) && !FileMIME.isPPT(fileinfo.fileExt)) {
            return false;
        }

        ContentResolver contentResolver = AppInfo.appContext.getContentResolver();
        // Only the first entry is read, so any readable zip with at least one entry is reported as
        // unprotected.
        try (InputStream inputStream = contentResolver.openInputStream(fileinfo.fileUri)) {
            if (inputStream == null) {
                AppUtil.e(fileinfo.fileName + ", 文件打开失败");
                return false;
            }
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            zipInputStream.close();
            // A stream that yields no zip entry at all is treated as protected. An exception, or a
            // stream that cannot be opened, gives false instead.
            if (zipEntry == null) {
                // 如果连入口文件都读不到，就只能认为加密了
                return true;
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        return false;
    }

    /**
     * PDF是否有密码保护
     */
    public static boolean isPDFProtected(FileInfo fileinfo) {
        ParcelFileDescriptor pfd = null;
        try {
            ContentResolver contentResolver = AppInfo.appContext.getContentResolver();
            pfd = contentResolver.openFileDescriptor(fileinfo.fileUri, "r");
        } catch (Exception e) {
            AppUtil.e(e);
        }

        if (pfd == null) {
            return false;
        }
        try {
            // PdfRenderer throws SecurityException for a password-protected PDF. The renderer is
            // opened only to trigger that check and is closed at once.
            PdfRenderer renderer = new PdfRenderer(pfd);
            renderer.close();
        } catch (SecurityException e) {
            // 捕获异常，如果文档有密码保护，则会抛出SecurityException。
            AppUtil.e(e);
            return true;
        } catch (IOException e) {
            // Other read errors, such as a damaged file, report the PDF as not protected.
            AppUtil.e(e);
        } finally {
            HttpUtil.safeClose(pfd);
        }
        return false;
    }

    /**
     * 打印
     */
    public static void printPDF(FileInfo fileinfo) {
        try {
            PrintManager printManager = (PrintManager) AppInfo.appContext.getSystemService(Context.PRINT_SERVICE);

            // The adapter hands the file's bytes to the print service unchanged, so the URI must
            // already hold PDF data.
            PrintDocumentAdapter printAdapter = new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                    if (cancellationSignal.isCanceled()) {
                        callback.onLayoutCancelled();
                        return;
                    }
                    PrintDocumentInfo info = new PrintDocumentInfo.Builder(fileinfo.fileName)
                            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                            .build();
                    // No page count is set, so the print service works it out from the written
                    // data. Passing true marks the layout as changed, so onWrite follows.
                    callback.onLayoutFinished(info, true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        // If the resolver returns null, the read below throws and the catch
                        // reports onWriteFailed.
                        inputStream = AppInfo.appContext.getContentResolver().openInputStream(fileinfo.fileUri);
                        outputStream = new FileOutputStream(destination.getFileDescriptor());
                        byte[] buffer = new byte[1024];
                        int size;
                        // Copies in 1024-byte chunks until read signals the end of the stream with
                        // -1.
                        while ((size = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, size);
                        }
                        // The whole document is reported as written, whatever range was asked for
                        // in pages.
                        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                    } catch (Exception e) {
                        callback.onWriteFailed(e.toString());
                        AppUtil.e(e);

                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            AppUtil.e(e);
                        }
                    }
                }
            };

            // Start the printing process using the print adapter
            printManager.print(fileinfo.fileName, printAdapter, null);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }
}
