/*
 * Stand-in for the Facebook SDK's feed dialog builder. Nothing is posted: the dialog shows the post
 * that the parameters carry; share reports them to the listener, cancel reports an error.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.ba;
import com.facebook.z;

public class o {
	private final Context context;
	private final Bundle params;
	private p listener;

	public o(Context context, ba session, Bundle params) {
		this.context = context;
		this.params = params;
	}

	public o a(p listener) {
		this.listener = listener;
		return this;
	}

	public Dialog a() {
		String post = params.getString("description") + "\n" + params.getString("caption") + "\n"
				+ params.getString("link") + "\n" + params.getString("picture");
		return new AlertDialog.Builder(context).setTitle(params.getString("name")).setMessage(post)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.a(params, null);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.a(null, new z("Feed dialog cancelled"));
					}
				}).create();
	}
}
