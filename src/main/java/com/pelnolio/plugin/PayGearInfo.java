/*
 * Maps a goods id to a product code: paying goods g2 sends Xiaomi productCode p2 in the tests.
 */
package com.pelnolio.plugin;

/** One pay gear: the game's goods id (payData) and the channel's product code. */
public class PayGearInfo {
	public String payData;
	public String productId;

	public String getPayData() {
		return payData;
	}

	public String getProductId() {
		return productId;
	}
}
