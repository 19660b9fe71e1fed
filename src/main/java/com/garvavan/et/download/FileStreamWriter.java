/*
 * Copies a local file into a supplied output stream in 256 KiB chunks and reports the running byte
 * count to an optional callback after each chunk. The fixed totalSize passed at construction is
 * reported alongside it.
 */
package com.garvavan.et.download;

import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import org.a.b.n;

final class FileStreamWriter  implements n {

    final File file;
    final FileCallBack callback;
    final DocumentInfo info;
    final String path;
    final long totalSize;

    FileStreamWriter(File file, FileCallBack callback, DocumentInfo info, String path, long totalSize) {
        this.file = file;
        this.callback = callback;
        this.info = info;
        this.path = path;
        this.totalSize = totalSize;
    }

    @Override
    public final int a(OutputStream outputStream){
        // len first sizes the buffer, then is reused to hold each read count; for a 600 KiB file
        // the reads give 262144, 262144 and 90112 bytes, so the callback sees cur values 262144,
        // 524288 and 614400.
        int len = 256*1024;
        byte[] buffer = new byte[len];
        try {
            long cur = 0;
            FileInputStream fileInputStream = new FileInputStream(file);
            while ((len = fileInputStream.read(buffer)) >= 0){
                // A zero-byte read writes nothing and fires no progress report.
                if (0 != len) {
                    outputStream.write(buffer, 0, len);
                    cur = cur + (long) len;
                    if(callback != null){
                        callback.onProcess(info, path, cur, totalSize);
                    }
                }
            }
            outputStream.flush();
            fileInputStream.close();
        } catch (Exception e) {
            throw new RuntimeException("操作文件异常!", e);
        }
        return 0;
    }
}
