/*
 * Shows the three list preferences from the settings XML, each with its current entry as the
 * summary, and gives each one a listener that writes the new value and updates that summary.
 */
package com.lemon.play.linecolor;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

// -----------------------------------------------------
// 参数设置界面，MainUI.onActivityResult 读取保存的值
public class Settings extends PreferenceActivity
{
	ListPreference backgroundList; // 背景
	ListPreference levelList; // 颜色数量
	ListPreference styleList; // 球的样式

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		backgroundList = (ListPreference) findPreference("key_beijing");
		levelList = (ListPreference) findPreference("key_options_depth_frequency");
		styleList = (ListPreference) findPreference("key_caiqiu");
		// Summaries are set once here from the stored values; after that, the listeners keep them
		// current.
		backgroundList.setSummary(backgroundList.getEntry());
		levelList.setSummary(levelList.getEntry());
		styleList.setSummary(styleList.getEntry());
		backgroundList.setOnPreferenceChangeListener(new BackgroundChangeListener(this));
		levelList.setOnPreferenceChangeListener(new LevelChangeListener(this));
		styleList.setOnPreferenceChangeListener(new StyleChangeListener(this));
	}
}
