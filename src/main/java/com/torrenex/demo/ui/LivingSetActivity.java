/*
 * Edits the living-detection settings held in Preference's in-memory living map and saves them
 * when the screen is destroyed. onCreate first shows every stored value in its text or image view,
 * then gives each row a click handler. List rows open a choice dialog, the timeout and delay rows
 * open a text-entry dialog, and the three switch images flip a stored "true"/"false" string. Every
 * dialog answers through CallBack, whose handler updates the view and the map together. The views
 * start from the map, so Preference.getLivingParam is expected to have filled it before this
 * screen opens.
 */
package com.torrenex.demo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrenex.demo.util.Constants;
import com.torrenex.demo.util.Preference;
import com.rensatix.face.recognitionnew.R;

public class LivingSetActivity extends Activity {
	/**
	 * Builds the explicit intent that ItemAdapter's settings button starts.
	 */
	public static Intent createIntent(Activity act) {
		return new Intent(act, LivingSetActivity.class);
	}

	/**
	 * Labels showing the current text values; each is rewritten together with its map entry when a
	 * choice is made.
	 */
	private TextView safeModeTV;
	private TextView checkModeTV;
	private TextView timeOutTV;
	private TextView delayTV;
	private TextView cameraTV;
	/**
	 * Switch images whose background shows unlock_on for a stored "true" and unlock_off otherwise.
	 */
	private ImageView showDefIV;
	private ImageView showLocIV;
	private ImageView resultJumpIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_demo_living_setting);
		safeModeTV = findViewById(R.id.safeModeTV);
		checkModeTV = findViewById(R.id.checkModeTV);
		timeOutTV = findViewById(R.id.timeOutTV);
		delayTV = findViewById(R.id.delayTV);
		cameraTV = findViewById(R.id.cameraTV);
		showDefIV = findViewById(R.id.showDefIV);
		showLocIV = findViewById(R.id.showLocIV);
		resultJumpIV = findViewById(R.id.resultJumpIV);

		safeModeTV.setText(Preference.getLParam(Constants.SAFE_MODE));
		checkModeTV.setText(Preference.getLParam(Constants.CHECK_MODE));
		timeOutTV.setText(Preference.getLParam(Constants.TIME_OUT));
		delayTV.setText(Preference.getLParam(Constants.DELAY));
		cameraTV.setText(Preference.getLParam(Constants.CAMERA));
		// getLParams uses Boolean.parseBoolean, so a missing or non-"true" value shows the off
		// image; the same local is reused for all three switches.
		boolean show_def = Preference.getLParams(Constants.SHOW_DEF_PAGE);
		showDefIV.setBackgroundResource(show_def ? R.drawable.unlock_on
				: R.drawable.unlock_off);
		show_def = Preference.getLParams(Constants.SHOW_LOCATION);
		showLocIV.setBackgroundResource(show_def ? R.drawable.unlock_on
				: R.drawable.unlock_off);
		show_def = Preference.getLParams(Constants.RESULT_JUMP);
		resultJumpIV.setBackgroundResource(show_def ? R.drawable.unlock_on
				: R.drawable.unlock_off);

		// Safe level, check mode and camera are picked from fixed arrays, so the value saved here
		// is one of Constants' entries.
		findViewById(R.id.safeModeRL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlertDialog(Constants.safe_model, new CallBack() {

					@Override
					public void onCallBack(String txt, int which) {
						safeModeTV.setText(txt);
						Preference.setLParam(Constants.SAFE_MODE, txt);
					}
				});
			}
		});

		findViewById(R.id.checkMedeRL).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showAlertDialog(Constants.check_mode, new CallBack() {

							@Override
							public void onCallBack(String txt, int which) {
								checkModeTV.setText(txt);
								Preference.setLParam(Constants.CHECK_MODE, txt);
							}
						});
					}
				});

		findViewById(R.id.timeOutRL).setOnClickListener(
				new View.OnClickListener() {

					@SuppressLint("InflateParams")
					@Override
					public void onClick(View v) {
						// The dialog's field is labelled by this hint, and the typed string
						// arrives unchanged when the confirm button is pressed.
						showAlertDialog("超时时间(秒)", new CallBack() {

							@Override
							public void onCallBack(String txt, int which) {
								// Empty input keeps the previous value. Values below 5 are raised
								// to 5, so entering "3" stores and shows "5".
								if (!TextUtils.isEmpty(txt)) {
									// The number is parsed only for this check; the stored text
									// stays as typed, so "7.5" is saved as "7.5".
									if (Double.parseDouble(txt) < 5) {
										txt = "5";
										Toast.makeText(LivingSetActivity.this,
												"时间太短了", Toast.LENGTH_SHORT).show();
									}
									timeOutTV.setText(txt);
									Preference
											.setLParam(Constants.TIME_OUT, txt);
								}
							}
						});
					}
				});

		findViewById(R.id.delayRL).setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				showAlertDialog("延时时间(秒)", new CallBack() {

					@Override
					public void onCallBack(String txt, int which) {
						if (!TextUtils.isEmpty(txt)) {
							// Same rule as the timeout but with a floor of 1: "0.5" becomes "1"
							// with a warning toast, and an empty entry changes nothing.
							if (Double.parseDouble(txt) < 1) {
								txt = "1";
								Toast.makeText(LivingSetActivity.this, "时间太短了",
										Toast.LENGTH_SHORT).show();
							}
							delayTV.setText(txt);
							Preference.setLParam(Constants.DELAY, txt);
						}
					}
				});
			}

		});

		findViewById(R.id.cameraRL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlertDialog(Constants.camera, new CallBack() {

					@Override
					public void onCallBack(String txt, int which) {
						cameraTV.setText(txt);
						Preference.setLParam(Constants.CAMERA, txt);
					}
				});
			}
		});

		findViewById(R.id.showDefIV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read from the map, not from the image, then flipped and written
				// back as "true" or "false" before the image changes, so map and image stay in
				// step.
				boolean sp = Preference.getLParams(Constants.SHOW_DEF_PAGE);
				sp = !sp;
				int resId = sp ? R.drawable.unlock_on : R.drawable.unlock_off;
				Preference
						.setLParam(Constants.SHOW_DEF_PAGE, String.valueOf(sp));
				showDefIV.setBackgroundResource(resId);
			}
		});

		findViewById(R.id.showLocIV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean sp = Preference.getLParams(Constants.SHOW_LOCATION);
				sp = !sp;
				int resId = sp ? R.drawable.unlock_on : R.drawable.unlock_off;
				Preference
						.setLParam(Constants.SHOW_LOCATION, String.valueOf(sp));
				showLocIV.setBackgroundResource(resId);
			}
		});

		findViewById(R.id.resultJumpIV).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean sp = Preference.getLParams(Constants.RESULT_JUMP);
						sp = !sp;
						int resId = sp ? R.drawable.unlock_on : R.drawable.unlock_off;
						Preference.setLParam(Constants.RESULT_JUMP, String.valueOf(sp));
						resultJumpIV.setBackgroundResource(resId);
					}
				});

	}

	/**
	 * Shows a dialog with one text field from layout_dialog_timeout, labelled by hint. The confirm
	 * button passes the field's text and the dialog's button code, not a list index, to callback;
	 * cancel only closes the dialog.
	 */
	@SuppressLint("InflateParams")
	private void showAlertDialog(String hint, final CallBack callback) {
		View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_dialog_timeout, null);
		final EditText delay = (EditText) v.findViewById(R.id.timeOutET);
		delay.setHint(hint);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(v);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null) {
					callback.onCallBack(delay.getText().toString(), which);
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * Receives the chosen or typed text; which is the list index for choice dialogs and the button
	 * code for the text dialog.
	 */
	public interface CallBack {
		void onCallBack(String txt, int which);
	}

	/**
	 * Shows data as a plain list; tapping an entry passes data[which] and its index, and the
	 * dialog then closes.
	 */
	private void showAlertDialog(final String[] data, final CallBack callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(data, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null)
					callback.onCallBack(data[which], which);
			}
		});
		builder.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writes every entry of the living map to storage at once; until this runs, changes made
		// on this screen exist only in memory.
		Preference.writeLivingParam(this);
	}
}
