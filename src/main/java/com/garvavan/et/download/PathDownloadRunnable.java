/*
 * Runnable that runs a path-only download by passing its path and callback to
 * FileDownloader.download.
 */
package com.garvavan.et.download;

import com.garvavan.et.client.callback.FileCallBack;

final class PathDownloadRunnable  implements Runnable{
    final String path;
    final FileCallBack callback;

    PathDownloadRunnable(String path, FileCallBack callback){
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FileDownloader.download(path, callback);
    }
}
