/*
 * Talks to the tracker and the storage server over plain sockets with binary packets. Each request
 * is a 10-byte header plus a body, readHeader checks each answer, and a quit packet ends each
 * connection. download(DocumentInfo, ...) validates its input, remembers the server in EtConfig,
 * splits the id, asks queryStorage for the storage address and lets fetch stream the body into the
 * file. download(String, ...) rebuilds a DocumentInfo from what EtConfig remembered and then goes
 * the same way.
 */
package com.garvavan.et.download;

import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;
import com.garvavan.et.exception.EtRuntimeException;
import com.garvavan.et.internal.EtConfig;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads a file from the file server, which speaks the FastDFS protocol: the tracker at the
 * DocumentInfo's ip/port names the storage server holding the file id ("group/M00/../name"), the
 * storage server sends the file. Chunks go through ProgressStreamWriter to the local path, which
 * reports progress; a partial file is removed on failure. Runs on the calling thread.
 */
public final class FileDownloader {

    static final Logger log = LoggerFactory.getLogger(FileDownloader.class);

    /**
     * Connect and read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 10000;

    /** Packet header: body length (8 bytes), command, status. */
    private static final int HEADER_LEN = 10;
    private static final byte CMD_RESP = 100;
    private static final byte CMD_QUERY_FETCH_ONE = 102;
    private static final byte CMD_DOWNLOAD_FILE = 14;
    private static final byte CMD_QUIT = 82;
    /**
     * Group names go in a 16-byte zero-padded field, so splitFileId refuses longer ones.
     */
    private static final int GROUP_NAME_LEN = 16;
    /**
     * The tracker answer holds a 16-byte group, a 15-byte IP text and an 8-byte port, so it is at
     * least 39 bytes.
     */
    private static final int IP_ADDRESS_LEN = 15;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private FileDownloader() {
    }

    /**
     * Saves info's file at path; the callback (may be null) hears progress, then success or the
     * failure (EtRuntimeException 10803 around the cause).
     */
    public static void download(DocumentInfo info, String path, FileCallBack callback) {
        // Read before the try so the catch can log and report the id even when the checks fail;
        // null info gives a null id.
        String fileId = info == null ? null : info.getFileId();
        try {
            if (fileId == null || info.getIp() == null || path == null) {
                throw new EtRuntimeException(10803, "file id, file server and local path are needed: " + info + ", " + path);
            }
            // Kept for downloads by id alone.
            EtConfig.getInstance().setFileIp(info.getIp()).setFilePort(String.valueOf(info.getPort()));
            String[] parts = splitFileId(fileId);
            // Uses two connections in turn: the tracker to learn the storage server, then the
            // storage server for the bytes.
            InetSocketAddress storage = queryStorage(info.getIp(), info.getPort(), parts[0], parts[1]);
            fetch(storage, parts[0], parts[1], info, path, callback);
        } catch (Exception e) {
            log.error("download 【{}】 to 【{}】 failed.", fileId, path, e);
            if (callback != null) {
                // EtRuntimeExceptions, such as a bad id or an error status, pass unchanged.
                // Anything else is wrapped in 10803 with the cause kept.
                callback.onFailure(fileId, e instanceof EtRuntimeException ? e
                        : new EtRuntimeException(10803, "download " + fileId + " failed: " + e.getMessage(), e));
            }
            // Returns so that onSuccess is never called after onFailure.
            return;
        }
        log.debug("download 【{}】 to 【{}】 succeed.", fileId, path);
        if (callback != null) {
            callback.onSuccess(info, path);
        }
    }

    /**
     * Downloads by id from the file server of the last download, into the temporary folder under
     * the id's last segment.
     */
    public static void download(String fileId, FileCallBack callback) {
        EtConfig config = EtConfig.getInstance();
        // The server is only known once an earlier download(DocumentInfo, ...) passed its null
        // check, even if that download then failed.
        if (fileId == null || config.getFileIp() == null || config.getFilePort() == null) {
            if (callback != null) {
                callback.onFailure(fileId, new EtRuntimeException(10803, "no file id or no file server known for " + fileId));
            }
            return;
        }
        DocumentInfo info = new DocumentInfo();
        info.setFileId(fileId);
        info.setIp(config.getFileIp());
        // The port was stored with String.valueOf, so it parses back.
        info.setPort(Integer.parseInt(config.getFilePort()));
        // Example: "group1/M00/00/00/a.jpg" is saved as a.jpg in java.io.tmpdir, and a later id
        // with the same last segment overwrites it.
        String name = fileId.substring(fileId.lastIndexOf('/') + 1);
        download(info, new File(System.getProperty("java.io.tmpdir"), name).getPath(), callback);
    }

    /**
     * "group1/M00/00/00/a.jpg" gives {"group1", "M00/00/00/a.jpg"}.
     */
    static String[] splitFileId(String fileId) {
        // One leading slash is dropped, so "/group1/M00/a.jpg" splits the same way as
        // "group1/M00/a.jpg".
        String id = fileId.startsWith("/") ? fileId.substring(1) : fileId;
        int slash = id.indexOf('/');
        // Refused: no group (no slash, or the slash first), no remote name ("group1/"), or a group
        // longer than 16 characters.
        if (slash <= 0 || slash == id.length() - 1 || slash > GROUP_NAME_LEN) {
            throw new EtRuntimeException(10803, "file id 【" + fileId + "】 is not group/remote-name");
        }
        return new String[] { id.substring(0, slash), id.substring(slash + 1) };
    }

