/*
 * A Volley HurlStack that sends MultipartRequest instances through an Apache HttpClient and leaves
 * every other request to the parent. For a multipart request, performRequest builds the Apache
 * request matching the Volley method, attaches a multipart body for POST and PUT via
 * addMultipartEntity, copies headers, applies the socket timeout and executes it with a new
 * DefaultHttpClient. The body holds one FileBody part per entry of getFiles(), then one UTF-8
 * text/plain part per entry of getStringParams().
 */
package com.galretix.dscp.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MultipartHurlStack extends HurlStack {
    private static final String TAG = MultipartHurlStack.class.getSimpleName();

    /**
     * Does nothing for requests that are not MultipartRequest; performRequest has already checked
     * this before calling.
     */
    private static void addMultipartEntity(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) {
        if (request instanceof MultipartRequest) {
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (Map.Entry<String, File> stringFileEntry : ((MultipartRequest) request).getFiles().entrySet()) {
                multipartEntityBuilder.addPart(stringFileEntry.getKey(), new FileBody(stringFileEntry.getValue()));
            }
            ContentType contentType = ContentType.create("text/plain", "UTF-8");
            for (Map.Entry<String, String> stringStringEntry : ((MultipartRequest) request).getStringParams().entrySet()) {
                // A text part that fails is logged and skipped, so the request still goes out with
                // the remaining parts.
                try {
                	multipartEntityBuilder.addPart(stringStringEntry.getKey(), new StringBody(stringStringEntry.getValue(), contentType));
                } catch (Exception e){
                	e.printStackTrace();
                }
                
            }
            // The built entity carries its own multipart Content-Type, including the boundary.
            httpRequest.setEntity(multipartEntityBuilder.build());
        } 
    }

    private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        // setHeader replaces an earlier value with the same name, so the later call wins.
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Non-multipart requests keep HurlStack's HttpURLConnection path unchanged.
        if (!(request instanceof MultipartRequest)) {
            return super.performRequest(request, additionalHeaders);
        }
        HttpRequestBase httpRequest;
        switch (request.getMethod()) {
            // This branch never adds the multipart entity; a multipart request using it is sent
            // with its raw byte body or as a plain GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    httpRequest = new HttpPost(request.getUrl());
                    if (request.getBodyContentType() != null) {
                        httpRequest.addHeader("Content-Type", request.getBodyContentType());
                    }
                    HttpPost httpPost = (HttpPost) httpRequest;
                    httpPost.setEntity(new ByteArrayEntity(postBody));
                } else {
                    httpRequest = new HttpGet(request.getUrl());
                }
                break;
            case Request.Method.GET:
                httpRequest = new HttpGet(request.getUrl());
                break;
            case Request.Method.DELETE:
                httpRequest = new HttpDelete(request.getUrl());
                break;
            case Request.Method.POST:
                httpRequest = new HttpPost(request.getUrl());
                // StringMultipartRequest returns null here, so no Content-Type is set by hand and
                // HttpClient takes the type from the multipart entity.
                if (request.getBodyContentType() != null) {
                	httpRequest.addHeader("Content-Type", request.getBodyContentType());
                }
                addMultipartEntity((HttpPost) httpRequest, request);
                break;
            case Request.Method.PUT:
                httpRequest = new HttpPut(request.getUrl());
                if (request.getBodyContentType() != null) {
                    httpRequest.addHeader("Content-Type", request.getBodyContentType());
                }
                addMultipartEntity((HttpPut) httpRequest, request);
                break;
            default:
                // Any other Volley method code fails here.
                throw new IllegalStateException("Unknown request method.");
        }

        // Request headers are applied after the stack's additional headers, so on a name clash the
        // request's own value is kept.
        addHeaders(httpRequest, additionalHeaders);
        addHeaders(httpRequest, request.getHeaders());

        HttpParams httpParams = httpRequest.getParams();
        // Only the socket read timeout is set; a value of -1 skips it and leaves the client's
        // default.
        int timeoutMs = request.getTimeoutMs();
        // 设置socket读取超时
        if (timeoutMs != -1) {
            HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        }

        // A new client per request means no connections are reused between uploads; the request's
        // params carry the timeout into it.
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpResponse httpResponse = httpClient.execute(httpRequest);
        return httpResponse;
    }
}
