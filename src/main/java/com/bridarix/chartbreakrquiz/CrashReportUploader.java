package com.bridarix.chartbreakrquiz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Uploads stored stack trace files and installs the default exception
 * handler.
 */
public class CrashReportUploader {

	/**
	 * Tag for every log call in CrashReportUploader and CrashReportThread.
	 */
	public static String logTag = "de.example.vierbildereinsport.ExceptionsHandler";
	/**
	 * Only listStackTraceFiles assigns this, and nothing resets it, so later calls return the same
	 * array even if files were added or removed since.
	 */
	private static String[] cachedTraceFiles = null;

	/**
	 * Sends each stored trace file as one form POST. The finally block then deletes the files
	 * whose upload went through; the others stay for the next start.
	 */
	public static void reportStackTraces() {
		String[] traces = null;
		int sent = 0;

		try {
			Log.d(logTag, "Looking for exceptions in: " + CrashReportConfig.filesPath);

			traces = listStackTraceFiles();

			if (traces != null && traces.length > 0) {
				Log.d(logTag, "Found " + traces.length + " stacktrace(s)");

				for (int i = 0; i < traces.length; i++) {
					String file = CrashReportConfig.filesPath + "/" + traces[i];
					// The version is the file name up to the first "-". For example,
					// "1.2-abc.stacktrace" gives "1.2". A name without "-" gives the whole name.
					String version = traces[i].split("-")[0];
					Log.d(logTag, "Stacktrace in file '" + file + "' belongs to version " + version);

					StringBuilder contents = new StringBuilder();
					BufferedReader input = new BufferedReader(new FileReader(file));
					String line = null;
					String androidVersion = null;
					String phoneModel = null;
					String debugInfo = null;

					// The first three lines hold the header, the rest is the stack trace
					while ((line = input.readLine()) != null) {

						// Header order is Android version, phone model, debug info. A file with
						// fewer than four lines leaves the missing fields null and sends an empty
						// stack trace.
						if (androidVersion == null) {
							androidVersion = line;
						} else if (phoneModel == null) {
							phoneModel = line;
						} else if (debugInfo == null) {
							debugInfo = line;
						} else {
							contents.append(line).append(System.getProperty("line.separator"));
						}
					}
					input.close();

					String stacktrace = contents.toString();
					Log.d(logTag, "Transmitting stack trace: " + stacktrace);
					// Transmit stack trace with POST request
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(CrashReportConfig.url);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("package_name", CrashReportConfig.packageName));
					params.add(new BasicNameValuePair("package_version", version));
					params.add(new BasicNameValuePair("phone_model", phoneModel));
					params.add(new BasicNameValuePair("android_version", androidVersion));
					params.add(new BasicNameValuePair("debug_info_string", debugInfo));
					params.add(new BasicNameValuePair("stacktrace", stacktrace));

					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					// Any exception ends the loop, so this and the remaining files are kept.
					httpClient.execute(httpPost);
					sent++;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// delete reported files
			try {
				// This reuses the cached list, so its first entries are the files just sent.
				String[] truncFiles = listStackTraceFiles();

				for (int i = 0; i < sent; i++) {
					new File(CrashReportConfig.filesPath + "/" + truncFiles[i]).delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores the report URL and registers the default exception handler.
	 */
	static public void registerWithUrl(Context ctx, String url) {
		// The URL is stored before registerHandler starts the upload thread, which reads it.
		Log.i(logTag, "Registering default exceptions handler: " + url);

		CrashReportConfig.url = url;
		registerHandler(ctx);
	}

	/**
	 * Collects the device and package information, starts reporting and
	 * returns whether stack trace files were found.
	 */
	static public boolean registerHandler(Context ctx) {
		Log.i(logTag, "Registering default exceptions handler");

		PackageManager pm = ctx.getPackageManager();
		PackageInfo pi;

		try {
			pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			CrashReportConfig.appVersion = pi.versionName;
			CrashReportConfig.packageName = pi.packageName;
			// filesPath has to be set here before listStackTraceFiles reads it.
			CrashReportConfig.filesPath = ctx.getFilesDir().getAbsolutePath();
			CrashReportConfig.phoneModel = android.os.Build.MODEL;
			CrashReportConfig.androidVersion = android.os.Build.VERSION.RELEASE;
			CrashReportConfig.deviceInfo = android.os.Build.BRAND + "/" + android.os.Build.DEVICE + "/" + android.os.Build.MANUFACTURER + "/"
					+ android.os.Build.PRODUCT;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Log.i(logTag, "TRACE_VERSION: " + CrashReportConfig.traceVersion);
		Log.d(logTag, "APP_VERSION: " + CrashReportConfig.appVersion);
		Log.d(logTag, "APP_PACKAGE: " + CrashReportConfig.packageName);
		Log.d(logTag, "FILES_PATH: " + CrashReportConfig.filesPath);
		Log.d(logTag, "URL: " + CrashReportConfig.url);

		// This first listing fills the cache that the upload and delete steps reuse later.
		boolean stackTracesFound = (listStackTraceFiles().length > 0);
		// Uploading and handler installation run on the new thread, so the return value does not
		// wait for them.
		CrashReportThread crt = new CrashReportThread();
		crt.start();

		return stackTracesFound;
	}

	/**
	 * Returns the stack trace files, listing them only on the first call.
	 */
	private static String[] listStackTraceFiles() {
		if (cachedTraceFiles != null) {
			return cachedTraceFiles;
		}
		
		// Any failure of mkdir is ignored. If the folder already exists, mkdir has no effect.
		File dir = new File(CrashReportConfig.filesPath + "/");
		// Try to create the files folder if it doesn't exist
		dir.mkdir();
		// Filter for ".stacktrace" files
		StackTraceFilter filter = new StackTraceFilter();
		String[] filesList = dir.list(filter);
		cachedTraceFiles = filesList;
		return filesList;
	}

}
