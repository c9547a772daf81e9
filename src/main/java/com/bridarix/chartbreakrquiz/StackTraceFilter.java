package com.bridarix.chartbreakrquiz;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A filter that accepts stored crash report files.
 */
class StackTraceFilter implements FilenameFilter {

	public boolean accept(File dir, String name) {
		// The match is case-sensitive, so other spellings are neither uploaded nor deleted.
		return name.endsWith(".stacktrace");
	}
}
