/*
 * Wraps one document download as a Runnable so it can be handed to a thread or executor; run
 * simply forwards the stored info, path and callback to FileDownloader.download.
 */
package com.garvavan.et.download;

import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;

final class DocumentDownloadRunnable implements Runnable{
    final DocumentInfo info;
    final String path;
    final FileCallBack callback;

    DocumentDownloadRunnable(DocumentInfo info, String path, FileCallBack callback) {
        this.info = info;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FileDownloader.download(info, path, callback);
    }
}
