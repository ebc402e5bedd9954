/*
 * Home screen of the demo, built on BaseActivity's list and menu. init adds four entries before
 * the base init runs. A click on 人脸比对 opens the comparison screen, and the first menu button
 * starts capture. Results under REQ_CODE open the result screen with the returned extras, and any
 * other request code goes to the pick helper.
 */
package com.torrenex.demo.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.torrenex.demo.util.Preference;
import com.torrenex.view.extract.ExtractActivity;
import com.torrenex.view.util.FileUtil;
import com.rensatix.face.recognitionnew.R;

import java.util.HashMap;

/**
 * 人脸识别SDK示例首页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        arrayList.add("前端采集");
        arrayList.add("人脸比对");
        arrayList.add("活体检测");
        arrayList.add("OCR检测");
        super.init();
    }

    @Override
    protected void itemClick(String event) {
        // Only 人脸比对 is handled; clicks on the other entries do nothing here.
        if ("人脸比对".equals(event)) {
            startActivity(new Intent(this, CompaActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == menuTV1) {
            startExtract();
        }
    }

    /**
     * Starts the capture screen with the 前端采集 settings and an emptied save folder.
     */
    private void startExtract() {
        String sdp = Environment.getExternalStorageDirectory().toString();
        String ndp = String.format("%s%s", sdp, "/torrenex/extract");
        // Emptied on every start, so files from an earlier capture do not remain in the save
        // folder.
        FileUtil.delFiles(ndp);
        // A copy, so adding save_path leaves the shared EParam map unchanged for other callers.
        HashMap<String, String> map = new HashMap<String, String>(Preference.EParam);
        map.put("save_path", ndp);
        Intent intent = ExtractActivity.createIntent(this, map);
        startActivityForResult(intent, REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE) {
            // resultCode is not checked: any result that carries data opens the result screen, and
            // a result without data opens nothing.
            if (data != null) {
                Intent intent = new Intent(this, LivingResultActivity.class);
                intent.putExtras(data);
                startActivity(intent);
            }
        } else {
            pickUtil.pickResult(requestCode, resultCode, data);
        }
    }
}
