package com.valsavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valsavio.dialog.DialogButton;
import com.valsavio.dialog.DialogView;

/**
 * Shows a game's dialogs as Android alert dialogs on the UI thread. An alert dialog has three
 * button places (positive, neutral, negative), filled in the order the buttons are given.
 */
public class AndroidDialogView implements DialogView {

	private static final int[] BUTTON_PLACES = { DialogInterface.BUTTON_POSITIVE,
			DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };

	private final Activity mActivity;
	private AlertDialog mDialog;

	public AndroidDialogView(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void show(final String title, final String message, final DialogButton... buttons) {
		// Dialogs must be built and shown on the UI thread, whichever thread calls show.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message).create();
				// E.g. OK and Cancel fill the positive and neutral places; a fourth button and any
				// later ones are dropped.
				for (int i = 0; i < buttons.length && i < BUTTON_PLACES.length; i++) {
					final DialogButton button = buttons[i];
					dialog.setButton(BUTTON_PLACES[i], button.getLabel(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							button.press();
						}
					});
				}
				// Only the latest dialog is kept, so hide dismisses that one and no earlier one.
				mDialog = dialog;
				dialog.show();
			}
		});
	}

	@Override
	public void hide() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		});
	}
}
