/*
 * Holds a version string and a download URL as two independent fields, read and written only
 * through plain accessors.
 */
package com.galretix.dscp.model;

public class SysConfig {
	private String m_version;
	private String m_downloadUrl;
	public String getDownloadUrl() {
		return m_downloadUrl;
	}
	public String getVersion() {
		return m_version;
	}
	public void setDownloadUrl(String downloadUrl) {
		m_downloadUrl = downloadUrl;
	}
	public void setVersion(String version) {
		m_version = version;
	}
	
}
