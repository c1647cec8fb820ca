// Stand-in for Google's mobile ads SDK: no network, no real ads. An interstitial loads whenever the device is online; shown,
// it reports that it was shown and then that it was closed, or, while the screen is off (the app is not in the foreground),
// that it failed to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

@SuppressWarnings("deprecation")
public class InterstitialAd {
	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (online) {
					loadCallback.onAdLoaded(new InterstitialAd());
				} else {
					loadCallback.onAdFailedToLoad(new LoadAdError("No network"));
				}
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		final boolean screenOn = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isInteractive();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!screenOn) {
					if (callback != null) {
						callback.onAdFailedToShowFullScreenContent(new AdError());
					}
					return;
				}
				Log.i("Ads", "interstitial shown and closed");
				if (callback != null) {
					callback.onAdShowedFullScreenContent();
					callback.onAdDismissedFullScreenContent();
				}
			}
		});
	}
}
