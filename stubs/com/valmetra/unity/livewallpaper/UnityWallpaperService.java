// Stand-in for the Unity live-wallpaper library's wallpaper service. The real one runs a Unity
// engine and draws its scene; this one only fills the wallpaper's surface with one plain colour.
package com.valmetra.unity.livewallpaper;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class UnityWallpaperService extends WallpaperService {
	/** Deep water blue, standing in for the scene. */
	private static final int SCENE_COLOR = 0xFF0B3D5C;

	@Override
	public Engine onCreateEngine() {
		return new SceneEngine();
	}

	class SceneEngine extends Engine {
		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				drawScene(getSurfaceHolder());
			}
		}

		@Override
		public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
			drawScene(holder);
		}

		private void drawScene(SurfaceHolder holder) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(SCENE_COLOR);
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
