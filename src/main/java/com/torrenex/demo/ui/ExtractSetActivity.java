/*
 * Settings screen for front-end capture. On open it shows the current mode, face count, delay and
 * camera values from Preference, and each row opens a dialog that changes one of them. A choice
 * updates its text view and is stored at once through Preference.setEParam, and writeExtractParam
 * in onDestroy writes the whole set when the screen closes. The mode and camera rows pick from
 * fixed string arrays in Constants, while face count and delay read typed text and clamp it before
 * storing.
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
import android.widget.TextView;
import android.widget.Toast;

import com.torrenex.demo.util.Constants;
import com.torrenex.demo.util.Preference;
import com.rensatix.face.recognitionnew.R;

/**
 * 前端采集参数设置
 */
public class ExtractSetActivity extends Activity {

    /**
     * Each view mirrors one stored value and is updated together with it.
     */
    private TextView extractFaceCountTV, extractDelayTV, cameraTV, extractModeTV;

    /**
     * Plain intent with no extras; the values are read from Preference in onCreate.
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(activity, ExtractSetActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_demo_extract_setting);
        extractModeTV = findViewById(R.id.extractModeTV);
        extractFaceCountTV = findViewById(R.id.extractFaceCountTV);
        extractDelayTV = findViewById(R.id.extractDelayTV);
        cameraTV = findViewById(R.id.cameraTV);
        extractModeTV.setText(Preference.getEParam(Constants.EXTRACT_MODE));
        extractFaceCountTV.setText(Preference.getEParam(Constants.EXTRACT_FACE_COUNT));
        extractDelayTV.setText(Preference.getEParam(Constants.EXTRACT_DELAY));
        cameraTV.setText(Preference.getEParam(Constants.CAMERA));

        //前端采集模式
        findViewById(R.id.extractModeRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ExtractSetActivity.this);
                // which indexes the same array that fills the list, so the stored text is exactly
                // the item that was shown.
                builder.setItems(Constants.extract_model, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        extractModeTV.setText(Constants.extract_model[which]);
                        Preference.setEParam(Constants.EXTRACT_MODE, Constants.extract_model[which]);
                    }
                });
                builder.show();
            }
        });

        //前端采集图片人脸数设置
        findViewById(R.id.extractFaceRL).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("InflateParams")
            public void onClick(View v) {
                // Face count and delay share the same one-field dialog layout and differ only in
                // hint and limits.
                LayoutInflater inflater = (LayoutInflater) ExtractSetActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the dialog hosts the view; the lint warning for
                // that is suppressed above.
                View view = inflater.inflate(R.layout.layout_dialog_timeout,
                        null);
                final EditText timeout = view
                        .findViewById(R.id.timeOutET);
                timeout.setHint(R.string.extract_face_count_hit);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        ExtractSetActivity.this);
                builder.setView(view);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank input is ignored. Values are clamped to the range 1 to 5 and
                        // otherwise kept as typed: 7 becomes 5, 0.5 becomes 1, and 2.5 is stored
                        // unchanged as text.
                        String num = timeout.getText().toString().trim();
                        if (!TextUtils.isEmpty(num)) {
                            if (Double.parseDouble(num) > 5) {
                                num = "5";
                                Toast.makeText(ExtractSetActivity.this, "最多支持5个人脸", Toast.LENGTH_SHORT).show();
                            } else if (Double.parseDouble(num) < 1) {
                                num = "1";
                                Toast.makeText(ExtractSetActivity.this, "最少支持1个人脸", Toast.LENGTH_SHORT).show();
                            }
                            extractFaceCountTV.setText(num);
                            Preference.setEParam(Constants.EXTRACT_FACE_COUNT, num);
                        }
                    }
                });
                // A null listener makes Cancel just close the dialog without saving.
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });

        //前端采集图片缓冲时间设置
        findViewById(R.id.extractDelayRL).setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("InflateParams")
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) ExtractSetActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.layout_dialog_timeout,
                        null);
                final EditText timeout = view
                        .findViewById(R.id.timeOutET);
                timeout.setHint(R.string.extract_delay_hit);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        ExtractSetActivity.this);
                builder.setView(view);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Only a lower bound applies: 1.5 becomes 2 with a toast, while 10
                                // is kept; blank input saves nothing.
                                String num = timeout.getText()
                                        .toString().trim();
                                if (!TextUtils.isEmpty(num)) {
                                    if (Double.parseDouble(num) < 2) {
                                        num = "2";
                                        Toast.makeText(ExtractSetActivity.this, "时间太短了", Toast.LENGTH_SHORT).show();
                                    }
                                    extractDelayTV.setText(num);
                                    Preference.setEParam(Constants.EXTRACT_DELAY, num);
                                }
                            }
                        });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });

        //前端采集摄像头选择
        findViewById(R.id.cameraRL).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ExtractSetActivity.this);
                builder.setItems(Constants.camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same pattern as the mode row, using the camera list.
                        cameraTV.setText(Constants.camera[which]);
                        Preference.setEParam(Constants.CAMERA, Constants.camera[which]);
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs after every earlier setEParam call, so all changes made on this screen are written
        // together.
        super.onDestroy();
        //写入参数配置
        Preference.writeExtractParam(this);
    }
}
