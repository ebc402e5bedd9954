package com.torrenex.demo.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从系统相册选择图片
 */
public class PhotoPickUtil {

    /**
     * Differs from the screens' own request codes (100 and 200).
     */
    private static final int REQ_PICK_GALLERY = 300;

    private Activity activity;
    private OnPhotoPickedlistener listener;

    /**
     * crop, outputX and outputY ask for a cropped image; every caller passes false, so the
     * picked image is handed on whole.
     */
    public PhotoPickUtil(Activity activity, boolean crop, int outputX, int outputY, OnPhotoPickedlistener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void doPickGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_GALLERY);
    }

    /**
     * Reads the picked image's bytes, decodes them and hands both to the listener. Other request
     * codes, a cancelled pick and data that is no image are ignored.
     */
    public void pickResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_PICK_GALLERY || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            byte[] bytes = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                listener.photoPicked(bitmap, bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnPhotoPickedlistener {
        void photoPicked(Bitmap originalBitmap, byte[] data);
    }
}
