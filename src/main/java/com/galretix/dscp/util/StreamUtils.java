/*
 * Reads a whole InputStream as UTF-8 text into one string, returning null for a null stream or
 * when reading fails.
 */
package com.galretix.dscp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {

    /**
     * 获取InputStream的String
     *
     */
    public static String readStream(InputStream inputStream) {
        String resultStr = null;
        if (inputStream != null) {
            StringBuffer sb = new StringBuffer();
            InputStreamReader isr = null;
            try {
                isr = new InputStreamReader(inputStream, "UTF8");
                BufferedReader reader = new BufferedReader(isr);
                String str = null;
                // readLine drops line breaks and nothing adds them back, so "a\nb" comes back as
                // "ab".
                while ((str = reader.readLine()) != null) {
                    sb.append(str);
                }
            } catch (Exception e) {
                // On failure the reader is closed and null is returned; the finally block still
                // runs and closes it again, which has no effect on a closed reader.
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e1) {
                    }
                }
                return resultStr;
            } finally {
                // Closing the reader also closes the caller's stream, so the stream cannot be read
                // again after this call.
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            resultStr = sb.toString();
        }
        return resultStr;
    }

}
