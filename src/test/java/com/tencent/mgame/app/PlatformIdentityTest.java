package com.tencent.mgame.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.database.SearchSocketAddress;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The device GUID and the platform settings store, used the way start-up, the crash reporter, the
 * debug screen, the WUP address lookup and the search socket use them. A plain Application
 * stands in for MgameApplication; the test publishes its context as MgameApplication.onCreate does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformIdentityTest {

	private static void restart(Class<?> manager) throws Exception {
		Field field = manager.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	@Test
	public void guidIsMadeOnceAndSurvivesARestart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		restart(GuidManager.class);

		// Before the application publishes its context the GUID reads as zeros, which the crash
		// reporter treats as "not usable yet" and waits for.
		SdkContext.appContext = null;
		assertFalse(CrashReporter.getInstance().isZeroString(GuidManager.getInstance().getGuid()));
		assertFalse(GuidManager.isGuidEnabled());

		SdkContext.appContext = app;
		String guid = GuidManager.getInstance().getGuid();
		assertTrue(guid.matches("[0-9a-f]{32}"));
		assertTrue(CrashReporter.getInstance().isZeroString(guid));
		assertTrue(GuidManager.isGuidEnabled());
		assertEquals(guid, GuidManager.getInstance().getGuid());

		// A new manager (a new process) reads the same GUID back.
		restart(GuidManager.class);
		assertEquals(guid, GuidManager.getInstance().getGuid());
		byte[] bytes = GuidManager.getInstance().getGuidBytes();
		assertEquals(16, bytes.length);
		assertEquals(Integer.parseInt(guid.substring(0, 2), 16), bytes[0] & 0xff);
		assertArrayEquals(bytes, GuidManager.getInstance().getGuidBytes());
	}

	@Test
	public void settingsKeepProxyModeAndAddresses() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SdkContext.appContext = app;
		restart(SettingsManager.class);

		// The debug screen switches to the test environment (SdkPrefs.setStoredValue) and reads it
		// back (SdkPrefs.getStoredValue): one stored value.
		assertEquals(0, SettingsManager.getInstance(app).getProxyMode());
		SettingsManager.getInstance(app).setProxyMode(2);
		assertEquals(2, SettingsManager.getInstance(app).getProxyMode());

		// Start-up writes the WUP proxy address into "mgame_proxy_setting"; the WUP address lookup
		// reads it through the settings.
		assertEquals("", SettingsManager.getInstance(SdkContext.getContext()).getWupProxyAddress());
		app.getSharedPreferences("mgame_proxy_setting", Context.MODE_PRIVATE).edit()
				.putString("wup_proxy_url", "http://127.0.0.1:18000").commit();
		assertEquals("http://127.0.0.1:18000", SettingsManager.getInstance(SdkContext.getContext()).getWupProxyAddress());

		// A restart keeps the mode; the search socket has no address override until one is set.
		restart(SettingsManager.class);
		assertEquals(2, SettingsManager.getInstance(app).getProxyMode());
		assertEquals("", SearchSocketAddress.getOverride("gateway.example:14000"));
		app.getSharedPreferences("mgame_proxy_setting", Context.MODE_PRIVATE).edit()
				.putString("search_socket_address", "127.0.0.1:18002").commit();
		assertEquals("127.0.0.1:18002", SearchSocketAddress.getOverride("gateway.example:14000"));
	}
}
