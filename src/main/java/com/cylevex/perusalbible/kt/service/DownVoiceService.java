/*
 * Downloads chapter audio files one at a time on a background thread and reports progress by
 * broadcast. Callers add and remove tasks through the static enqueue and cancel, which lock on the
 * class; onStartCommand records the target directory and starts the thread if none is alive. The
 * thread takes the head key of pendingKeys, streams that file over HTTP, saves or deletes the
 * chapter's row through BibleDao, then drops the key.
 */
package com.cylevex.perusalbible.kt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask;
import com.cylevex.perusalbible.kt.constants.BibleConstants;
import com.cylevex.perusalbible.kt.util.FileSizeUtils;
import com.cylevex.perusalbible.kt.util.UrlUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownVoiceService extends Service {

    /**
     * Set only in onStartCommand; enqueue builds each path from its value at that moment, so "/x"
     * and key "k" give "/x/k.mp3".
     */
    private static String audioDir;
    /**
     * Static, so the queue outlives any single service instance. Entries are keyed by getKey() and
     * removed by the thread after each download. The UI thread and the download thread both use
     * them, so they change only under the class's lock, and cancelledKeys, read while a file
     * downloads, is a synchronized list.
     */
    private static Map<String, AudioDownloadTask> tasks = new LinkedHashMap<String, AudioDownloadTask>();
    private static List<String> pendingKeys = new ArrayList<String>();    //下载队列
    private static List<String> cancelledKeys = Collections.synchronizedList(new ArrayList<String>()); //取消下载标志
    private static BibleDao downloadDao = new BibleDao(); //db操作对象
    /**
     * Static, so later service instances see the running thread; onStartCommand starts a new one
     * only when this is null or no longer alive.
     */
    private static DownloadThread downloadThread = null; //下载任务线程

    //加入下载队列
    public static synchronized void enqueue(AudioDownloadTask downloadInfo) {
        // Duplicate keys are ignored, and an existing tasks entry keeps its path and status
        // instead of being replaced.
        if (!pendingKeys.contains(downloadInfo.getKey())) {
            pendingKeys.add(downloadInfo.getKey());
            if (tasks.get(downloadInfo.getKey()) == null) {
                String filePath = audioDir + File.separator + downloadInfo.getKey() + ".mp3";
                downloadInfo.setAudioFile(filePath);
                downloadInfo.setStatus(BibleConstants.downloadQueued);
                tasks.put(downloadInfo.getKey(), downloadInfo);
            }
        }
    }

    //取消某个下载任务
    public static synchronized boolean cancel(AudioDownloadTask task) {
        // Always returns true, even for a key that was never queued. The flag in cancelledKeys is
        // checked by the download loop on each chunk, and the thread clears the whole list after
        // each download ends.
        if (pendingKeys.contains(task.getKey())) {
            pendingKeys.remove(task.getKey());
        }
        if (tasks.get(task.getKey()) != null) {
            tasks.remove(task.getKey());
        }
        cancelledKeys.add(task.getKey());
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The interrupt wakes the thread from its idle sleep with InterruptedException, which the
        // catch in run turns into the end of the loop.
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Needs a non-null intent carrying the directory extra; each start overwrites audioDir for
        // tasks enqueued later.
        audioDir = intent.getStringExtra(BibleConstants.audioDirectory);

        if (downloadThread == null || !downloadThread.isAlive()) {
            downloadThread = new DownloadThread();
            downloadThread.start();
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class DownloadThread extends Thread {

        @Override
        public void run() {

            try {
                while (true) {
                    // The size check runs outside the lock; an empty queue is polled every 2
                    // seconds.
                    if (pendingKeys.size() == 0) {
                        Thread.sleep(2000);
                        continue;
                    }

                    AudioDownloadTask downloadInfo;
                    synchronized (DownVoiceService.class) {
                        // The head is read, not removed, so while it downloads enqueue still sees
                        // its key and ignores repeats.
                        downloadInfo = tasks.get(pendingKeys.get(0));
                    }

                    downloadFile(downloadInfo);

                    //出队列
                    synchronized (DownVoiceService.class) {
                        pendingKeys.remove(downloadInfo.getKey());
                        tasks.remove(downloadInfo.getKey());

                        if (cancelledKeys.size() > 0) {
                            cancelledKeys.clear();
                        }
                    }
                }

            } catch (Exception e) {
                // downloadFile catches the transfer's own errors, so exceptions reaching here come
                // from the loop, and they end the thread until the next start command.
                e.printStackTrace();
            }

        }

        private void downloadFile(AudioDownloadTask downloadInfo) throws Exception {

            InputStream inStream = null;
            FileOutputStream out = null;

            int bookId = downloadInfo.getBookId();
            // Book ids 25 and 26 are requested as 7 and 8; every other id is sent unchanged.
            if (bookId == 25) {
                bookId = 7;

            } else if (bookId == 26) {
                bookId = 8;
            }

            // Built by hand and sent with a fresh client, so none of ApiClient's interceptor
            // parameters are added; only the fixed version and the three ids go out.
            String audioUrl = UrlUtils.resolveUrl("http://api.scripture-app.example/bible/chapter/audio/download")
                        + "?version=2.2.4" + "&bookId=" + bookId + "&volumeId=" + downloadInfo.getVolumeId() + "&chapterId=" + downloadInfo.getChapterId();

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(audioUrl).build();

            File saveFile = new File(downloadInfo.getAudioFile());
            try {
                // A request that fails, or an error status (the server has no audio for the
                // chapter), fails this task like a broken stream; the thread goes on to the next.
                Response response = client.newCall(request).execute();
                //流类型返回
                inStream = response.body().byteStream();
                // The body stream is taken before the status check, so the finally block closes it
                // on this path too.
                if (!response.isSuccessful()) {
                    throw new Exception("No audio for this chapter: " + response.code());
                }
                //文件总长度
                long fileTotalSize = response.body().contentLength();

                // contentLength is -1 when the server sends no length; only an explicit 0 is
                // rejected here.
                if (fileTotalSize == 0) {
                    throw new Exception("Did not get valid data from the file stream!");
                }

                downloadInfo.setFileSize(FileSizeUtils.formatSize(fileTotalSize));
                downloadInfo.setStatus(BibleConstants.downloading);
                sendProgress(downloadInfo);

                out = new FileOutputStream(saveFile);
                byte[] buf = new byte[1024 * 4]; //每次循环读写4k数据

                int len = 0;
                long downloadSize = 0;

                int progress = 0;
                int lastProgress = 0;
                while ((len = inStream.read(buf)) != -1) {
                    //判断是否取消下载
                    if (cancelledKeys.contains(downloadInfo.getKey())) {
                        throw new Exception("cancel audio file download !");
                    }

                    out.write(buf, 0, len);
                    out.flush();
                    downloadSize += len;

                    downloadInfo.setDownloadedSize(FileSizeUtils.formatSize(downloadSize));
                    // Percent of the total: 512,000 of 1,000,000 bytes gives 51.
                    progress = (int) (downloadSize * 100.0f / fileTotalSize);
                    downloadInfo.setProgress(progress);

                    // Broadcasts only when progress has risen by a whole percent since the last
                    // broadcast.
                    if ((progress - lastProgress) >= 1) {
                        lastProgress = progress;

                        //发送进度
                        sendProgress(downloadInfo);
                    }
                }

                out.close();
                inStream.close();

                downloadInfo.setProgress(100);
                downloadInfo.setStatus(BibleConstants.downloaded);

                //保存章节音频下载信息入库
                downloadDao.saveChapterAudio(downloadInfo);

                sendProgress(downloadInfo);

            } catch (Exception e) {
                e.printStackTrace();

                // Every failure, a cancel included, deletes the partial file, marks the task
                // failed, removes any saved row for the chapter and broadcasts that status.
                saveFile.delete();
                downloadInfo.setStatus(BibleConstants.downloadFailed);
                downloadDao.deleteChapterAudio(downloadInfo);
                sendProgress(downloadInfo);
            } finally {
                // Closes the streams when an exception skipped the explicit closes; close errors
                // are only printed.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //发送下载进度
        private void sendProgress(AudioDownloadTask downloadInfo) {
            // Receivers must register for this action string and read the task from the
            // "downloadInfo" extra; this runs on the download thread.
            Intent sendIntent = new Intent("com.lannevio.sdbible.service.DownVoiceService");
            Bundle bundle = new Bundle();
            bundle.putSerializable("downloadInfo", downloadInfo);
            sendIntent.putExtras(bundle);
            sendBroadcast(sendIntent);
        }
    }
}
