/*
 * Shows a blinking logo as a splash screen, starts the Mobile Ads SDK and tries to load an
 * interstitial, then after a fixed delay either shows that ad or opens MainActivity. The field
 * mInterstitialAd is shared between the load callback, which fills it, and the delayed runnable,
 * which reads it, so an ad is shown only if it loaded before the delay ran out. Each path the
 * runnable takes leads to starting MainActivity and finishing this activity.
 */
package com.telvador.koipond.fishwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

public class SplashActivity extends Activity {
	private InterstitialAd mInterstitialAd;
	/**
	 * Delay in milliseconds before the runnable chooses between ad and MainActivity, giving the ad
	 * 3.5 seconds to load.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 3500;
	ImageView logo;
	Animation animBlink;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		logo = findViewById(R.id.logo);
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);
		
		
		animBlink.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});
		logo.startAnimation(animBlink);

		
		// Loading waits for SDK initialization, and the test device IDs are set before
		// loadinterstitial so the first request already carries them.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				List<String> testDevices = Arrays.asList(
						"2631C10F82E0F55A5862ABBA8E00148C",
						"329F6173C4FE7800930D77EC587E4106",
						"314243EAF735A03DF12D374D64FFD8F3",
						"DF237601D2C94518D6C076220D2F4689");
				RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
						.setTestDeviceIds(testDevices)
						.build();
				MobileAds.setRequestConfiguration(requestConfiguration);

				// Now we can load an ad 
				loadinterstitial();

			}
		});
		

		// The Handler is created here on the UI thread and runs the runnable once after
		// SPLASH_DISPLAY_LENGTH, whether or not initialization or loading has finished.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				 if (mInterstitialAd != null) {
		            	// Showing the ad keeps this activity open. MainActivity is started from
		            	// onAdDismissedFullScreenContent instead, or from onAdFailedToShowFullScreenContent.
		            	mInterstitialAd.show(SplashActivity.this);
		            } else {
		            	Intent mainIntent = new Intent(SplashActivity.this,
								MainActivity.class);
						SplashActivity.this.startActivity(mainIntent);
						SplashActivity.this.finish();
		            }
			}
		}, SPLASH_DISPLAY_LENGTH);

	}

	
	/**
	 * Requests one interstitial with the unit ID from resources; the result arrives later in the
	 * callback, which either stores the ad and attaches its full-screen callbacks or clears the
	 * field.
	 */
	public void loadinterstitial()
	{

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		InterstitialAd.load(this,getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {

				mInterstitialAd = interstitialAd;
				Log.i("AdsManager", "onAdLoaded");
				// Callbacks are attached before any show call, so navigation to MainActivity
				// happens here once the ad is dismissed or fails to show.
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
					@Override
					public void onAdDismissedFullScreenContent() {
						Log.d("AdsManager", "The ad was dismissed.");
						Intent mainIntent = new Intent(SplashActivity.this,
								MainActivity.class);
						SplashActivity.this.startActivity(mainIntent);
						// MainActivity is started first and this activity is finished 2000 ms
						// later.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								SplashActivity.this.finish();

							}
						}, 2000);
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						Log.d("AdsManager", "The ad failed to show.");
						Intent mainIntent = new Intent(SplashActivity.this,
								MainActivity.class);
						SplashActivity.this.startActivity(mainIntent);
						SplashActivity.this.finish();
					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Cleared once shown so the same ad object is not shown again.
						mInterstitialAd = null;
						Log.d("AdsManager", "The ad was shown.");
					}
				});
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.i("AdsManager", loadAdError.getMessage());
				// A null field makes the delayed runnable go straight to MainActivity.
				mInterstitialAd = null;


			}
		});

	}
}