    /**
     * Asks the tracker which storage server holds the file.
     */
    private static InetSocketAddress queryStorage(String trackerIp, int trackerPort, String group, String remote)
            throws IOException {
        Socket socket = open(trackerIp, trackerPort);
        try {
            byte[] name = remote.getBytes(UTF8);
            OutputStream out = socket.getOutputStream();
            // The body is the padded group plus the name; for "M00/00/00/a.jpg" that is 16 + 15 =
            // 31 bytes.
            out.write(header(GROUP_NAME_LEN + name.length, CMD_QUERY_FETCH_ONE));
            out.write(fixed(group, GROUP_NAME_LEN));
            out.write(name);
            out.flush();

            DataInputStream in = new DataInputStream(socket.getInputStream());
            long len = readHeader(in, "tracker");
            // Requiring at least 39 bytes keeps the port read below inside body.
            if (len < GROUP_NAME_LEN + IP_ADDRESS_LEN + 8) {
                throw new IOException("tracker answer too short: " + len);
            }
            byte[] body = new byte[(int) len];
            in.readFully(body);
            // trim also drops the zero padding, since it removes every character up to a space.
            String ip = new String(body, GROUP_NAME_LEN, IP_ADDRESS_LEN, UTF8).trim();
            // ByteBuffer reads big-endian by default, the same byte order the header lengths use.
            long port = ByteBuffer.wrap(body, GROUP_NAME_LEN + IP_ADDRESS_LEN, 8).getLong();
            quit(out);
            return new InetSocketAddress(ip, (int) port);
        } finally {
            socket.close();
        }
    }

    /**
     * Fetches the whole file from the storage server into path.
     */
    private static void fetch(InetSocketAddress storage, String group, String remote, DocumentInfo info, String path,
            FileCallBack callback) throws IOException {
        Socket socket = open(storage.getHostString(), storage.getPort());
        try {
            byte[] name = remote.getBytes(UTF8);
            OutputStream out = socket.getOutputStream();
            // The body is an 8-byte offset, an 8-byte length, a 16-byte group, then the name.
            out.write(header(8 + 8 + GROUP_NAME_LEN + name.length, CMD_DOWNLOAD_FILE));
            // Offset 0 and length 0: the whole file.
            out.write(ByteBuffer.allocate(16).putLong(0L).putLong(0L).array());
            out.write(fixed(group, GROUP_NAME_LEN));
            out.write(name);
            out.flush();

            DataInputStream in = new DataInputStream(socket.getInputStream());
            // For a download the body is the file itself, so size is its byte count; 0 gives an
            // empty file.
            long size = readHeader(in, "storage");

            File target = new File(path);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create folder " + parent);
            }
            boolean complete = false;
            BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(target));
            try {
                ProgressStreamWriter writer = new ProgressStreamWriter(fileOut, callback, info, path);
                byte[] buffer = new byte[64 * 1024];
                long remaining = size;
                while (remaining > 0) {
                    // Never reads past the body, and the min is at most 65536, so the cast is
                    // safe. Example: 100000 bytes take reads of up to 65536, then up to 34464.
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                    if (read < 0) {
                        throw new IOException("storage closed after " + (size - remaining) + " of " + size + " bytes");
                    }
                    // Any non-zero result from the writer ends the download as a failure and
                    // removes the partial file.
                    if (writer.a(size, buffer, read) != 0) {
                        throw new IOException("download stopped by the writer");
                    }
                    remaining -= read;
                }
                fileOut.flush();
                // Set only after the flush, so a failed flush also removes the file.
                complete = true;
            } finally {
                fileOut.close();
                // A file that cannot be removed is only logged.
                if (!complete && !target.delete()) {
                    log.warn("partial file {} not removed", target);
                }
            }
            quit(out);
        } finally {
            socket.close();
        }
    }

    private static Socket open(String host, int port) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            // Every later read waits at most 10 seconds and then fails the download with a
            // timeout.
            socket.setSoTimeout(TIMEOUT);
        } catch (IOException e) {
            // Closed here because the caller gets no socket to close when connect fails.
            socket.close();
            throw e;
        }
        return socket;
    }

    private static byte[] header(long bodyLength, byte cmd) {
        // Example: header(31, CMD_QUERY_FETCH_ONE) gives 31 as 8 big-endian bytes, then 102, then
        // status 0.
        return ByteBuffer.allocate(HEADER_LEN).putLong(bodyLength).put(cmd).put((byte) 0).array();
    }

    /**
     * Reads an answer's header and gives its body length; a non-zero status (an errno, 2 = no such
     * file) fails with 10803.
     */
    private static long readHeader(DataInputStream in, String server) throws IOException {
        byte[] header = new byte[HEADER_LEN];
        in.readFully(header);
        ByteBuffer buffer = ByteBuffer.wrap(header);
        long len = buffer.getLong();
        byte cmd = buffer.get();
        byte status = buffer.get();
        // The command is checked before the status, so a wrong command is an IOException, which
        // download then wraps.
        if (cmd != CMD_RESP) {
            throw new IOException(server + " answered command " + cmd);
        }
        if (status != 0) {
            throw new EtRuntimeException(10803, server + " answered status " + status + (status == 2 ? " (no such file)" : ""));
        }
        if (len < 0) {
            throw new IOException(server + " answered length " + len);
        }
        return len;
    }

    private static void quit(OutputStream out) {
        try {
            out.write(header(0, CMD_QUIT));
            out.flush();
        } catch (IOException e) {
            // The answer is already in; a connection the server closed first is fine.
            log.debug("quit not sent: {}", e.toString());
        }
    }

    /**
     * The text in exactly len bytes, cut or padded with zeros.
     */
    private static byte[] fixed(String text, int len) {
        byte[] bytes = text.getBytes(UTF8);
        byte[] result = new byte[len];
        // Example: "group1" becomes its 6 bytes followed by 10 zeros; longer text keeps only its
        // first len bytes.
        System.arraycopy(bytes, 0, result, 0, Math.min(bytes.length, len));
        return result;
    }

}
