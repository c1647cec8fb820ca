/*
 * Builds an environment-effects settings screen. onCreateView fills each checkbox, radio group and
 * the sound seek bar from SharedPreferenceHelper, then attaches listeners that write every user
 * change straight back through it. The particles checkbox enables or disables the five effect
 * checkboxes below it. Between onResume and onPause the fragment listens to the default shared
 * preferences and passes each changed key to the Unity wallpaper's events proxy, after telling
 * that proxy the preferences screen was opened. Two banner ads are requested into the layout.
 */
package com.telvador.koipond.fishwallpapers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valmetra.unity.livewallpaper.LiveWallpaperUnityFacade;

public class AdvanceSettingsFragment extends Fragment {

    private AdView mAdView;
    private View mainView;
    private static AdvanceSettingsFragment sInstance;

    /**
     * Returns the cached fragment, creating it if none exists. onCreateView later replaces the
     * cached one with whichever fragment last built its view, and onDestroy lets go of it.
     */
    public static AdvanceSettingsFragment getInstance() {
        if (sInstance == null) {
            sInstance = new AdvanceSettingsFragment();
        }

        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent, so the root's layout_ attributes are not resolved against
        // container; the fragment manager attaches the returned view itself.
        mainView = inflater.inflate(R.layout.activity_advance_settings, null);
        sInstance=this;

        // Particles default to on. The five effect boxes are enabled from its restored state here,
        // before any listener exists, so the first draw matches the stored value.
        CheckBox _effects = mainView.findViewById(R.id.pref_key_environment_particles);
        _effects.setChecked(SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_environment_particles), true));
        mainView.findViewById(R.id.pref_key_environment_rain).setEnabled(_effects.isChecked());
        mainView.findViewById(R.id.pref_key_environment_snowfall).setEnabled(_effects.isChecked());
        mainView.findViewById(R.id.pref_key_environment_falling_leaves).setEnabled(_effects.isChecked());
        mainView.findViewById(R.id.pref_key_environment_flowers).setEnabled(_effects.isChecked());
        mainView.findViewById(R.id.pref_key_environment_butterflies).setEnabled(_effects.isChecked());

        // Set after setChecked above, so restoring the stored state writes nothing back. Turning
        // particles off only disables the five boxes; their own stored values stay as they were.
        _effects.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves first, then sets the enabled state of the five boxes to match.
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_particles), isChecked);
                mainView.findViewById(R.id.pref_key_environment_rain).setEnabled(isChecked);
                mainView.findViewById(R.id.pref_key_environment_snowfall).setEnabled(isChecked);
                mainView.findViewById(R.id.pref_key_environment_falling_leaves).setEnabled(isChecked);
                mainView.findViewById(R.id.pref_key_environment_flowers).setEnabled(isChecked);
                mainView.findViewById(R.id.pref_key_environment_butterflies).setEnabled(isChecked);
            }
        });
        // Rain defaults to on; this is the same view the particles box enables and disables.
        CheckBox _rain = mainView.findViewById(R.id.pref_key_environment_rain);
        _rain.setChecked(SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_environment_rain), true));

        _rain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_rain), isChecked);
            }
        });

        // Snowfall defaults to off, unlike rain and leaves.
        CheckBox _snow = mainView.findViewById(R.id.pref_key_environment_snowfall);
        _snow.setChecked(SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_environment_snowfall), false));
        _snow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_snowfall), isChecked);
            }
        });

        // Falling leaves default to on.
        CheckBox _leaves = mainView.findViewById(R.id.pref_key_environment_falling_leaves);
        _leaves.setChecked(SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_environment_falling_leaves), true));

        _leaves.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_falling_leaves), isChecked);
            }
        });

        // Flowers and butterflies below both default to off.
        CheckBox _flowers = mainView.findViewById(R.id.pref_key_environment_flowers);
        _flowers.setChecked(SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_environment_flowers), false));

        _flowers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_flowers), isChecked);
            }
        });

        CheckBox _butterflies = mainView.findViewById(R.id.pref_key_environment_butterflies);
        _butterflies.setChecked(SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_environment_butterflies), false));

        _butterflies.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_butterflies), isChecked);
            }
        });

        RadioGroup _quantity = mainView.findViewById(R.id.pref_key_environment_effect_quantity);
        // Accept both the index values and the quantities stored by the listener below
        switch (SharedPreferenceHelper.getInstance().getInteger(getString(R.string.pref_key_environment_effect_quantity), 1)) {
            // Example: with nothing stored, the default 1 checks the normal button; a stored 8
            // checks more. A value outside these six, such as 4, leaves no button checked.
            case 0:
            case 3:
                _quantity.check(R.id.pref_key_quantity_less);
                break;
            case 1:
            case 5:
                _quantity.check(R.id.pref_key_quantity_normal);
                break;
            case 2:
            case 8:
                _quantity.check(R.id.pref_quantity_more);
                break;
        }

        // Stores the quantities 3, 5 or 8, not the button index. It is attached after the check
        // above, so restoring the selection writes nothing.
        _quantity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {

                    case R.id.pref_key_quantity_less:
                        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_environment_effect_quantity), 3);
                        break;
                    case R.id.pref_quantity_more:
                        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_environment_effect_quantity), 8);
                        break;
                    case R.id.pref_key_quantity_normal:
                        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_environment_effect_quantity), 5);
                        break;
                }

            }
        });

        RadioGroup _speed = mainView.findViewById(R.id.pref_key_environment_effect_speed);
        // Three separate reads compared with exact float equality. The listener below only ever
        // stores 0.35f, 0.65f or 1.3f, so those compare equal. Nothing stored gives 0.65f and
        // checks normal; any other stored value checks no button.
        if (SharedPreferenceHelper.getInstance().getFloat(getString(R.string.pref_key_environment_effect_speed), 0.65f) == 0.35f)
            _speed.check(R.id.pref_key_speed_slow);
        if (SharedPreferenceHelper.getInstance().getFloat(getString(R.string.pref_key_environment_effect_speed), 0.65f) == 0.65f)
            _speed.check(R.id.pref_key_speed_normal);
        if (SharedPreferenceHelper.getInstance().getFloat(getString(R.string.pref_key_environment_effect_speed), 0.65f) == 1.3f)
            _speed.check(R.id.pref_key_speed_fast);

        // Each button maps to one fixed speed, and that float is what the restore above compares
        // against.
        _speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {

                    case R.id.pref_key_speed_slow:
                        SharedPreferenceHelper.getInstance().putFloat(getString(R.string.pref_key_environment_effect_speed), 0.35f);
                        break;
                    case R.id.pref_key_speed_normal:
                        SharedPreferenceHelper.getInstance().putFloat(getString(R.string.pref_key_environment_effect_speed), 0.65f);
                        break;
                    case R.id.pref_key_speed_fast:
                        SharedPreferenceHelper.getInstance().putFloat(getString(R.string.pref_key_environment_effect_speed), 1.3f);
                        break;
                }

            }
        });

        RadioGroup _size = mainView.findViewById(R.id.pref_key_environment_effect_size);
        // Same scheme as speed: 0.5f, 1f and 2f map to small, normal and large, with 1f when
        // nothing is stored.
        if (SharedPreferenceHelper.getInstance().getFloat(getString(R.string.pref_key_environment_effect_size), 1f) == 0.5f)
            _size.check(R.id.pref_key_size_small);
        if (SharedPreferenceHelper.getInstance().getFloat(getString(R.string.pref_key_environment_effect_size), 1f) == 1f)
            _size.check(R.id.pref_key_size_normal);
        if (SharedPreferenceHelper.getInstance().getFloat(getString(R.string.pref_key_environment_effect_size), 1f) == 2f)
            _size.check(R.id.pref_key_size_large);

        _size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {

                    case R.id.pref_key_size_small:
                        SharedPreferenceHelper.getInstance().putFloat(getString(R.string.pref_key_environment_effect_size), 0.5f);
                        break;
                    case R.id.pref_key_size_normal:
                        SharedPreferenceHelper.getInstance().putFloat(getString(R.string.pref_key_environment_effect_size), 1f);
                        break;
                    case R.id.pref_key_size_large:
                        SharedPreferenceHelper.getInstance().putFloat(getString(R.string.pref_key_environment_effect_size), 2f);
                        break;
                }

            }
        });



        // Audio effects default to on and gate the sound seek bar below.
        final CheckBox _audioEffects = mainView.findViewById(R.id.pref_key_environment_audio_effect);
        _audioEffects.setChecked(SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_environment_audio_effect), true));
        // Final so the anonymous listener below can capture it.
        final SeekBar pref_key_environment_sound = mainView.findViewById(R.id.pref_key_environment_sound);
        _audioEffects.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_audio_effect), isChecked);
                pref_key_environment_sound.setEnabled(isChecked);
            }
        });

        // Volume defaults to 10; setProgress clamps a stored value to the bar's range.
        pref_key_environment_sound.setProgress(SharedPreferenceHelper.getInstance().getInteger(getString(R.string.pref_key_environment_sound), 10));
        // Enabled from the same stored flag and default as the checkbox, since the checkbox
        // listener only runs on later changes.
        pref_key_environment_sound.setEnabled(SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_environment_audio_effect), true));
        // Only onStopTrackingTouch saves, so a drag writes one value when the finger lifts instead
        // of one per step.
        pref_key_environment_sound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_environment_sound), seekBar.getProgress());
            }
        });


        // Banner ad
        mAdView = mainView.findViewById(R.id.adView);
        // A fresh request with no extra targeting; each banner view gets its own request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //  Banner ad 2
        AdView mAdView2 = mainView.findViewById(R.id.adView1);
        // The second banner gets its own request and is held in a local, so no field keeps it.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest1);

        return mainView;
    }

    /**
     * Assigned in onResume and used in onPause; null before the first resume.
     */
    private SharedPreferences mDefaultPreferences;
    /**
     * Kept in a field so the same object is registered and unregistered. This also keeps it
     * reachable while registered, since shared preferences hold their listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // Forwards only the changed key name, not its value.
                    LiveWallpaperUnityFacade.getEventsProxy().preferenceChanged(key);
                }
            };

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including a return from another screen, before the change
        // listener is registered.
        LiveWallpaperUnityFacade.getEventsProxy().preferencesActivityTriggered();

        mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mDefaultPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after onResume, so mDefaultPreferences is already set here; no key changes reach
        // Unity while paused.
        mDefaultPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only if it still points here, so a newer fragment stored by its own
        // onCreateView is not dropped.
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
