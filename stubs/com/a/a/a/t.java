/*
 * Stand-in for the in-app billing helper's inventory: the products owned when it was queried and
 * the SKUs whose details were asked for.
 */
package com.a.a.a;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class t {
	private final Set<String> owned;
	private final List<String> skus;

	t(Set<String> owned, List<String> skus) {
		this.owned = new HashSet<String>(owned);
		this.skus = skus;
	}

	/** Whether details of the SKU are known. */
	public boolean d(String sku) {
		return skus.contains(sku);
	}

	public w a(String sku) {
		return d(sku) ? new w() : null;
	}

	/** Whether the product is owned. */
	public boolean c(String sku) {
		return owned.contains(sku);
	}

	public u b(String sku) {
		return c(sku) ? new u(sku) : null;
	}
}
