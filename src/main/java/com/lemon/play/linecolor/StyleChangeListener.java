/*
 * Writes the newly chosen style into the list preference itself so its summary shows the chosen
 * entry's text, then returns true to accept the change.
 */
package com.lemon.play.linecolor;

import android.preference.Preference;

class StyleChangeListener implements Preference.OnPreferenceChangeListener
{
	final Settings settings;

	StyleChangeListener(Settings parent)
	{
		settings = parent;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		settings.styleList.setValue(newValue.toString());
		settings.styleList.setSummary(settings.styleList.getEntry());
		return true;
	}
}
