package com.bridarix.chartbreakrquiz;

import android.util.Log;

/**
 * Sends pending traces first and only then installs CrashReporter, which wraps the previous
 * default handler.
 */
class CrashReportThread extends Thread {
	public void run() {
		CrashReportUploader.reportStackTraces();

		// Next, bind the custom exception handler
		UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (currentHandler != null) {
			Log.d(CrashReportUploader.logTag, "current handler class=" + currentHandler.getClass().getName());
		}

		// Dont re-register if we are already registered
		if (!(currentHandler instanceof CrashReporter)) {
			// register default exception handler
			Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(currentHandler));
		}
	}
}
