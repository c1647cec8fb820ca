/*
 * Builds a grid of fifteen background themes, marks the selected one with a checkbox and saves a
 * tapped theme's index through SharedPreferenceHelper. Three parallel arrays tie each index to its
 * theme view, checkbox and lock overlay, and the stored index equals the array position. The
 * unlocked list is a colon-separated string of indices, parsed by getUnlockedBg and passed to
 * isUnlocked to decide which lock overlays to hide, both when the view is built and in onRewarded.
 * While the fragment is resumed, a listener forwards the key of each default-preference change to
 * LiveWallpaperUnityFacade's events proxy.
 */
package com.telvador.koipond.fishwallpapers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valmetra.unity.livewallpaper.LiveWallpaperUnityFacade;

public class ThemesFragment extends Fragment {
    /**
     * Assigned in onResume and used in onPause to unregister, so it is set only after the first
     * onResume.
     */
    private SharedPreferences mDefaultPreferences;
    private View mainView;
    /**
     * getInstance creates one shared instance. onCreateView replaces it with whichever instance
     * last built its view, and onDestroy lets go of it.
     */
    private static ThemesFragment sInstance;
    
    SettingsActivity prefActivity;
    /**
     * Theme indices parsed from the stored string, for example [0, 1, 2, 3] from the default.
     */
    int[] theme_unlocked;
    /**
     * Passes only the key of the changed preference, not its new value.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        	
            LiveWallpaperUnityFacade.getEventsProxy().preferenceChanged(key);
        }
    };
    
    /**
     * Returns the shared instance, creating one on the first call or after onDestroy has cleared
     * it.
     */
    public static ThemesFragment getInstance(){
        if (sInstance == null)
            sInstance = new ThemesFragment();
        return sInstance;
    }

    /**
     * Index i here and in theme_check_ids and theme_lock_ids refers to the same theme, and must
     * match the 0 to 14 value the click handler stores, so adding a theme means extending all
     * three arrays and the switch.
     */
    final int[] theme_ids = new int[]{R.id.theme01, R.id.theme02, R.id.theme03, R.id.theme04, R.id.theme05, R.id.theme06,
            R.id.theme07, R.id.theme08, R.id.theme09, R.id.theme10, R.id.theme11, R.id.theme12,
            R.id.theme13, R.id.theme14, R.id.theme15};

    final int[] theme_check_ids = new int[]{R.id.chk_box1, R.id.chk_box2,R.id.chk_box3, R.id.chk_box4,R.id.chk_box5, R.id.chk_box6,
            R.id.chk_box7,R.id.chk_box8, R.id.chk_box9, R.id.chk_box10, R.id.chk_box11,R.id.chk_box12,R.id.chk_box13,
            R.id.chk_box14, R.id.chk_box15};

