/*
 * Stand-in for the Facebook SDK's session states: the ones the stand-in session passes through.
 */
package com.facebook;

public enum bs {
	CREATED, OPENED, CLOSED
}
