package com.torrenex.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;

import com.rensatix.face.recognitionnew.R;
import com.torrenex.view.extract.ExtractActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a user and the system do between the app's screens. */
final class AppFlows {

    /** Clicks item 0 (前端采集) or 1 (系统相册) of the popup menu on screen. */
    static void clickMenuItem(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(index == 0 ? R.id.fv_menu_item1 : R.id.fv_menu_item2).performClick();
    }

    /** Runs the capture screen the caller started and hands its result back; returns that intent. */
    static Intent capture(Activity caller) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ExtractActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<ExtractActivity> extract = Robolectric.buildActivity(ExtractActivity.class, started.intent).create();
        ShadowActivity shadow = shadowOf(extract.get());
        shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        return started.intent;
    }

    /** Answers the caller's gallery pick with a picture file. */
    static void pickImage(Activity caller) throws IOException {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        File file = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
