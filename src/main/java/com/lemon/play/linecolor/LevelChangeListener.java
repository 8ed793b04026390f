/*
 * Keeps the level list's summary in step with its value: each new choice is written to levelList
 * on the Settings screen and its label is shown as the summary.
 */
package com.lemon.play.linecolor;

import android.preference.Preference;

class LevelChangeListener implements Preference.OnPreferenceChangeListener
{
	final Settings settings;

	LevelChangeListener(Settings parent)
	{
		settings = parent;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// The value is set before getEntry so the summary shows the newly chosen label.
		settings.levelList.setValue(newValue.toString());
		settings.levelList.setSummary(settings.levelList.getEntry());
		// Returning true lets the preference framework accept and store the new value.
		return true;
	}
}
