/*
 * Volley multipart request for an avatar upload whose two overridden hooks return the file and
 * text parameter maps given by the uploader. The maps are kept as passed in, so later changes by
 * the caller show through.
 */
package com.galretix.dscp.ui.common;

import com.android.volley.Response;
import com.galretix.dscp.util.StringMultipartRequest;

import java.io.File;
import java.util.Map;

final class AvatarUploadRequest extends StringMultipartRequest {
	private final Map fileParams;
	private final Map stringParams;
	final AvatarUploader owner;

	AvatarUploadRequest(AvatarUploader owner, String url, Response.Listener listener, Response.ErrorListener errorListener, Map fileParams, Map stringParams) {
		super(url, listener, errorListener);
		this.owner = owner;
		this.fileParams = fileParams;
		this.stringParams = stringParams;
	}

	@Override
	public final Map<String, File> getFiles() {
		return fileParams;
	}

	@Override
	public final Map<String, String> getStringParams() {
		return stringParams;
	}

}
