package com.lemon.play.linecolor;

import android.preference.Preference;

class PrefListenerOne implements Preference.OnPreferenceChangeListener
{
	final Settings settings;

	PrefListenerOne(Settings parent)
	{
		settings = parent;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// The value is set first so getEntry returns the new choice's label for the summary.
		settings.volumeList.setValue(newValue.toString());
		settings.volumeList.setSummary(settings.volumeList.getEntry());
		return true;
	}
}
