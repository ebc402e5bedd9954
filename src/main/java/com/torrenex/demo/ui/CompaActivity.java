/*
 * Face comparison screen. Each of two picture slots takes an image from either the extraction
 * screen or the gallery, and the compare button sends the bytes of both images in one request
 * through the SDK. select records which slot is being filled, so a later result from
 * onActivityResult or photoPicked lands in that slot. onResponse posts its work to the UI thread
 * and shows the confidence as a percentage. Images are held in ImageRes entries, whose bitmaps are
 * recycled when replaced or when the activity is destroyed.
 */
package com.torrenex.demo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.snetjob.IJobListener;
import com.android.snetjob.JobRequest;
import com.android.snetjob.JobResponse;
import com.android.snetjob.RequestBuilder;
import com.face.bsdk.FVSdk;
import com.torrenex.demo.util.PhotoPickUtil;
import com.torrenex.view.extract.ExtractActivity;
import com.torrenex.view.ocr.widget.SelectPicView;
import com.torrenex.view.util.FileUtil;
import com.rensatix.face.recognitionnew.R;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 人脸比对示例
 */
public class CompaActivity extends Activity implements PhotoPickUtil.OnPhotoPickedlistener, SelectPicView.CallBack, IJobListener {

    /**
     * Tells extraction results apart from results that are forwarded to pickUtil.
     */
    protected static final int REQ_CODE = 200;

    private TextView resultTV;
    private TextView butTV1;
    private SelectPicView compaRL1;
    private SelectPicView compaRL2;
    private ImageRes[] imageRes;
    private PhotoPickUtil pickUtil;
    private ProgressDialog dialog;
    /**
     * Index of the slot being filled, 0 or 1, set in onSelect.
     */
    private int select;
    /**
     * Created on the thread that builds the activity, so posted work runs there.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_compa);
        TextView msgTV = findViewById(R.id.fv_common_navi_title);
        msgTV.setText("人脸比对");
        findViewById(R.id.fv_common_navi_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FVSdk.getDefault().init(this, "YOUR_FVSDK_KEY");
        imageRes = new ImageRes[2];
        butTV1 = findViewById(R.id.butTV1);
        resultTV = findViewById(R.id.resultTV);
        compaRL1 = findViewById(R.id.compaRL1);
        compaRL2 = findViewById(R.id.compaRL2);
        pickUtil = new PhotoPickUtil(CompaActivity.this, false, 0, 0, CompaActivity.this);
        compaRL1.setCallback("compaRL1", this);
        compaRL2.setCallback("compaRL2", this);
        butTV1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can't be cancelled and is dismissed in onResponse; the button is
                // enabled only when both slots hold an entry, so both imageRes entries exist here.
                dialog = ProgressDialog.show(CompaActivity.this, "",
                        "比对中...", true, false);
                JobRequest request = RequestBuilder.api_2_2_17(imageRes[0].data, imageRes[1].data, null, CompaActivity.this);
                FVSdk.getDefault().sendRequest(request);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only result code 1003 under REQ_CODE is read as an extraction result; everything else
        // goes to pickUtil. A code extra of 0 loads the file at path into the current slot;
        // otherwise code and mess are shown, e.g. "code:-1 msg:null" when the intent has neither
        // extra.
        if (requestCode == REQ_CODE && resultCode == 1003) {
            if (data != null) {
                int code = data.getIntExtra("code", -1);
                if (code == 0) {
                    String path = data.getStringExtra("path");
                    imageRes[select] = new ImageRes();
                    imageRes[select].data = FileUtil.readFile(path);
                    imageRes[select].bmap = BitmapFactory.decodeFile(path);
                    flushView();
                } else {
                    String msg = data.getStringExtra("mess");
                    Toast.makeText(this, String.format("code:%d msg:%s", code, msg), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (pickUtil != null) {
            pickUtil.pickResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles both bitmaps so their memory is freed when the screen is destroyed.
        if (imageRes[0] != null) {
            imageRes[0].release();
            imageRes[0] = null;
        }
        if (imageRes[1] != null) {
            imageRes[1].release();
            imageRes[1] = null;
        }
    }

    @Override
    public void photoPicked(Bitmap originalBitmap, byte[] data) {
        imageRes[select] = new ImageRes();
        imageRes[select].data = data;
        imageRes[select].bmap = originalBitmap;

        flushView();
    }

    @Override
    public String[] onMenuItem() {
        return new String[]{"前端采集", "系统相册"};
    }

    @Override
    public void onSelect(String tag, int index) {
        if ("compaRL1".equals(tag)) {
            select = 0;
        } else if ("compaRL2".equals(tag)) {
            select = 1;
        }
        // Clearing the old image first disables the compare button until a new one arrives; a tag
        // matching neither slot leaves select at its previous value.
        if (imageRes[select] != null) {
            imageRes[select].release();
            imageRes[select] = null;
            flushView();
        }
        // Index 0 opens the extraction screen and 1 the gallery, matching the order in onMenuItem;
        // other indexes do nothing.
        if (index == 0) {
            startExtract();
        } else if (index == 1) {
            pickUtil.doPickGallery();
        }

    }

    @Override
    public void onResponse(final JobResponse response) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only request ID 2217 is handled; other IDs are ignored.
                switch (response.getRequestID()) {
                    case 2217:
                        dialog.dismiss();
                        if (response.isSuccess()) {
                            JSONObject object = response.getBusinessData();
                            float confidence = (float) object.optDouble("confidence");
                            String result = object.optString("result");
                            DecimalFormat df = new DecimalFormat();
                            // With this pattern a confidence of 0.8765 is shown as 87.65%.
                            df.applyPattern("0.00%");
                            String format = df.format(confidence);
                            resultTV.setText(String.format("相似度: %s Result:%s", format, result));
                        } else {
                            String code = response.getBusinessCode();
                            String msg = response.getBusinessMessage();
                            Toast.makeText(CompaActivity.this, "code:" + code + " msg:" + msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void flushView() {
        // Clears any old result, redraws both slots and enables the button only when both slots
        // are filled.
        boolean enabled = imageRes[0] != null && imageRes[1] != null;
        resultTV.setText("");
        compaRL1.showImage(imageRes[0] == null ? null : imageRes[0].bmap);
        compaRL2.showImage(imageRes[1] == null ? null : imageRes[1].bmap);
        butTV1.setEnabled(enabled);
    }

    private void startExtract() {
        // Old files in the save folder are deleted before each run, so only files from this run
        // remain there.
        String sdp = Environment.getExternalStorageDirectory().toString();
        String ndp = String.format("%s%s", sdp, "/torrenex/extract");
        FileUtil.delFiles(ndp);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("save_path", ndp);
        // Options go to ExtractActivity as string pairs; the output mode is passed by its enum
        // constant name.
        String value = FVSdk.FVExtract2OutputMode.FVOnlyMaxScore.name();
        map.put("output_mode", value);
        map.put("max_face", "2");
        map.put("output_space", "2");
        Intent intent = ExtractActivity.createIntent(this, map);
        startActivityForResult(intent, REQ_CODE);
    }

    /**
     * Pairs the raw bytes sent in the compare request with the bitmap shown in the slot.
     */
    private class ImageRes {

        public byte[] data;
        public Bitmap bmap;

        /**
         * After release the bitmap is recycled and must not be drawn again; a second call does
         * nothing because both fields are already null.
         */
        public void release() {
            data = null;
            if (bmap != null) {
                bmap.recycle();
                bmap = null;
            }
        }
    }


}
