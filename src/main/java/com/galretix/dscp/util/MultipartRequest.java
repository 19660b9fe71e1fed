/*
 * Marks a Volley request as multipart: MultipartHurlStack reads its files and text fields into the
 * request body.
 */
package com.galretix.dscp.util;

import java.io.File;
import java.util.Map;

public interface MultipartRequest {
    Map<String, File> getFiles();
    Map<String, String> getStringParams();
}
