package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif:android-gif-drawable).
 * The real library decodes GIFs in a native library (.so) that cannot be loaded on the JVM that
 * runs the app here (Robolectric), so this stand-in shows the image's first frame only, decoded
 * with BitmapFactory, and does not animate.
 */
public class GifDrawable extends BitmapDrawable {

	/**
	 * @param bytes the GIF (or any image BitmapFactory reads)
	 * @throws IOException when the bytes are not an image
	 */
	public GifDrawable(byte[] bytes) throws IOException {
		super((Resources) null, decodeFirstFrame(bytes));
	}

	private static Bitmap decodeFirstFrame(byte[] bytes) throws IOException {
		if (bytes == null) {
			throw new NullPointerException("Source is null");
		}
		// The library rejects data that is not a GIF with a GifIOException; here any format
		// BitmapFactory decodes is accepted.
		Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (frame == null) {
			throw new IOException("Cannot decode image data (" + bytes.length + " bytes)");
		}
		return frame;
	}
}
