/*
 * Checks how ProducerModule picks its channel names from c.i and SDKManager.channel: with c.i off,
 * d_2 is PRODUCTE_MS and c_3 stays null; with it on and a non-empty channel, both take the
 * channel.
 */
package com.sdk.base.module.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sdk.base.framework.c.c;
import com.sdk.base.module.manager.SDKManager;

import org.junit.Test;

public class ProducerModuleTest {
    @Test
    public void channelFromSdkManagerOnlyWhenEnabledAndPresent() {
        c.i = false;
        SDKManager.channel = "mi";
        ProducerModule<String> module = new ProducerModule<>(null, null, null);
        assertEquals("PRODUCTE_MS", module.d_2);
        assertNull(module.c_3);

        c.i = true;
        module = new ProducerModule<>(null, null, null);
        assertEquals("mi", module.d_2);
        assertEquals("mi", module.c_3);

        // An empty channel falls back as if the switch were off.
        SDKManager.channel = "";
        assertEquals("PRODUCTE_MS", new ProducerModule<String>(null, null, null).d_2);
    }
}
