package com.bridarix.chartbreakrquiz;

/**
 * Report settings shared by CrashReportUploader, CrashReportThread and CrashReporter.
 * registerWithUrl and registerHandler fill them in before any report is written or sent.
 */
class CrashReportConfig {
	static String url;
	static String appVersion;
	static String packageName;
	static String filesPath;
	static String phoneModel;
	static String androidVersion;
	static String deviceInfo;
	static String traceVersion;
}
