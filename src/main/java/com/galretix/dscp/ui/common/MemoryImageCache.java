/*
 * Volley image cache backed by the 10 MiB bitmap LRU cache, keyed by url or file id.
 */
package com.galretix.dscp.ui.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class MemoryImageCache implements ImageLoader.ImageCache {

	final ImageDisplayer imageDisplayer;
	private LruCache<String, Bitmap> lruCache;

	public MemoryImageCache(ImageDisplayer imageDisplayer) {
		super();
		this.imageDisplayer = imageDisplayer;
		lruCache = new BitmapLruCache(this);
	}

	@Override
	public final Bitmap getBitmap(String url) {
		return lruCache.get(url);
	}

	@Override
	public final void putBitmap(String url, Bitmap bitmap) {
		// The check and the insert happen under one lock, so a stored bitmap is never replaced; a
		// second put for the same key is ignored.
		synchronized (lruCache) {
			if (lruCache.get(url) == null) {
				lruCache.put(url, bitmap);
			}
		}
	}

}
