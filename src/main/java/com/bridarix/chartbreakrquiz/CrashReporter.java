/*
 * Handles an uncaught exception by writing the Android version, phone model, device info and stack
 * trace from CrashReportConfig to a file, logging the trace, then passing the exception to the
 * handler given at construction.
 */
package com.bridarix.chartbreakrquiz;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	/**
	 * Receives every exception after the report is written, so the usual crash behaviour still
	 * follows.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	
	public CrashReporter(Thread.UncaughtExceptionHandler handler) {
		defaultHandler = handler;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		StringWriter stackTrace = new StringWriter();
		ex.printStackTrace(new PrintWriter(stackTrace));
		StringBuilder errorReport = new StringBuilder();
		Random rand = new Random();
		// nextInt(99999) yields 0 to 99998, so two crashes of one version can share a name and the
		// later FileWriter replaces the earlier file.
		int random = rand.nextInt(99999);
		String filename = CrashReportConfig.appVersion+ "-" +  Integer.toString(random);
		try {
			Log.d( "UNHANDLED_EXCEPTION" , "Writing unhandled exception to: " + CrashReportConfig.filesPath+ "/" + filename + ".stacktrace");
			BufferedWriter bos = new BufferedWriter(new FileWriter(CrashReportConfig.filesPath+ "/" + filename + ".stacktrace"));
			bos.write(CrashReportConfig.androidVersion+ "\n");
			bos.write(CrashReportConfig.phoneModel+ "\n");
			bos.write(CrashReportConfig.deviceInfo+ "\n");
			bos.write(stackTrace.toString());
			bos.flush();
			bos.close();
		} catch (Exception ebos) {
			ebos.printStackTrace();
		}

	    errorReport.append(stackTrace.toString());
		Log.d( "UNHANDLED_EXCEPTION", errorReport.toString());

		defaultHandler.uncaughtException(thread, ex);


	}
}
