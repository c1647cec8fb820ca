/*
 * Checks how the wallpaper reaches the system. The preview activity asks the picker to change to
 * this app's service, and it finishes once that service is the active wallpaper, either on return
 * or straight away. The package exposes exactly one wallpaper service, which carries the bind
 * permission, names the settings activity and creates an engine. makeActive sets the active
 * component directly through WallpaperManager.
 */
package com.telvador.koipond.fishwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ComponentName service = new ComponentName(app, LiveWallpaperService.class);

	private void makeActive() throws Exception {
		// setWallpaperComponent needs SET_WALLPAPER_COMPONENT, so the permission is granted first.
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(app).setWallpaperComponent(service);
	}

	@Test
	public void previewOpensForThisWallpaperAndClosesOnReturnOnceItIsActive() throws Exception {
		ActivityController<StartWallpaperPreviewActivity> controller =
				Robolectric.buildActivity(StartWallpaperPreviewActivity.class).setup();
		Intent preview = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(service, preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// A full stop-and-return cycle with no wallpaper set must leave the preview open.
		controller.pause().stop().restart().start().resume();
		assertFalse("no live wallpaper was set", controller.get().isFinishing());

		controller.pause().stop();
		makeActive();
		controller.restart().start().resume();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void previewClosesAtOnceWhenThisWallpaperIsAlreadyActive() throws Exception {
		makeActive();
		assertTrue(Robolectric.buildActivity(StartWallpaperPreviewActivity.class).setup().get().isFinishing());
	}

	@Test
	public void systemFindsTheWallpaperWithItsSettingsAndGetsItsEngine() throws Exception {
		List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
		assertEquals(1, services.size());
		assertEquals(Manifest.permission.BIND_WALLPAPER, services.get(0).serviceInfo.permission);
		// WallpaperInfo reads the wallpaper meta-data that the service declares, including the
		// settings activity it names.
		WallpaperInfo info = new WallpaperInfo(app, services.get(0));
		assertEquals(service, info.getComponent());
		assertEquals(SettingsActivity.class.getName(), info.getSettingsActivity());

		// setupService creates the service, whose onCreateEngine must then return an engine.
		assertNotNull(Robolectric.setupService(LiveWallpaperService.class).onCreateEngine());
	}
}
