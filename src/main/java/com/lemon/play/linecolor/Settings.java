package com.lemon.play.linecolor;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

// -----------------------------------------------------
// 参数设置界面，MainUI.onActivityResult 读取保存的值
public class Settings extends PreferenceActivity
{
	ListPreference volumeList; // 背景
	ListPreference levelList; // 颜色数量
	ListPreference styleList; // 球的样式

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		volumeList = (ListPreference) findPreference("key_beijing");
		levelList = (ListPreference) findPreference("key_options_depth_frequency");
		styleList = (ListPreference) findPreference("key_caiqiu");
		volumeList.setSummary(volumeList.getEntry());
		levelList.setSummary(levelList.getEntry());
		styleList.setSummary(styleList.getEntry());
		volumeList.setOnPreferenceChangeListener(new PrefListenerOne(this));
		levelList.setOnPreferenceChangeListener(new PrefListenerTwo(this));
		styleList.setOnPreferenceChangeListener(new PrefListenerThree(this));
	}
}
