package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif:android-gif-drawable).
 * The real library needs its native library (.so), which cannot be loaded on the JVM that runs the
 * app here (Robolectric); this one is a plain ImageView that shows the GifDrawable (first frame)
 * it is given.
 */
public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		// Unlike the library, a GIF given in android:src is not turned into a GifDrawable.
		super(context, attrs);
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
