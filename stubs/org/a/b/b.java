package org.a.b;

/**
 * Stand-in for the obfuscated download-callback interface of the file-transfer client the ET SDK
 * was built with (not served by any registry). Only the member the download code implements:
 * a chunk sink, called once per received chunk with the whole file size, the buffer and the
 * number of bytes in it; 0 means go on, anything else stops the transfer.
 */
public interface b {

	int a(long fileSize, byte[] data, int bytes);

}
