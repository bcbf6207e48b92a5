/*
 * Passes its arguments to the superclass, keeps the producer, then sets inherited fields in
 * initProducer.
 */
package com.sdk.base.module.b;

import android.content.Context;

import com.sdk.base.framework.c.b;
import com.sdk.base.framework.c.c;
import com.sdk.base.module.manager.SDKManager;

public class ProducerModule<T> extends com.sdk.base.framework.d.a_2<T> {
	private b producer;

	public ProducerModule(Context context, com.sdk.base.framework.b.a_2<T> builder, b producer) {
		super(context, builder, producer);
		this.producer = producer;
		initProducer(producer);
	}

	private void initProducer(b producer) {
		// Only when c.i is true and SDKManager.a() passes the k.a_2.b check do c_3 and d_2 both
		// take that channel. Otherwise only d_2 changes, to PRODUCTE_MS.a().
		if (c.i) {
			String channel = SDKManager.a();
			if (com.sdk.base.framework.utils.k.a_2.b(channel)) {
				this.c_3 = channel;
				this.d_2 = channel;
			} else {
				this.d_2 = c.a_2.PRODUCTE_MS.a();
			}
		} else {
			this.d_2 = c.a_2.PRODUCTE_MS.a();
		}
	}
	
}
