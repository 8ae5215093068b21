package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.constants.StoragePaths;
import com.cylevex.perusalbible.kt.mvp.view.FileDownloadView;
import com.cylevex.perusalbible.kt.net.ApiClient;
import com.cylevex.perusalbible.kt.util.Md5Utils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a lyrics file by its URL and writes it under the lyrics directory. The view gets the file
 * once the stream completes.
 */
public class LyricsDownloadPresenter extends BasePresenter<FileDownloadView> {

    /**
     * Set in onNext and read in onComplete. If the directory cannot be created it keeps its
     * previous value, or null on a first run, and showFile receives that.
     */
    private File lyricsFile;

    public void downloadLyrics(String url) {
        addDisposable(ApiClient.api.musicLyricsDownload(url)
                .map(new Function<ResponseBody, BufferedSource>() {
                    @Override
                    public BufferedSource apply(ResponseBody responseBody) throws Exception {
                        return responseBody.source();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<BufferedSource>() {
                    @Override
                    public void accept(BufferedSource source) throws Exception {
                        // The lyrics are stored as <lyrics dir><md5 of url>.krc
                        String name = Md5Utils.md5(url);
                        String parentDir = StoragePaths.lyricsDirectory;
                        File parent = new File(parentDir);
                        // Writing is skipped when the directory neither exists nor can be created,
                        // but completion still fires.
                        if (parent.exists() || parent.mkdirs()) {
                            // parentDir is joined to the name without a separator, so
                            // lyricsDirectory must end with one.
                            lyricsFile = new File(parentDir + name + ".krc");
                            BufferedSink sink;
                            try {
                                // On an IO failure the partial file is deleted, so the next load
                                // downloads it again, and rethrown, so the completion action below
                                // does not pass it to the view.
                                sink = Okio.buffer(Okio.sink(lyricsFile));
                                sink.writeAll(source);
                                sink.close();
                                source.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                lyricsFile.delete();
                                throw e;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        view.showFile(lyricsFile);
                    }
                }));
    }
}
