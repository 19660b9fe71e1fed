/*
 * A Volley POST request whose body MultipartHurlStack builds from the files and params maps,
 * delivering the response body as a string. Callers fill the maps returned by getFiles and
 * getStringParams before the request is sent; the getters return the fields themselves, so entries
 * added through them go into the body.
 */
package com.galretix.dscp.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class StringMultipartRequest extends Request<String> implements MultipartRequest {
    private final Listener<String> listener;
    private Map<String, File> files = new HashMap<String, File>();
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Creates a new POST request.
     *
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public StringMultipartRequest(String url, Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;

    }

    @Override
    public Map<String, File> getFiles() {
        return files;
    }

    @Override
    public Map<String, String> getStringParams() {
        return params;
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Returning null keeps MultipartHurlStack from setting a Content-Type header, so the multipart
     * entity supplies its own with the boundary.
     */
    @Override
    public String getBodyContentType() {
        return null;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset from the Content-Type header; parseCharset falls back to
            // ISO-8859-1 when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
