/*
 * Bitmap LRU cache capped at 10 * 1024 * 1024 = 10,485,760 bytes, where each entry is weighed by
 * its pixel bytes.
 */
package com.galretix.dscp.ui.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String,Bitmap>{
				
		       final MemoryImageCache owner;

      BitmapLruCache(MemoryImageCache owner) {
	        super(10 * 1024 * 1024);
		this.owner = owner;
		}

		@Override
		      protected final int sizeOf(String key, Bitmap value) {
		       // Bytes per row times rows; for example, a 100x100 ARGB_8888 bitmap weighs 400 *
		       // 100 = 40,000 bytes.
		       return value.getRowBytes() * value.getHeight();
			}					
	
   }
