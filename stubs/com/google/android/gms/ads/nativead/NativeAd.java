// Stand-in for Google's mobile ads SDK: no network, no real ads. A native ad holds nothing here.
package com.google.android.gms.ads.nativead;

public class NativeAd {
	public interface OnNativeAdLoadedListener {
		void onNativeAdLoaded(NativeAd ad);
	}
}
