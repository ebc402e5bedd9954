/*
 * Lets the user pick the OCR scan type from Constants.ocr_scan_type, shows the choice in one label
 * and keeps it in Preference's OCR map, which is written to storage when the screen is destroyed.
 * The label's starting text comes from that map, so Preference.getOcrParam is expected to have run
 * first.
 */
package com.torrenex.demo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrenex.demo.util.Constants;
import com.torrenex.demo.util.Preference;
import com.rensatix.face.recognitionnew.R;

public class OcrSetActivity extends Activity {
	public static Intent createIntent(Activity act) {
		return new Intent(act, OcrSetActivity.class);
	}

	private TextView scanTypeTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_demo_ocr_setting);
		scanTypeTV = findViewById(R.id.scanTypeTV);
		scanTypeTV.setText(Preference.getOParam(Constants.OCR_SCAN_MODE));

		findViewById(R.id.scanTypeLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OcrSetActivity.this);
				// The tapped index selects the text for both the label and the stored value, so
				// the two always match.
				builder.setItems(Constants.ocr_scan_type,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								scanTypeTV
										.setText(Constants.ocr_scan_type[which]);
								Preference.setOParam(
										Constants.OCR_SCAN_MODE,
										Constants.ocr_scan_type[which]);
							}
						});
				builder.show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Preference.writeOcrParam(this);
	}
}
