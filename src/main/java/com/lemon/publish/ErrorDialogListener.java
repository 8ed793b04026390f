/*
 * Click handler for the warning dialog that GameSettings.showWarningDialog builds; its constructor
 * and onClick change no state.
 */
package com.lemon.publish;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener{
	ErrorDialogListener(GameSettings gamesettings) {
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
