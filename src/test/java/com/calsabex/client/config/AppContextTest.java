package com.calsabex.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void readsThrowUntilInitThenReturnWhatConfigureStored() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.configure(app).setApiHost("http://127.0.0.1:8080/").setLoaderDelay(500);
        try {
            AppContext.getAppContext();
            fail("read before init()");
        } catch (RuntimeException e) {
            assertEquals("Configuration is not ready,call configure", e.getMessage());
        }

        AppContext.getConfig().init();

        assertSame(app, AppContext.getAppContext());
        assertEquals("http://127.0.0.1:8080/", AppContext.getValue(ConfigKey.API_HOST));
        assertEquals(500L, (long) AppContext.<Long>getValue(ConfigKey.LOADER_DELAYED));
        try {
            AppContext.getValue(ConfigKey.ICON);
            fail("a key never stored");
        } catch (NullPointerException e) {
            assertEquals("ICON IS NULL", e.getMessage());
        }
    }
}
