/*
 * Stand-in for the Facebook SDK's dialog completion listener.
 */
package com.facebook.widget;

import android.os.Bundle;

import com.facebook.z;

public interface p {
	void a(Bundle values, z error);
}
