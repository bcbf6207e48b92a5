/*
 * Product-list reply; result holds one PayGearInfo per pay gear offered.
 */
package com.pelnolio.plugin;

import java.util.List;

/** The product-list server's reply: the pay gears configured for this game. */
public class PayGearBean {
	public List<PayGearInfo> result;

	public List<PayGearInfo> getResult() {
		return result;
	}
}
