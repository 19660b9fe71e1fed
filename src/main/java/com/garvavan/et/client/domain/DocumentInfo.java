/*
 * Plain holder read by FileDownloader, which splits the file id into group and remote name and
 * uses ip and port to open the tracker connection. Unset fields stay null or 0, and toString goes
 * into the error message when the id or ip is missing.
 */
package com.garvavan.et.client.domain;

/**
 * A file on the file server: its id ("group/M00/..../name") and the tracker address to ask for it.
 */
public class DocumentInfo {
	/**
	 * 文件ID
	 */
	private String fileId;
	/**
	 * 文件服务器(tracker)地址
	 */
	private String ip;
	/**
	 * 文件服务器(tracker)端口
	 */
	private int port;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public String toString() {
		return "DocumentInfo [fileId=" + fileId + ", ip=" + ip + ", port=" + port + "]";
	}

}
