/*
 * Stand-in for the view SDK's camera capture screen. There is no camera here: it saves a plain
 * grey frame into the "save_path" folder it is given and returns it as the SDK does, result 1003
 * with code 0 and the frame's path.
 */
package com.torrenex.view.extract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ExtractActivity extends Activity {

	public static Intent createIntent(Activity activity, HashMap<String, String> params) {
		Intent intent = new Intent(activity, ExtractActivity.class);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = new File(getIntent().getStringExtra("save_path"));
		dir.mkdirs();
		File file = new File(dir, "extract_" + System.currentTimeMillis() + ".jpg");
		Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GRAY);
		Intent result = new Intent();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			result.putExtra("code", 0);
			result.putExtra("path", file.getPath());
		} catch (IOException e) {
			result.putExtra("code", -2);
			result.putExtra("mess", e.getMessage());
		}
		setResult(1003, result);
		finish();
	}
}
