/*
 * Stores the context, builder and producer it is given without checks and leaves c_3 and d_2 null
 * for a subclass to set; ProducerModuleTest passes null for all three.
 */
package com.sdk.base.framework.d;

import android.content.Context;

import com.sdk.base.framework.c.b;

/** The base of a module: its context, builder and producer, and the channel names c_3 and d_2. */
public class a_2<T> {
	protected final Context context;
	protected final com.sdk.base.framework.b.a_2<T> builder;
	protected final b producer;
	public String c_3;
	public String d_2;

	public a_2(Context context, com.sdk.base.framework.b.a_2<T> builder, b producer) {
		this.context = context;
		this.builder = builder;
		this.producer = producer;
	}
}
