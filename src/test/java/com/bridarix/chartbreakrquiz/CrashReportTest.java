/*
 * Runs the crash report cycle end to end under Robolectric against a local HTTP server. A
 * CrashReporter writes the uncaught exception to a trace file. The next registration then uploads
 * that file as a form POST and deletes it. The register helper acts as an app start, so its two
 * calls are the starts before and after the crash.
 */
package com.bridarix.chartbreakrquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	/** A start as a new process makes it: the trace files are listed anew; waits for the report. */
	private static void register(Context context, String url) throws Exception {
		// The uploader lists trace files once and caches the array. Clearing the private field
		// makes the next registration read the directory again; otherwise the second call would
		// reuse the first call's list, which has no trace in it.
		java.lang.reflect.Field cache = CrashReportUploader.class.getDeclaredField("cachedTraceFiles");
		cache.setAccessible(true);
		cache.set(null, null);
		CrashReportUploader.registerWithUrl(context, url);
		// Waits at most 100 polls of 50 ms, about 5 s, while any live thread is a
		// CrashReportThread, so the upload and deletion are done before the asserts read their
		// results.
		for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof CrashReportThread); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void aCrashIsWrittenToATraceFileThatTheNextStartPostsAndDeletes() throws Exception {
		BlockingQueue<String> posts = new ArrayBlockingQueue<>(4);
		// Port 0 lets the system pick a free port, which the URL below reads back from the bound
		// address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/post.php", exchange -> {
			posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Length -1 sends the 200 status with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/post.php";
			register(context, url);
			Throwable[] passedOn = new Throwable[1];
			IllegalStateException crash = new IllegalStateException("boom");

			// The lambda is the next handler, so the crash must reach it unchanged after the
			// reporter writes its trace file.
			new CrashReporter((thread, ex) -> passedOn[0] = ex).uncaughtException(Thread.currentThread(), crash);

			assertSame(crash, passedOn[0]);
			File[] traces = context.getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
			assertEquals(1, traces.length);
			assertTrue(traces[0].getName().startsWith("1.0-"));
			// The name starts with the app version 1.0, and the lines follow the header order the
			// uploader reads: Android version, phone model, debug info, then the trace.
			List<String> lines = Files.readAllLines(traces[0].toPath());
			assertEquals(Build.VERSION.RELEASE, lines.get(0));
			assertEquals(Build.MODEL, lines.get(1));
			assertTrue(lines.get(3).contains("IllegalStateException: boom"));

			register(context, url);
			// The form body is url-encoded like a query string, so prefixing "?" lets Uri decode
			// its fields.
			Uri post = Uri.parse("?" + posts.poll());
			assertEquals("com.bridarix.chartbreakrquiz", post.getQueryParameter("package_name"));
			assertEquals("1.0", post.getQueryParameter("package_version"));
			assertEquals(Build.VERSION.RELEASE, post.getQueryParameter("android_version"));
			assertEquals(Build.MODEL, post.getQueryParameter("phone_model"));
			assertEquals(lines.get(2), post.getQueryParameter("debug_info_string"));
			assertTrue(post.getQueryParameter("stacktrace").contains("IllegalStateException: boom"));
			assertFalse(traces[0].exists());
		} finally {
			server.stop(0);
		}
	}
}
