/*
 * Writes incoming chunks to a buffered stream, keeping a running byte total and chunk count, and
 * reports progress after each successful chunk. A failed write is signalled by returning -1
 * instead of throwing.
 */
package com.garvavan.et.download;

import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;

import java.io.BufferedOutputStream;

import org.a.b.b;

final class ProgressStreamWriter  implements b {

    final BufferedOutputStream out;
    final FileCallBack callback;
    final DocumentInfo info;
    final String path;
    long bytesWritten;
    int count;

    ProgressStreamWriter(BufferedOutputStream out, FileCallBack callback, DocumentInfo info, String path) {

        this.out = out;
        this.callback = callback;
        this.info = info;
        this.path = path;
        this.bytesWritten = 0;
        this.count = 0;
    }

    @Override
    public final int a(long pos, byte[] buffer, int size) {
        // Counted only after the write succeeds.
        try {
            out.write(buffer, 0, size);
            // bytesWritten is cumulative across calls; pos is not used for the write and only
            // travels to the callback.
            bytesWritten += (long)size;
            ++count;
            // Flushes after every fifth chunk (5th, 10th, ...); chunks written in between may
            // still sit in the buffer.
            if (count % 5 == 0){
                out.flush();
            }
        } catch (Exception e) {
            // On failure the callback is skipped and the -1 result leaves it to the caller to
            // stop.
            e.printStackTrace();
            return -1;
        }
        if (callback != null) {
            // The caller's pos goes in the fourth argument, the slot FileStreamWriter fills with
            // its total size.
            callback.onProcess(info, path, bytesWritten, pos);
        }
        // Returns 0 only when the write succeeded.
        return 0;
    }
}
