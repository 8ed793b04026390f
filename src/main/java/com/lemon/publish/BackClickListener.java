/*
 * Click handler for the negative button of the dialog GameSettings.loadSettings shows; its
 * constructor and onClick change no state.
 */
package com.lemon.publish;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener{

	BackClickListener(GameSettings gamesettings) {
		}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
