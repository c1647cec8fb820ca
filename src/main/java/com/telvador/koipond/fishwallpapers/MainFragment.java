/*
 * Runs the wallpaper's main settings screen. onCreateView inflates the layout and sets each
 * checkbox, radio group, seek bar and the clock color button from values read through
 * SharedPreferenceHelper. It then attaches listeners that write each change back, and it requests
 * a banner ad, an interstitial ad and a native ad. Some controls turn groups of sibling controls
 * on or off, and ResetToDefault writes default values and pushes them into the same views. While
 * the screen is resumed, changes in the default shared preferences are passed by key to the Unity
 * wallpaper event proxy, and a handler rotates a promotion banner through apps that are not
 * installed. The interstitial reference is shared by every click handler that shows an ad and by
 * the ad callbacks that clear it and load a new one.
 */
package com.telvador.koipond.fishwallpapers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.valmetra.unity.livewallpaper.LiveWallpaperUnityFacade;
import com.skydoves.colorpickerpreference.ColorEnvelope;
import com.skydoves.colorpickerpreference.ColorListener;
import com.skydoves.colorpickerpreference.ColorPickerDialog;
import com.skydoves.colorpickerpreference.ColorPickerView;

/**
 * Deprecation warnings come from android.preference.PreferenceManager and from the one-argument
 * Resources.getColor used to style the native ad.
 */
