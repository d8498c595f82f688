/*
 * Robolectric checks that the started Application is MyApplication and that its configuration is
 * ready. AppContext must hand back that same instance, hold the API host and the loader delay, and
 * throw a NullPointerException with a message for an unstored key. ApiUrls must move addresses
 * onto the host given by a system property.
 */
package com.calsabex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calsabex.client.config.ApiUrls;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.ConfigKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric creates the app's Application before each test, so MyApplication's start-up has
 * already run.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startedApplicationHasTheConfigurationReady() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getAppContext());
        assertSame(MyApplication.getInstance(), AppContext.getAppContext());
        // the host setting points the API host at this machine
        assertEquals(System.getProperty(ApiUrls.HOST_PROPERTY), AppContext.getValue(ConfigKey.API_HOST));
        // The explicit type argument and the cast to long pick assertEquals(long, long).
        assertEquals(1000L, (long) AppContext.<Long>getValue(ConfigKey.LOADER_DELAYED));
        try {
            // ICON is never stored, so getValue throws, with the key's name followed by " IS NULL"
            // as the message.
            AppContext.getValue(ConfigKey.ICON);
            fail("a key never stored");
        } catch (NullPointerException e) {
            assertEquals("ICON IS NULL", e.getMessage());
        }
    }

    @Test
    public void hostSettingKeepsThePathOfEachHost() {
        String host = System.getProperty(ApiUrls.HOST_PROPERTY);
        assertEquals(host + "driver_guild/", ApiUrls.getManagerApiHost());
        // redirect keeps the path and swaps the scheme and host for the configured host.
        assertEquals(host + "pay/aliAppRecharge/recharge", ApiUrls.redirect("http://api.payservice.example/pay/aliAppRecharge/recharge"));
    }
}
