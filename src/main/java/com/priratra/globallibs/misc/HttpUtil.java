/*
 * Fetches remote resources over HTTP and hands results back either on the calling thread or
 * through IGetDataListener callbacks. The downloadFile overloads fill in defaults and funnel into
 * the File-based variant, which enqueues an OkHttp call on the shared client and writes the body
 * via saveResponse2File. safedownload wraps that with a temporary file that is copied to the
 * target afterwards. getURLTxt fetches a body as a string, and both getURLJson variants parse on
 * top of it. syncDownload and saveResponse2FileMultithreaded instead block the caller until the
 * transfer ends.
 */
package com.priratra.globallibs.misc;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.service.ServiceCode;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * MIME strings returned by getMimeType; COMMON_MIME is the fallback for any path that matches
     * none of the suffixes.
     */
    final static String WASM_MIME = "application/wasm";
    final static String JS_MIME = "application/javascript";
    final static String PNG_MIME = "image/png";
    final static String CSS_MIME = "text/css";
    final static String SVG_MIME = "image/svg+xml";
    final static String HTML_MIME = "text/html";
    final static String COMMON_MIME = "application/octet-stream";
    /**
     * One client is shared by every asynchronous call and by each ranged part request, so they all
     * use its connection pool and dispatcher.
     */
    private final static OkHttpClient httpClient = new OkHttpClient();

    /**
     * 同步下载网络文件
     */
    public static void syncDownload(String url, String filepath) {
        AppUtil.d("HttpUtil.download:" + url);

        InputStream input = null;
        FileOutputStream output = null;
        File outfile = null;

        // Streams in 8 KB chunks into a sibling file ending in "_downloading", first deleting any
        // file already at that path, so the target path is reached only by the final rename.
        byte[] buffer = new byte[8192];
        String tmpfile = filepath + "_downloading";
        outfile = new File(tmpfile);
        if (outfile.exists()) {
            outfile.delete();
        }
        File finalOutFile = new File(filepath);

        try {
            URL urlAddr = new URL(url);
            // URLConnection blocks the calling thread for the whole transfer. A failure at any
            // step is recorded and logged rather than thrown, so the method returns normally
            // either way.
            URLConnection connection = urlAddr.openConnection();
            input = connection.getInputStream();
            output = new FileOutputStream(tmpfile);

            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }

            //从tmp文件改名为目标文件
            outfile.renameTo(finalOutFile);

            AppUtil.d("move sucessed : " + filepath + ", size:" + finalOutFile.length());
        } catch (Exception e) {
            AppEventRecorder.appErr("下载错误", e.getMessage());
            AppUtil.e(e);
        } finally {
            // Both streams are closed even when the copy fails; safeClose skips whichever one is
            // still null because the connection never opened.
            safeClose(output);
            safeClose(input);
        }
    }

    /**
     * 根据后缀生成对应的 MIME 类型
     */
    public static String getMimeType(String reqPath) {
        // Suffixes are checked in this order by substring search, so the first listed match wins
        // and a match at index 0 is ignored. For example, "app.json" yields JS_MIME because it
        // contains ".js", "page.html" yields HTML_MIME through ".htm", and "lib.wasm.js" yields
        // WASM_MIME.
        return reqPath.indexOf(".wasm") > 0 ? WASM_MIME
                : reqPath.indexOf(".js") > 0 ? JS_MIME
                : reqPath.indexOf(".png") > 0 ? PNG_MIME
                : reqPath.indexOf(".css") > 0 ? CSS_MIME
                : reqPath.indexOf(".svg") > 0 ? SVG_MIME
                : reqPath.indexOf(".htm") > 0 ? HTML_MIME
                : COMMON_MIME;
    }

    /**
     * Closes any Closeable, does nothing for null, and logs an IOException instead of throwing it,
     * so it can be used inside finally blocks.
     */
    public static void safeClose(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }
    }

    /**
     * 下载网络文件
     */
    public static void downloadFile(String url,
                                    IGetDataListener<String> listenerSS) {
        // Defaults to isCache true and to a cache-directory path built from the URL's own file
        // name.
        downloadFile(url, null, null, true, listenerSS);
    }

    /**
     * 下载网络文件
     */
    public static void downloadFile(String url, boolean isCache,
                                    IGetDataListener<String> listenerSS) {
        downloadFile(url, null, null, isCache, listenerSS);
    }

    /**
     * 下载网络文件
     */
    public static void downloadFile(String url, String newFileName,
                                    String newFileExt,
                                    IGetDataListener<String> listenerSS) {
        // Unlike the neighbouring overloads, this one defaults isCache to false.
        downloadFile(url, newFileName, newFileExt, false, listenerSS);
    }

    /**
     * 下载网络文件
     */
    public static void downloadFile(String url, String newFileName,
                                    String newFileExt, boolean isCache,
                                    IGetDataListener<String> listenerSS) {
        // The target is FileUtil.getCachePath() plus a name derived from the URL. With newFileName
        // null and newFileExt "dat" it becomes fileInfo.fileName + ".dat"; with newFileExt null it
        // is fileInfo.getFullName().
        FileInfo fileInfo = FileUtil.getFileInfo(url);
        String fileName =
                newFileName == null ? fileInfo.fileName : newFileName;
        String fullName = newFileExt != null ? fileName + "." + newFileExt :
                fileInfo.getFullName();
        downloadFile(url, FileUtil.getCachePath() + "/" + fullName, isCache,
                listenerSS);
    }

    /**
     * 下载网络文件
     */
    public static void downloadFile(String url, String filePath,
                                    boolean isCache,
                                    IGetDataListener<String> listenerSS) {
        downloadFile(url, new File(filePath), isCache, listenerSS);
    }

    /**
     * 下载网络文件
     */
    public static void downloadFile(String url, File file,
                                    IGetDataListener<String> listenerSS) {
        // Defaults isCache to true.
        downloadFile(url, file, true, listenerSS);
    }

    /**
     * 下载网络文件
     */
    public static void downloadFile(String url, File file, boolean isCache,
                                    IGetDataListener<String> listenerSS) {
        AppUtil.d("downloadFile : " + url);

        // An invalid URL fails synchronously on the caller's thread with a null error. Otherwise
        // the listener is called later from an OkHttp worker thread.
        if (!StringUtil.isURL(url)) {
            listenerSS.onFailure(null); // 如果url不合法，直接回调失败
            return;
        }

        Request request = null;
        // Request.Builder.url throws IllegalArgumentException for URLs OkHttp cannot parse, and
        // that case also ends in onFailure(null).
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            AppUtil.e(e);
        }
        if (request == null) {
            listenerSS.onFailure(null);
            return;
        }

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network-level failure the listener receives the exception message as the
                // error.
                AppEventRecorder.appErr("下载错误", e.getMessage());
                listenerSS.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call,
                                   Response response) {
                try {
                    // On success the listener gets the file's path. The response is closed in
                    // finally whether saving succeeds, fails or throws, which releases its
                    // connection.
                    if (saveResponse2File(response, file)) {
                        listenerSS.onSuccess(file.getPath());
                    } else {
                        listenerSS.onFailure(null);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 下载网络文件 先下载到临时的文件,然后move到目标文件
     */
    public static void safedownload(String url, String fpath,
                                    IGetDataListener<String> listener) {
        safedownload(url, fpath, true, listener);
    }

    /**
     * 下载网络文件 先下载到临时的文件,然后move到目标文件
     */
    public static void safedownload(String url, String fpath, boolean isCache,
                                    IGetDataListener<String> listener) {
        // Downloads into a fresh temp file and copies it to fpath only after a non-empty result,
        // so fpath never receives a partial body. The temp file is deleted on every path.
        final File tmpfile = FileUtil.createTmpFile("tmp");
        downloadFile(url, tmpfile, isCache, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                // A zero-length body counts as failure even though the HTTP call succeeded.
                if (tmpfile.length() <= 0) {
                    tmpfile.delete();
                    listener.onFailure(null);
                    return;
                }
                boolean c = FileUtil.copyFile(tmpfile, fpath);
                tmpfile.delete();
                AppUtil.d(tmpfile.getAbsolutePath());
                AppUtil.d(fpath);
                if (c) {
                    // Success reports null rather than the path.
                    listener.onSuccess(null);
                } else {
                    listener.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object error) {
                tmpfile.delete();
                listener.onFailure(error);
            }
        });
    }

    /**
     * Writes the whole body to file, replacing any previous content, and returns true only for
     * status 200. Any other code, including other 2xx codes, or a write error returns false after
     * recording the error.
     */
    public static boolean saveResponse2File(Response response, File file) {
        AppUtil.d("saveResponse2File");
        if (response.code() != 200) {
            AppEventRecorder.appErr("下载错误", "code!=200");
            return false;
        }

        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(response.body().source());
        } catch (Exception e) {
            AppEventRecorder.appErr("下载错误", e.getMessage());
            AppUtil.e(e);
            return false;
        } finally {
            if (sink != null) {
                try {
                    // Closing flushes the buffered sink; a failure here is only logged and does
                    // not change the returned true.
                    sink.close();
                } catch (IOException e) {
                    AppUtil.e(e);
                }
            }
        }
        return true;
    }


    /**
     * Uses the first response only for its status, length and request. The body is fetched again
     * through four ranged requests, and each part is written at its offset in the same file. This
     * needs a known Content-Length and a server that answers 206.
     */
    public static boolean saveResponse2FileMultithreaded(Response response,
                                                         File file) {
        AppUtil.d("saveResponse2FileMultithreaded");
        if (response.code() != 200) {
            AppEventRecorder.appErr("下载错误", "code!=200");
            return false;
        }

        long fileSize = response.body().contentLength();
        if (fileSize <= 0) {
            AppEventRecorder.appErr("下载错误", "Invalid content length");
            return false;
        }

        int threadCount = 4;  // 设置线程数
        ExecutorService executor = Executors.newFixedThreadPool(threadCount);
        CountDownLatch latch = new CountDownLatch(threadCount);
        // Each part gets fileSize / 4 bytes, and the last part also takes the remainder. For 10
        // bytes, partSize is 2 and the ranges are 0-1, 2-3, 4-5 and 6-9.
        long partSize = fileSize / threadCount;
        // A one-element array lets the lambdas clear the shared result flag; any failing part sets
        // it to false.
        boolean[] success = {true};

        // 创建文件并预分配空间
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(fileSize);
        } catch (IOException e) {
            AppEventRecorder.appErr("下载错误", e.getMessage());
            AppUtil.e(e);
            return false;
        }

        // 启动多个下载任务
        for (int i = 0; i < threadCount; i++) {
            final long start = i * partSize;
            final long end = (i == threadCount - 1) ? fileSize - 1 :
                    (start + partSize - 1);
            final int index = i;

            executor.execute(() -> {
                try {
                    // 创建新的Request并添加范围头
                    Request rangeRequest =
                            response.request().newBuilder().header("Range",
                                    "bytes=" + start + "-" + end).build();
                    //指定下载这么几个bytes的数据
                    AppUtil.d("Rangebytes=" + start + "-" + end);

                    try (Response partResponse =
                                 httpClient.newCall(rangeRequest).execute()) {
                        if (partResponse.code() == 206) { // 206 Partial Content
                            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                                raf.seek(start);
                                // The whole part is read into memory before it is written.
                                byte[] buffer = partResponse.body().bytes();
                                raf.write(buffer);
                            }
                        } else {
                            AppEventRecorder.appErr("saveResponse2FileMultithreaded下载错误", "Thread " + index + " received code " + partResponse.code());
                            success[0] = false;
                        }
                    }
                } catch (Exception e) {
                    AppEventRecorder.appErr("saveResponse2FileMultithreaded下载错误", "Thread " + index + " error: " + e.getMessage());
                    AppUtil.e(e);
                    success[0] = false;
                } finally {
                    // Counting down in finally ensures await returns even when a part throws.
                    latch.countDown();
                }
            });
        }

        try {
            latch.await(); // 等待所有线程完成
        } catch (InterruptedException e) {
            AppUtil.e(e);
            // If the waiting thread is interrupted, running parts are interrupted too and the
            // download reports failure.
            executor.shutdownNow();
            return false;
        }

        executor.shutdown();
        return success[0];
    }


    public static void getURLTxt(String url, IGetDataListener<String> eve) {
        AppUtil.d("getURLTxt:" + url);

        // Callbacks run on an OkHttp worker thread. A network failure gives a ServiceErr carrying
        // NETWORK_ERR's code, while a body read error gives the exception's localized message.
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                eve.onFailure(
                        new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
            }

            @Override
            public void onResponse(Call call,
                                   Response response) {
                String result = "";
                try {
                    // string() reads the full body and closes it.
                    result = response.body().string();
                    AppUtil.d(result);
                } catch (Exception e) {
                    eve.onFailure(e.getLocalizedMessage());
                    return;
                }
                eve.onSuccess(result);
            }
        });
    }

    public static void getURLJson(String url,
                                  IGetDataListener<JSONObject> eve) {
        getURLTxt(url, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj = null;
                try {
                    // Malformed JSON is only logged, so onSuccess then receives null and callers
                    // must check for it.
                    obj = new JSONObject(result);
                } catch (JSONException e) {
                    AppUtil.e(e);
                }

                eve.onSuccess(obj);
            }

            @Override
            public void onFailure(Object error) {
                eve.onFailure(error);
            }
        });
    }

    public static void getURLJson(String url, int type,
                                  IGetDataListener<JSONArray> eve) {
        getURLTxt(url, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                JSONArray obj = null;
                try {
                    // As in the object variant, a body that is not a JSON array reaches onSuccess
                    // as null.
                    obj = new JSONArray(result);
                } catch (JSONException e) {
                    AppUtil.e(e);
                }

                eve.onSuccess(obj);
            }

            @Override
            public void onFailure(Object error) {
                eve.onFailure(error);
            }
        });
    }
}
