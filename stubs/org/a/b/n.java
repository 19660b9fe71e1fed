package org.a.b;

import java.io.OutputStream;

/**
 * Stand-in for the obfuscated upload-callback interface of the file-transfer client the ET SDK was
 * built with (not served by any registry). Only the member the upload code implements: writes
 * the file body to the given stream and returns 0 on success.
 */
public interface n {

	int a(OutputStream out);

}
