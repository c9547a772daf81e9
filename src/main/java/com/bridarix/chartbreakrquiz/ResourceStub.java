/*
 * Declares an empty final class with no fields or methods.
 */
package com.bridarix.chartbreakrquiz;

public final class ResourceStub {
}
