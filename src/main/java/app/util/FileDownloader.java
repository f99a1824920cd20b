/*
 * Downloads a URL into a file on a background thread and reports progress, completion and failure
 * to a listener on the thread that built the downloader. start cancels any earlier download and
 * runs download on a new thread. Bytes pass through writeStream into DownloadFile, whose write
 * posts messages to the handler. The thread field marks the current worker, and a worker that no
 * longer matches posts nothing. contentLength, startTime and listener are shared between the
 * worker and the handler.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * Used both as the read chunk size and as the BufferedInputStream buffer, 8192 bytes.
     */
    public final int bufferSize = 1024 * 8;

    public static class Progress {
        public long downloaded;
        public long total;
        /**
         * A whole percent from 0 to 100, truncated; it stays 0 when the server gives no length.
         */
        public int percent;
        /**
         * Bytes per second since start, counted over whole elapsed seconds.
         */
        public long speed;

        public int getPercent() {
            return percent;
        }

        public void setDownloaded(long downloaded) {
            this.downloaded = downloaded;
        }

        public void setSpeed(long speed) {
            this.speed = speed;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }

    public long startTime = System.currentTimeMillis();
    public long contentLength = 0;
    public OkHttpClient client = null;
    public Call call = null;
    public volatile Thread thread;
    /**
     * Becomes true only when the first progress message is handled, and false on completion or
     * error, so isDownloading reports false between start and the first progress.
     */
    public boolean downloading = false;

    public interface DownloadListener {

        public void onProgress(Progress progress);

        public void onError(String error);

        public void onComplete();
    }

    public DownloadListener listener;

    /**
     * Messages go to the Looper of the thread that constructs the downloader, so that thread must
     * have a Looper; what 1 is progress, 2 completion and 3 failure.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 更新进度
                    downloading = true;
                    Progress progress = (Progress) msg.obj;
                    // The total is filled in on the handler's thread from the shared
                    // contentLength, not by the worker.
                    progress.setTotal(contentLength);
                    listener.onProgress(progress);
                    break;
                case 2:// 下载完成
                    downloading = false;
                    listener.onComplete();
                    // Handling completion clears thread and call, so later writes from that worker
                    // return early.
                    cancelPending();
                    break;
                case 3:// 下载失败
                    downloading = false;
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    };

    public FileDownloader() {
        client = new OkHttpClient();
    }

    /**
     * Unlike cancelPending, this also sets the handler to null, ending all delivery to the
     * listener.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler = null;
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public final void cancelPending() {
        // The thread is let go first, so the failure that cancelling causes in it is not posted.
        Thread old = thread;
        thread = null;
        if (old != null) {
            old.interrupt();
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void start(String url, File file, final DownloadListener downloadListener) {
        // Empty URLs and URLs not starting with "http" are ignored silently: the listener is not
        // called and any running download continues.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        // Runs before the new listener and startTime are set, so the earlier worker is already
        // silenced when they change.
        cancelPending();
        listener = downloadListener;
        startTime = System.currentTimeMillis();
        Request request = new Request.Builder()
                .url(url)
                .build();
        call = client.newCall(request);
        // The call is captured in a local so the worker executes this request even if start or
        // cancelPending later replaces or clears the field.
        Call current = call;
        thread = new Thread(() -> {
            download(file, current);
        });
        thread.start();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public final class DownloadFile extends RandomAccessFile {
        public long position, lastNotifyTime;
        public long sessionBytes = 0;

        /**
         * offset only seeds the position counter used for progress; the file pointer itself starts
         * at 0.
         */
        public DownloadFile(File file, String mode, long offset) throws FileNotFoundException {
            super(file, mode);
            position = offset;
            lastNotifyTime = System.currentTimeMillis();
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            position += byteCount;
            sessionBytes += byteCount;
            // A download that was cancelled or replaced tells the listener nothing more.
            if (thread != Thread.currentThread()) {
                return;
            }
            long curTime = System.currentTimeMillis();
            // Elapsed time is counted in whole seconds from startTime and raised to 1 under a
            // second, so the division never divides by zero; 3,000,000 bytes after 2.7 s gives
            // seconds 2 and speed 1,500,000.
            long seconds = (curTime - startTime) / 1000;
            if (seconds == 0) {
                seconds += 1;
            }
            long speed = sessionBytes / seconds;
            // With contentLength 8192 and position 4096 this is 0.5, sent as percent 50; without a
            // length it stays 0, so this method never reports completion.
            double percent = contentLength > 0 ? position * 1f / contentLength : 0;

            // Progress is throttled to one message per 100 ms, so the last write may post
            // completion without a final progress message.
            if (System.currentTimeMillis() - lastNotifyTime >= 100) {
                Message message = new Message();
                message.what = 1;
                Progress progress = new Progress();
                progress.setDownloaded(position);
                progress.setSpeed(speed);
                progress.setPercent((int) (percent * 100));
                message.obj = progress;
                handler.sendMessage(message);
                lastNotifyTime = System.currentTimeMillis();
            }

            // Completion is posted by the write that brings position to contentLength.
            if (percent >= 1.0) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Runs on the worker thread with the call captured by start, and turns every outcome into a
     * handler message.
     */
    private void download(File file, Call call) {
        try {
            // Blocks this worker until the response arrives or the call fails or is cancelled.
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                // A non-2xx status becomes an IOException so it takes the same failure path,
                // giving the listener text such as "HTTP 404".
                throw new IOException("HTTP " + response.code());
            }
            DownloadFile randomFile = new DownloadFile(file, "rw", 0);
            // Stored before streaming because each write reads it to compute percent; OkHttp gives
            // -1 when the length is unknown.
            contentLength = response.body().contentLength();
            writeStream(response.body().byteStream(), randomFile);
            // Without a content length the end of the stream is the completion.
            if (contentLength <= 0 && thread == Thread.currentThread()) {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 3;
            // Appending "" turns a null exception message into the text "null" rather than a null
            // object.
            message.obj = e.getMessage() + "";
            if(handler!=null && thread == Thread.currentThread()){
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 写入文件
     *
     * @param inputStream
     * @param file
     * @return 写入的文件字节数
     * @throws IOException
     */
    public final int writeStream(InputStream inputStream, RandomAccessFile file)
            throws IOException {
        // A null stream or file returns -1 before anything is read or closed.
        if (inputStream == null || file == null) {
            return -1;
        }
        int num = 0;
        int written = 0;
        byte[] buff = new byte[bufferSize];
        BufferedInputStream bis = new BufferedInputStream(inputStream, bufferSize);
        try {
            // Truncates any existing file first, so an older, longer file leaves no trailing
            // bytes.
            file.setLength(0);
            while ((num = bis.read(buff, 0, bufferSize)) != -1) {
                file.write(buff, 0, num);
                written += num;
            }
            // download ignores this count; completion is signalled from DownloadFile.write or from
            // download itself.
            return written;
        } finally {
            try {
                // Closes the file, the buffered stream and the source whether the loop ended or
                // threw; close errors are only printed.
                file.close();
                bis.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
