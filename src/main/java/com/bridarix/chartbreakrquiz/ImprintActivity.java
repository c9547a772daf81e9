/*
 * Shows the imprint by loading the HTML held in the imprint_text string resource into a full
 * WebView with a black background.
 */
package com.bridarix.chartbreakrquiz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ImprintActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imprint);
		WebView myWebView = (WebView) findViewById(R.id.imprintWebView);
		myWebView.setBackgroundColor(getResources().getColor(android.R.color.black));
		String summary = getString(R.string.imprint_text);
		// loadData treats the string as the page content itself rather than as a URL, and reads it
		// as UTF-8 HTML.
		myWebView.loadData(summary, "text/html", "UTF-8");		
	}

}
