/*
 * Shows the image saved at the intent's path when its code extra is 0, and otherwise a toast with
 * the code and mess extras.
 */
package com.torrenex.demo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.rensatix.face.recognitionnew.R;

/**
 * 显示采集结果图片或错误信息
 */
public class LivingResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_demo_living);
        // The title view is made visible for this screen.
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        Intent data = getIntent();
        if (data != null) {
            // A missing code extra reads as -1, which takes the error branch.
            int code = data.getIntExtra("code", -1);
            if (code == 0) {
                String path = data.getStringExtra("path");
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                ImageView pic = findViewById(R.id.picIV);
                pic.setImageBitmap(bitmap);
            } else {
                String msg = data.getStringExtra("mess");
                Toast.makeText(this, String.format("code:%d msg:%s", code, msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
