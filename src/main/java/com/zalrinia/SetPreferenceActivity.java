/*
 * Shows a settings screen whose entries are inflated from the preferences XML resource.
 */
package com.zalrinia;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SetPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

}