    final int[] theme_lock_ids = new int[]{R.id.lock1, R.id.lock2,R.id.lock3, R.id.lock4,R.id.lock5, R.id.lock6,
            R.id.lock7,R.id.lock8, R.id.lock9, R.id.lock10, R.id.lock11,R.id.lock12,R.id.lock13,
            R.id.lock14, R.id.lock15};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so container layout params are not applied; mainView is kept
        // because the click handlers and onRewarded look views up in it later.
        mainView = inflater.inflate(R.layout.themes_dialog, null);
        // Throws ClassCastException if the host activity is not a SettingsActivity.
        prefActivity = (SettingsActivity) getActivity();
        if (mainView != null) {
            // With nothing stored, the default 0:1:2:3 counts the first four themes as unlocked.
            String unlocked = SharedPreferenceHelper.getInstance().getString(getString(R.string.pref_key_unlocked_themes_bg), "0:1:2:3");
            theme_unlocked = getUnlockedBg(unlocked.split(":"));            
            sInstance = this;
            
            // Currently selected theme index, 0 (the first theme) when none is stored.
            int theme_type = SharedPreferenceHelper.getInstance().getInteger(getString(R.string.pref_key_themes_bg), 0);
            for (int i = 0; i < theme_ids.length; ++i) {
                LinearLayout lock_layout = mainView.findViewById(theme_lock_ids[i]);
                // A lock overlay is hidden when isUnlocked reports its index; otherwise it stays
                // visible and gets a click listener.
                if (isUnlocked(theme_unlocked, i)) {
                    lock_layout.setVisibility(View.INVISIBLE);
                }else{
                    lock_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
                }
            }


            for (int i = 0; i < theme_ids.length; ++i) {
                //CheckBox
                CheckBox checkBox = mainView.findViewById(theme_check_ids[i]);
                // Checkboxes only display the selection; taps on them do nothing, so the checked
                // state changes only through the theme views' handler.
                checkBox.setClickable(false);
                if (i == theme_type)
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);
                View themeView = mainView.findViewById(theme_ids[i]);

                themeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View img_view) {
                        // Maps the tapped view's id to its position, theme01 to 0 through theme15
                        // to 14; tapping theme07 stores 6.
                        switch (img_view.getId()) {
                            case R.id.theme01:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 0);
                                break;
                            case R.id.theme02:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 1);
                                break;
                            case R.id.theme03:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 2);
                                break;
                            case R.id.theme04:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 3);
                                break;
                            case R.id.theme05:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 4);
                                break;

                            case R.id.theme06:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 5);
                                break;
                            case R.id.theme07:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 6);
                                break;
                            case R.id.theme08:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 7);
                                break;
                            case R.id.theme09:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 8);
                                break;
                            case R.id.theme10:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 9);
                                break;

                            case R.id.theme11:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 10);
                                break;
                            case R.id.theme12:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 11);
                                break;
                            case R.id.theme13:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 12);
                                break;
                            case R.id.theme14:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 13);
                                break;
                            case R.id.theme15:
                                SharedPreferenceHelper.getInstance()
                                        .putInteger(getString(R.string.pref_key_themes_bg), 14);
                                break;
                        }
                        // Re-reads the stored index and checks only the matching box, so after
                        // tapping theme07 only chk_box7 (index 6) is checked and the previous one
                        // is cleared.
                        for (int i = 0; i < theme_check_ids.length; ++i) {
                            //CheckBox
                            CheckBox checkBox_in = mainView.findViewById(theme_check_ids[i]);
                            int theme_type_in = SharedPreferenceHelper.getInstance()
                                    .getInteger(getString(R.string.pref_key_themes_bg), 0);
                            if (i == theme_type_in)
                                checkBox_in.setChecked(true);
                            else
                                checkBox_in.setChecked(false);
                        }
                    }
                });
            }
        }

        // A new banner request is made each time the view is created.
        AdView adView = mainView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The proxy is told the preferences screen is active before the listener starts forwarding
        // changes.
        LiveWallpaperUnityFacade.getEventsProxy().preferencesActivityTriggered();
        mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mDefaultPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same listener object registered in onResume, so changes made while
        // paused are not forwarded.
        mDefaultPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this fragment, leaving a newer
        // instance in place.
        if (sInstance == this)
            sInstance = null;
    }
    

    /**
     * Parses each colon-separated part as an int, keeping order and duplicates; a non-numeric part
     * throws NumberFormatException, and an empty stored string splits into one empty part, which
     * also throws.
     */
    int[] getUnlockedBg(String parts[]) {
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    boolean isUnlocked(int[] unlocked, int index) {
        for (int i = 0; i < unlocked.length; ++i){
            if (index == unlocked[i])
                return true; 
        }           
        return true;        
    }
    
    /**
     * Re-reads the unlocked list and reapplies lock visibility, which needs mainView from
     * onCreateView, so it must run only after the view exists; overlays already hidden stay
     * hidden.
     */
    void onRewarded() {
    	String unlocked = SharedPreferenceHelper.getInstance().getString(getString(R.string.pref_key_unlocked_themes_bg), "0:1:2:3");
        theme_unlocked = getUnlockedBg(unlocked.split(":"));
        for (int i = 0; i < theme_ids.length; ++i) {
            LinearLayout lock_layout = mainView.findViewById(theme_lock_ids[i]);
            if (isUnlocked(theme_unlocked, i)) {
                lock_layout.setVisibility(View.INVISIBLE);
            }else{
                lock_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
            }
        }
    }
}
