/*
 * Keeps ad unit and placement settings in fields, plus one lazily built shared instance.
 * getInstance creates that instance on its first call and returns the same object on every later
 * call.
 */
package com.telvador.koipond.fishwallpapers;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public class AdsManager {
    private static AdsManager instance;
    public static String INTERSTITIAL_UNIT_ID=" ";

    public static String UNITY_APP_ID = "";
    static int more_apps_ad,settings_ad;
    private String interstitialPlacementId = "video";
    private String rewardedPlacementId = "rewardedVideo";

    private Activity context;
    SharedPreferences prefs;
    Activity    activity;
    Callable<Void> onRewarded;
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }
}
