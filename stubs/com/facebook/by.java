/*
 * Stand-in for the Facebook SDK's UI lifecycle helper. The stand-in session keeps no state across
 * the activity's lifecycle, so each call has nothing to do.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class by {

	public by(Activity activity, bn callback) {
	}

	/** onCreate */
	public void a(Bundle savedInstanceState) {
	}

	/** onResume */
	public void a() {
	}

	/** onPause */
	public void b() {
	}

	/** onDestroy */
	public void c() {
	}

	/** onActivityResult */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
