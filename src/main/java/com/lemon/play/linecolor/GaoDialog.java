/*
 * Shows one line per colour count from 4 to 7, each with its stored MaxScore value, under the
 * menu_gao title; the OK button dismisses the dialog.
 */
package com.lemon.play.linecolor;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

// -----------------------------------------------------
// 各模式（4 到 7 色）的最高记录
public class GaoDialog extends Dialog
{
	public GaoDialog(Context context, int theme)
	{
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gao);
		SharedPreferences settings = getContext().getSharedPreferences(MainUI.prefsName, Context.MODE_PRIVATE);
		StringBuilder text = new StringBuilder(getContext().getString(R.string.menu_gao));
		// Keys run from MaxScore4 to MaxScore7, and a key never stored reads as 0, so with only
		// MaxScore5 = 42 saved the other three lines end in 0.
		for (int mode = 4; mode <= 7; mode++)
		{
			text.append('\n').append(mode).append(' ').append(getContext().getString(R.string.use_se))
					.append('：').append(settings.getInt("MaxScore" + mode, 0));
		}
		((TextView) findViewById(R.id.gao_text)).setText(text);
		findViewById(R.id.gao_ok).setOnClickListener(new DialogDismissListener(this));
	}
}