@SuppressWarnings({"deprecation", "AppCompatCustomView"})
public class MainFragment extends Fragment {
    // Set to the host activity on each onCreateView. The themes and advanced-settings handlers
    // call its switchFragment with its own fragment fields.
    SettingsActivity prefActivity;
    private static MainFragment sInstance;
    private View mainView;
    // Shows the current promotion image. The runnable below swaps its background, and a tap opens
    // the store page for pkgs[p_image].
    private Button banner_Btn;
    // Its background shows the stored clock color. It is enabled only while the show-clock box is
    // checked.
    Button clockColor_Btn;
    // Assigned in onResume and read in onPause to remove the same listener, so onPause depends on
    // onResume having run first.
    private SharedPreferences mDefaultPreferences;
    ColorPickerView colorPickerView;
    // Built once per onCreateView and shown again on each tap of the clock color button.
    private AlertDialog colorDialog;
    private AdView mAdView;
    // Kept in a field because SharedPreferences holds registered listeners only weakly, and a
    // listener with no other reference could be collected and stop firing.
    private final SharedPreferences.OnSharedPreferenceChangeListener
            mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
            // Only the changed key is passed on, not its new value.
            LiveWallpaperUnityFacade.getEventsProxy().preferenceChanged(key);
        }
    };
    // Null while no loaded ad is waiting. Every show site checks it, and loadInterstitialAd
    // requests a new ad only while it is null.
    private InterstitialAd mInterstitialAd;
    // Native ad view. It stays invisible until displayNativeAd receives an ad.
    TemplateView template;

    // Lazily creates a shared instance. onCreateView also stores itself here, so once a view has
    // been created this returns that fragment, until it is destroyed.
    public static MainFragment getInstance() {

        if (sInstance == null) {
            sInstance = new MainFragment();
        }

        return sInstance;
    }



    // Returns the enabled flag of the installed app, so an app that is installed but disabled
    // counts as not installed. An unknown package raises NameNotFoundException, which gives false.
    // Flag 0 asks for no extra metadata.
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            return packageManager.getApplicationInfo(packagename, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Throws ClassCastException if the host is not a SettingsActivity. The reference is
        // refreshed each time the view is created.
        prefActivity = (SettingsActivity) getActivity();
        // Inflated with no parent, so any layout_ attributes on the layout's root are not applied
        // from a container.
        mainView = inflater.inflate(R.layout.activity_settings, null);
        // From here on, getInstance returns this fragment instead of creating a new one.
        sInstance = this;
        banner_Btn = mainView.findViewById(R.id.banner_btn);
        banner_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // pkgs[p_image] is read when the tap happens. For example, with p_image 1 this
                    // opens the listing for pkgs[1], whose image promos[0] was drawn just before
                    // the index moved to 1.
                    Uri uri = Uri.parse("market://details?id=" + pkgs[p_image]);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // To count with Play market backstack, After pressing back button,
                    // to taken back to our application, we need to add following flags to intent.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Used when no app handles market: links. It opens the same listing through
                    // its web address.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + pkgs[p_image])));
                    e.printStackTrace();
                }
            }
        });
        LinearLayout pref_key_themes = mainView.findViewById(R.id.pref_key_themes_bg);
        pref_key_themes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment switch happens first, so a loaded ad is shown over the themes
                // screen. Any exception from showing the ad is dropped and the navigation stays in
                // place.
                prefActivity.switchFragment(prefActivity.mainFragment, prefActivity.themesFragment);
                try {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        Log.d("MainFragment", "The interstitial ad wasn't ready yet.");

                    }
                } catch (Exception ex) {

                }
            }
        });
        // Restored before its listener is attached, so setting the saved state does not write it
        // back. With nothing stored, the box starts checked.
        final CheckBox pref_key_environment_touch = mainView.findViewById(R.id.pref_key_environment_touch);
        pref_key_environment_touch.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_environment_touch), true));
        // Looked up now so that the checkbox listener can enable or disable its buttons.
        final RadioGroup pref_key_touch_effect = mainView.findViewById(R.id.pref_key_touch_effect);
        pref_key_environment_touch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_touch),
                        isChecked);
                // Each radio button is changed one by one, because disabling a RadioGroup does not
                // disable its child buttons.
                for (int i = 0; i < pref_key_touch_effect.getChildCount(); i++) {
                    pref_key_touch_effect.getChildAt(i).setEnabled(isChecked);
                }
            }
        });


        // The stored integer selects a button: 0 waves, 1 bubbles, 2 stars, 3 butterflies, 4 fog.
        // Any other value leaves no button checked. The check is made before the listener is
        // attached, so nothing is written back.
        switch (SharedPreferenceHelper.getInstance().getInteger(this.getString(R.string.pref_key_touch_effect), 0)) {
            case 0:
                pref_key_touch_effect.check(R.id.pref_touch_water_waves);
                break;
            case 1:
                pref_key_touch_effect.check(R.id.pref_touch_water_bubbles);
                break;
            case 2:
                pref_key_touch_effect.check(R.id.pref_touch_shining_stars);
                break;
            case 3:
                pref_key_touch_effect.check(R.id.pref_touch_butterflies);
                break;
            case 4:
                pref_key_touch_effect.check(R.id.pref_touch_fog);
                break;
            default:
                break;

        }
        // The starting enabled state follows the restored touch box, the same state its listener
        // sets later.
        for (int i = 0; i < pref_key_touch_effect.getChildCount(); i++) {
            pref_key_touch_effect.getChildAt(i).setEnabled(pref_key_environment_touch.isChecked());
        }
        pref_key_touch_effect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Writes the same 0 to 4 numbering that the restore switch above reads, so the two
                // lists must stay in step.
                switch (checkedId) {
                    case R.id.pref_touch_water_waves:
                        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_touch_effect), 0);
                        break;
                    case R.id.pref_touch_water_bubbles:
                        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_touch_effect), 1);
                        break;
                    case R.id.pref_touch_shining_stars:
                        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_touch_effect), 2);
                        break;
                    case R.id.pref_touch_butterflies:
                        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_touch_effect), 3);
                        break;
                    case R.id.pref_touch_fog:
                        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_touch_effect), 4);
                        break;
                    default:
                        break;
                }
            }
        });
        final CheckBox pref_key_environment_effect = mainView.findViewById(R.id.pref_key_environment_effect);
        // Defaults to true. While it is checked, the automatic and manual background buttons are
        // enabled.
        pref_key_environment_effect.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_environment_effect), true));
        final RadioGroup pref_key_auto_themes_bg = mainView.findViewById(R.id.pref_key_auto_themes_bg);
        pref_key_environment_effect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_effect),
                        isChecked);
                for (int i = 0; i < pref_key_auto_themes_bg.getChildCount(); i++) {
                    pref_key_auto_themes_bg.getChildAt(i).setEnabled(isChecked);
                }
            }
        });


        // A stored true checks automatic; otherwise manual is checked, and false is the default.
        if (SharedPreferenceHelper.getInstance().getBoolean(this.getString(R.string.pref_key_auto_themes_bg), false)) {
            pref_key_auto_themes_bg.check(R.id.pref_key_auto_bg);
        } else {
            pref_key_auto_themes_bg.check(R.id.pref_key_manual_bg);
        }
        for (int i = 0; i < pref_key_auto_themes_bg.getChildCount(); i++) {
            pref_key_auto_themes_bg.getChildAt(i).setEnabled(pref_key_environment_effect.isChecked());
        }
        pref_key_auto_themes_bg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pref_key_auto_bg:
                        // The unlocked list is separated by colons. The default "0:1:2:3" splits
                        // into 4 entries, so automatic is saved. After ResetToDefault stores "0",
                        // there is only 1 entry, so a toast is shown and the group goes back to
                        // manual.
                        if (SharedPreferenceHelper.getInstance().getString(getString(R.string.pref_key_unlocked_themes_bg),
                                "0:1:2:3").split(":").length <= 1) {
                            Toast.makeText(getContext(), getString(R.string.auto_theme_message), Toast.LENGTH_SHORT).show();
                            // This check fires the listener again with the manual id, which writes
                            // false, so a refused automatic choice is never stored as true.
                            group.check(R.id.pref_key_manual_bg);
                        } else {
                            SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_auto_themes_bg),
                                    true);
                        }
                        break;
                    case R.id.pref_key_manual_bg:
                        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_auto_themes_bg),
                                false);
                        break;
                    default:
                        break;
                }
            }
        });
        final CheckBox pref_key_koi_feeds = mainView.findViewById(R.id.pref_key_koi_feeds);
        // Koi feeds and fish school are plain on/off keys that default to false and have no
        // dependent controls.
        pref_key_koi_feeds.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_koi_feeds), false));
        pref_key_koi_feeds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_koi_feeds),
                        isChecked);
            }
        });

        final CheckBox pref_key_fish_school = mainView.findViewById(R.id.pref_key_fish_school);
        pref_key_fish_school.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_fish_school), false));

        pref_key_fish_school.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_fish_school),
                        isChecked);
            }
        });


        // Both rain-drop boxes are looked up together because each one's listener reads or changes
        // the other.
        final CheckBox pref_key_environment_rain_drop = mainView.findViewById(R.id.pref_key_environment_rain_drop);
        final CheckBox pref_key_environment_rain_drop_sound = mainView.findViewById(R.id.pref_key_environment_rain_drop_sound);

        // Defaults to true. Its listener also writes the sound key and sets the sound box's
        // enabled state.
        pref_key_environment_rain_drop.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_environment_rain_drop), true));
        pref_key_environment_rain_drop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_rain_drop),
                        isChecked);
                // Turning rain drops off also writes the sound key as true, sound off. Turning them
                // on writes back the sound box's own choice, inverted as the sound box stores it.
                // The sound box's own checked state is not changed here, only its enabled state.
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_rain_drop_sound),
                        !(isChecked && pref_key_environment_rain_drop_sound.isChecked()));
                pref_key_environment_rain_drop_sound.setEnabled(pref_key_environment_rain_drop.isChecked());
            }
        });
        // Nothing stored reads as false, so the box starts checked; a stored true shows it
        // unchecked.
        pref_key_environment_rain_drop_sound.setChecked(!SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_environment_rain_drop_sound), false));
        pref_key_environment_rain_drop_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the inverse of the box, so a checked box stores false.
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_rain_drop_sound),
                        !isChecked);
            }
        });
        // Matches the starting enabled state to the rain-drop box, as its listener does on later
        // changes.
        pref_key_environment_rain_drop_sound.setEnabled(pref_key_environment_rain_drop.isChecked());

        final CheckBox show_clock = mainView.findViewById(R.id.pref_key_show_clock);
        // Defaults to true. It controls the enabled state of the clock style buttons, the size bar
        // and the color button.
        show_clock.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_show_clock), true));

        final RadioGroup pref_key_current_clock = mainView.findViewById(R.id.pref_key_current_clock);
        final SeekBar pref_key_current_clock_size = mainView.findViewById(R.id.pref_key_current_clock_size);
        clockColor_Btn = mainView.findViewById(R.id.pref_key_clock_color);

        // The clock style, size and color controls start enabled only when the clock is shown.
        for (int i = 0; i < pref_key_current_clock.getChildCount(); i++) {
            pref_key_current_clock.getChildAt(i).setEnabled(show_clock.isChecked());
        }
        pref_key_current_clock_size.setEnabled(show_clock.isChecked());
        clockColor_Btn.setEnabled(show_clock.isChecked());
        show_clock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_show_clock),
                        isChecked);

                for (int i = 0; i < pref_key_current_clock.getChildCount(); i++) {
                    pref_key_current_clock.getChildAt(i).setEnabled(isChecked);
                }
                pref_key_current_clock_size.setEnabled(isChecked);
                clockColor_Btn.setEnabled(isChecked);
            }
        });
        // Uses 30 when nothing is stored. SeekBar.setProgress clamps any stored value outside the
        // bar's range.
        pref_key_current_clock_size.setProgress(SharedPreferenceHelper.getInstance().getInteger(getString(R.string.pref_key_current_clock_size), 30));
        // Analog is checked by default; a stored false selects digital.
        if (SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_is_analog), true)) {
            pref_key_current_clock.check(R.id.pref_key_current_clock_analog);
        } else {
            pref_key_current_clock.check(R.id.pref_key_current_clock_digital);
        }

        pref_key_current_clock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pref_key_current_clock_analog:
                        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_is_analog), true);
                        break;
                    case R.id.pref_key_current_clock_digital:
                        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_is_analog), false);
                        break;
                    default:
                        break;
                }
            }
        });

        // Only onStopTrackingTouch does anything, so the size is saved once when the finger lifts,
        // not at every step of a drag.
        pref_key_current_clock_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Changes that do not come from a touch drag, such as setProgress in
                // ResetToDefault, are not written here.
                SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_current_clock_size),
                        seekBar.getProgress());
            }
        });
        // Uses a dark device theme so that it looks like the reset dialog.
        final ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(getString(R.string.pref_clock_color_summary));
        // The picker keeps its own saved color under this preference name. The confirmed color is
        // also written as an HTML color string to the app preferences, which the button shows
        // below, black when nothing is stored, as ResetToDefault stores it.
        builder.setPreferenceName("ClockColorPref");
        // The button color and the stored string change before an interstitial is tried, so the
        // choice is kept even if the ad fails.
        builder.setPositiveButton(this.getString(R.string.confirm), new ColorListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope) {
                clockColor_Btn.setBackgroundColor(envelope.getColor());
                SharedPreferenceHelper.getInstance().putString(getString(R.string.pref_key_clock_color),
                        envelope.getColorHtml());
                try {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        Log.d("MainFragment", "The interstitial ad wasn't ready yet.");

                    }
                } catch (Exception ex) {

                }
            }
        });
        builder.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Creating the dialog only builds it. It appears when the color button is tapped.
        colorDialog = builder.create();
        colorPickerView = builder.getColorPickerView(); // get ColorPickerView
        // The stored string gets a '#' prefix here, so it must be six or eight hex digits without
        // its own '#'; Color.parseColor throws IllegalArgumentException on anything else. With
        // nothing stored, "000000" gives black.
        clockColor_Btn.setBackgroundColor(Color.parseColor("#" + SharedPreferenceHelper.getInstance()
                .getString(getString(R.string.pref_key_clock_color), "000000")));
        clockColor_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.show();
            }
        });
        LinearLayout advanceSettings = mainView.findViewById(R.id.pref_key_advance_settings);
        advanceSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same pattern as the themes row: switch the screen first, then try the
                // interstitial and drop any exception.
                prefActivity.switchFragment(prefActivity.mainFragment, prefActivity.advanceSettingsFragment);
                try {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        Log.d("MainFragment", "The interstitial ad wasn't ready yet.");

                    }
                } catch (Exception ex) {

                }
            }
        });

        //Setting Listeners
        LinearLayout pref_key_system_reset = mainView.findViewById(R.id.pref_key_system_reset);
        pref_key_system_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                // Back presses and taps outside the dialog do not close it; only Cancel or Confirm
                // do.
                builder.setCancelable(false);
                builder.setTitle(R.string.pref_system_reset);
                builder.setMessage(R.string.reset_dialog_message);

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Preferences are reset and the views refreshed before the ad is tried, so
                        // the reset holds even if showing the ad throws.
                        ResetToDefault();
                        try {
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(getActivity());
                            } else {
                                Log.d("MainFragment", "The interstitial ad wasn't ready yet.");

                            }
                        } catch (Exception ex) {

                        }
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        LinearLayout pref_key_information_privacy = mainView.findViewById(R.id.pref_key_information_privacy);
        pref_key_information_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pref_information_privacy_link))));
                } catch (ActivityNotFoundException e) {
                    // No browser available; ignore the click.
                }
            }
        });
        // All three ad formats are requested each time the view is created.
        mAdView = mainView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();
        displayNativeAd();
        return mainView;
    }

    // Writes the default of each setting through SharedPreferenceHelper, then pushes the values
    // into the views in mainView, so it must run only after onCreateView has set mainView. The
    // listeners are attached by then, so setChecked and check fire them whenever a state changes;
    // they write the same values again or switch dependent controls. Some keys, such as audio and
    // particle settings, have no control on this screen and are only written.
    void ResetToDefault() {

        //Reset Theme Settings
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_themes), true);
        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_themes_bg), 0);
        // Leaves one entry in the unlocked list, so choosing the automatic background is refused
        // afterwards and reverts to manual.
        SharedPreferenceHelper.getInstance().putString(getString(R.string.pref_key_unlocked_themes_bg), "0");

        //Reset Touch Effects

        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_touch), true);
        final CheckBox pref_key_environment_touch = mainView.findViewById(R.id.pref_key_environment_touch);
        // Read back after writing true, so the box is checked. If it was unchecked, its listener
        // also turns the touch effect buttons back on.
        pref_key_environment_touch.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_environment_touch), true));

        //Reset Environment Effects
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_effect), true);
        // Written before the group is updated, so the check below fires the listener with manual
        // and stores the same false.
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_auto_themes_bg), false);
        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_touch_effect), 0);
        final CheckBox pref_key_environment_effect = mainView.findViewById(R.id.pref_key_environment_effect);
        pref_key_environment_effect.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_environment_effect), true));
        final RadioGroup pref_key_auto_themes_bg = mainView.findViewById(R.id.pref_key_auto_themes_bg);
        if (SharedPreferenceHelper.getInstance().getBoolean(this.getString(R.string.pref_key_auto_themes_bg), false)) {
            pref_key_auto_themes_bg.check(R.id.pref_key_auto_bg);
        } else {
            pref_key_auto_themes_bg.check(R.id.pref_key_manual_bg);
        }
        final RadioGroup pref_key_touch_effect = mainView.findViewById(R.id.pref_key_touch_effect);
        // The 0 written just before selects the water waves button.
        switch (SharedPreferenceHelper.getInstance().getInteger(this.getString(R.string.pref_key_touch_effect), 0)) {
            case 0:
                pref_key_touch_effect.check(R.id.pref_touch_water_waves);
                break;
            case 1:
                pref_key_touch_effect.check(R.id.pref_touch_water_bubbles);
                break;
            case 2:
                pref_key_touch_effect.check(R.id.pref_touch_shining_stars);
                break;
            case 3:
                pref_key_touch_effect.check(R.id.pref_touch_butterflies);
                break;
            case 4:
                pref_key_touch_effect.check(R.id.pref_touch_fog);
                break;
            default:
                break;

        }
        // Matches the touch effect buttons to the touch box, for the case where the box was
        // already checked and its listener did not fire.
        for (int i = 0; i < pref_key_touch_effect.getChildCount(); i++) {
            pref_key_touch_effect.getChildAt(i).setEnabled(pref_key_environment_touch.isChecked());
        }

        //Reset Audio
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_audio_effect), true);
        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_environment_sound), 10);


        //Reset Clock
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_show_clock), true);
        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_current_clock_size), 30);
        // Six hex digits without '#', the form that the color button's parseColor expects. The
        // button is set to black below to match.
        SharedPreferenceHelper.getInstance().putString(getString(R.string.pref_key_clock_color), "000000");
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_is_analog), true);

        final CheckBox show_clock = mainView.findViewById(R.id.pref_key_show_clock);
        show_clock.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_show_clock), true));

        final RadioGroup pref_key_current_clock = mainView.findViewById(R.id.pref_key_current_clock);
        final SeekBar pref_key_current_clock_size = mainView.findViewById(R.id.pref_key_current_clock_size);
        // Looks up the same button again and reassigns the field to it.
        clockColor_Btn = mainView.findViewById(R.id.pref_key_clock_color);

        for (int i = 0; i < pref_key_current_clock.getChildCount(); i++) {
            pref_key_current_clock.getChildAt(i).setEnabled(show_clock.isChecked());
        }
        pref_key_current_clock_size.setEnabled(show_clock.isChecked());
        clockColor_Btn.setEnabled(show_clock.isChecked());
        clockColor_Btn.setBackgroundColor(Color.BLACK);
        // setProgress does not reach the seek bar's onStopTrackingTouch, so this only updates the
        // view; the value was written above.
        pref_key_current_clock_size.setProgress(SharedPreferenceHelper.getInstance().getInteger(getString(R.string.pref_key_current_clock_size), 30));
        if (SharedPreferenceHelper.getInstance().getBoolean(getString(R.string.pref_key_is_analog), true)) {
            pref_key_current_clock.check(R.id.pref_key_current_clock_analog);
        } else {
            pref_key_current_clock.check(R.id.pref_key_current_clock_digital);
        }

        //Reset Particles
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_particles), true);
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_rain), true);
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_snowfall), false);
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_falling_leaves), true);
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_flowers), false);
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_butterflies), false);
        SharedPreferenceHelper.getInstance().putFloat(getString(R.string.pref_key_environment_effect_size), 1f);
        SharedPreferenceHelper.getInstance().putFloat(getString(R.string.pref_key_environment_effect_speed), 0.65f);
        SharedPreferenceHelper.getInstance().putInteger(getString(R.string.pref_key_environment_effect_quantity), 5);

        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_rain_drop), true);

        //KoiFeeds Reset
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_koi_feeds), false);

        //Fish School reset
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_fish_school), false);

        final CheckBox pref_key_environment_rain_drop = mainView.findViewById(R.id.pref_key_environment_rain_drop);
        // If this box goes from unchecked to checked, its listener writes the sound key and
        // enables the sound box; the write below then replaces that value.
        pref_key_environment_rain_drop.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_environment_rain_drop), true));
        final CheckBox pref_key_koi_feeds = mainView.findViewById(R.id.pref_key_koi_feeds);
        pref_key_koi_feeds.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_koi_feeds), false));
        final CheckBox pref_key_fish_school = mainView.findViewById(R.id.pref_key_fish_school);
        pref_key_fish_school.setChecked(SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_fish_school), false));
        // Written after the rain-drop box is set, because that box's listener also writes this key.
        // Writing it here last leaves the sound key false whatever that listener stored.
        SharedPreferenceHelper.getInstance().putBoolean(getString(R.string.pref_key_environment_rain_drop_sound), false);
        final CheckBox pref_key_environment_rain_drop_sound = mainView.findViewById(R.id.pref_key_environment_rain_drop_sound);
        pref_key_environment_rain_drop_sound.setEnabled(pref_key_environment_rain_drop.isChecked());
        // With false just written, the sound box shows checked, meaning the sound is on.
        pref_key_environment_rain_drop_sound.setChecked(!SharedPreferenceHelper.getInstance().getBoolean
                (this.getString(R.string.pref_key_environment_rain_drop_sound), false));

        // Shown only after every preference and view has been updated.
        Toast toast = Toast.makeText(getActivity(), getString(R.string.reset_success_hint), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the wallpaper side that the settings screen is open each time the fragment
        // resumes.
        LiveWallpaperUnityFacade.getEventsProxy().preferencesActivityTriggered();

        // Fetched again on each resume. The listener registered here is removed in onPause, so key
        // changes are passed on only while the screen is in front.
        mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        mDefaultPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        // Starts the promotion rotation at once. onPause removes it, so it does not run while the
        // screen is hidden.
        handler.post(runnableCode);
    }

    @Override
    public void onPause() {
        super.onPause();

        mDefaultPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        // Removes both the pending delayed run and any immediate repost of the runnable.
        handler.removeCallbacks(runnableCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets go of the shared instance, so it keeps no closed screen's views and activity.
        if (sInstance == this) {
            sInstance = null;
        }
    }


    // Index into pkgs, kept between 0 and pkgs.length - 1 by the wrap checks in the runnable.
    int p_image = 0;
    // Store package names for the rotating banner, looked up by p_image and tested with
    // isPackageInstalled.
    String[] pkgs = {
            "com.waterfallbackgroundslive.waterfalllivewallpapers.freelivewallpaperapps",
            "com.aquariumfishbackgroundslive.aquariumfishlivewallpapers.freelivewallpaperapps",
            "com.flyingbirdsbackgroundslive.birdslivewallpapers.freelivewallpaperapps",
            "com.catbackgroundslive.catlivewallpapers.freelivewallpaperapps",
            "com.telvador.koipond.fishwallpapers",
            "com.madinabackgroundslive.madinalivewallpapers.freelivewallpaperapps",
            "com.meccabackgroundslive.meccalivewallpapers.freelivewallpaperapps",
            "com.rainbackgroundslive.rainlivewallpapers.freelivewallpaperapps",
            "com.redrosebackgroundslive.redroselivewallpapers.freelivewallpaperapps",
            "com.snowfallbackgroundslive.snowfalllivewallpapers.freelivewallpaperapps"
    };
    // Banner images read with the same index as pkgs, so this array must be at least as long as
    // pkgs; both hold ten entries.
    int[] promos = {R.drawable.aquarium_fish_wallpapers, R.drawable.birds_live_wallpapers,
            R.drawable.cat_live_wallpapers, R.drawable.koi_fish_live_wallpapers,
            R.drawable.madina_live_wallpapers, R.drawable.mecca_live_wallpapers,
            R.drawable.rain_live_wallpapers, R.drawable.red_rose_wallapers,
            R.drawable.snowfall_wallpapers, R.drawable.waterfall_live_wallpaeprs
    };

    // Bound to the looper of the thread that constructs the fragment. The runnable changes a view,
    // so that thread needs to be the main thread.
    Handler handler = new Handler();
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            // Installed packages are skipped at once with no delay, so only apps that are not
            // installed get a three-second turn on the banner.
            // promos[p_image] is the app of pkgs[p_image + 1], the listing a tap opens once
            // p_image has moved on.
            if (isPackageInstalled(pkgs[(p_image + 1) % pkgs.length], getContext().getPackageManager())) {
                p_image++;
                if (p_image >= pkgs.length) {
                    p_image = 0;
                }
                // Each skip is posted back to the message queue instead of looping inside this
                // call.
                handler.post(runnableCode);
            } else {
                // Draws the image for the next package, the one that was just found not installed.
                banner_Btn.setBackground(ContextCompat.getDrawable(getContext(), promos[p_image]));
                Log.d("Handlers", "Called on main thread");
                p_image++;
                if (p_image >= pkgs.length) {
                    p_image = 0;
                }
                // Repeat this the same runnable code block again after 3 seconds
                // 'this' is referencing the Runnable object
                handler.postDelayed(this, 3000);
            }
        }
    };


    // Requests one interstitial with the app's ad unit id. The result arrives later through the
    // callback, so a show attempt made right after this call still sees null.
    void loadInterstitialAd() {
        // Only one ad is held at a time, so while one is held this does nothing. The reference
        // goes back to null once an ad is shown, fails to show or a load fails.
        if (mInterstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Needs the fragment to be attached, because getContext and getString are used to
            // build the request.
            InterstitialAd.load(getContext(), getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    Log.i("MainFragment", "onAdLoaded");
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("MainFragment", "The ad was dismissed.");
                            // Works because onAdShowedFullScreenContent has already cleared the
                            // reference; if it were still set, the null guard would skip the
                            // request.
                            loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("MainFragment", "The ad failed to show.");
                            mInterstitialAd = null;
                            loadInterstitialAd();
                        }

                        // Clearing the reference here stops the same ad being shown twice. A new
                        // one is requested when it is dismissed or fails to show.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            mInterstitialAd = null;
                            Log.d("MainFragment", "The ad was shown.");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    Log.i("MainFragment", loadAdError.getMessage());

                    // Nothing in this file retries after a failed load; the next request comes
                    // from the next onCreateView.
                    mInterstitialAd = null;
                }
            });
        }
    }

    // Loads one native ad into the template view. The view stays invisible, still taking its
    // space, until an ad arrives, and stays that way if none does.
    private void displayNativeAd() {

        template = mainView.findViewById(R.id.my_template);
        template.setVisibility(View.INVISIBLE);
        AdLoader adLoader = new AdLoader.Builder(getContext(), getString(R.string.admob_native_id))
                .forNativeAd((@NonNull final NativeAd ad) -> {

                    NativeTemplateStyle templateStyle;
                    try {
                        // A white background style is applied. If building or applying it throws,
                        // the error is printed and the ad is still shown with the template's own
                        // style.
                        templateStyle = new NativeTemplateStyle.Builder()
                                .withMainBackgroundColor(new ColorDrawable(getContext().getResources().getColor(R.color.gnt_white)))
                                .build();

                        template.setStyles(templateStyle);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Made visible only once an ad has been delivered, then filled with that ad.
                    template.setVisibility(View.VISIBLE);
                    template.setNativeAd(ad);

                }).build();
        // Sends a single request each time the method is called.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

}
