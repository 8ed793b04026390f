/*
 * Keeps the background list's summary in step with its value: each new choice is written to
 * backgroundList on the Settings screen and its label is shown as the summary.
 */
package com.lemon.play.linecolor;

import android.preference.Preference;

class BackgroundChangeListener implements Preference.OnPreferenceChangeListener
{
	final Settings settings;

	BackgroundChangeListener(Settings parent)
	{
		settings = parent;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// The value is set first so getEntry returns the new choice's label for the summary.
		settings.backgroundList.setValue(newValue.toString());
		settings.backgroundList.setSummary(settings.backgroundList.getEntry());
		// Returning true lets the preference framework accept and store the new value.
		return true;
	}
}
