/*
 * A HashSet filled with the two names at construction; adding a name again keeps a single entry.
 */
package com.galretix.dscp.util;

import java.util.HashSet;

/**
 * 文件列表中不显示的系统文件名
 */
final class IgnoredFileSet extends HashSet<String> {

	private static final long serialVersionUID = 1L;

	IgnoredFileSet() {
		add("LOST.DIR");
		add(".android_secure");
	}
}
