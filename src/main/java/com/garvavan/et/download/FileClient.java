/*
 * Implements IFile by handing each request to a shared pool and returning at once. The runnable
 * then downloads and calls the callback on a pool thread, never on the caller's thread.
 */
package com.garvavan.et.download;

import com.garvavan.et.client.api.IFile;
import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The FILE module: each download runs on a small pool (DocumentDownloadRunnable or
 * PathDownloadRunnable around FileDownloader), so the caller returns at once.
 */
public class FileClient implements IFile {

    /**
     * At most 3 downloads at a time; daemon threads, so an idle pool keeps no process alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "et-file-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void downloadFile(DocumentInfo info, String path, FileCallBack callback) {
        // The pool is static, so the limit of three holds across all FileClient instances; further
        // requests wait in the pool's unbounded queue.
        executor.execute(new DocumentDownloadRunnable(info, path, callback));
    }

    @Override
    public void downloadFile(String fileId, FileCallBack callback) {
        executor.execute(new PathDownloadRunnable(fileId, callback));
    }

}
