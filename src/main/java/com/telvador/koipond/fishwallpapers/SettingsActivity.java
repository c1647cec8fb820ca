/*
 * Hosts the settings screens as fragments in a FrameLayout built in code. onCreate reuses
 * fragments the fragment manager restored, found by their class-name tags, or creates new ones,
 * and adds the main fragment only on a fresh start. switchFragment swaps one fragment for another
 * on the back stack, tagging the new one by class name so the lookup finds it after recreation.
 * updateActionBar sets the action bar title and, where supported, the icon.
 */
package com.telvador.koipond.fishwallpapers;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SettingsActivity extends FragmentActivity {

	public static Context _context;
	/**
	 * Fixed ID, so the container has the same ID after recreation and restored fragments find it
	 * again.
	 */
	static final int CONTENT_VIEW_ID = 10101010;

	MainFragment mainFragment;
	ThemesFragment themesFragment;
	AdvanceSettingsFragment advanceSettingsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application context, so this static field does not hold on to the activity.
		_context = getApplicationContext();
		// After a recreation the fragment manager has brought back the fragments it held, shown or on
		// the back stack, under their class names: the fields point at those, else at new ones.
		FragmentManager fm = getSupportFragmentManager();
		mainFragment = (MainFragment) fm.findFragmentByTag(MainFragment.class.getName());
		themesFragment = (ThemesFragment) fm.findFragmentByTag(ThemesFragment.class.getName());
		advanceSettingsFragment = (AdvanceSettingsFragment) fm.findFragmentByTag(AdvanceSettingsFragment.class.getName());
		if (mainFragment == null) mainFragment=new MainFragment();
		if (themesFragment == null) themesFragment=new ThemesFragment();
		if (advanceSettingsFragment == null) advanceSettingsFragment=new AdvanceSettingsFragment();

		FrameLayout frame = new FrameLayout(this);
		frame.setId(CONTENT_VIEW_ID);
		setContentView(frame);
		// A recreated activity shows the fragments the fragment manager restored.
		if (savedInstanceState == null) {
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			ft.add(CONTENT_VIEW_ID,mainFragment,MainFragment.class.getName());
			ft.commit();
		}
	}

	/**
	 * The remove and the add share one back-stack entry, so Back undoes both: the removed fragment
	 * returns and the added one goes.
	 */
	void switchFragment(Fragment fragmentRemove, Fragment fragmentAdd) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.remove(fragmentRemove);
		ft.add(SettingsActivity.CONTENT_VIEW_ID, fragmentAdd, fragmentAdd.getClass().getName());
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}

	void updateActionBar(int titleRes, int iconRes) {
		// getActionBar needs API 11 and setIcon(int) needs API 14; ab is null when the theme has
		// no action bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar ab = getActionBar();

			if (ab != null) {
				ab.setTitle(titleRes);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					ab.setIcon(iconRes);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
