/*
 * Checks the three settings screens under Robolectric. Number rows are set through their dialog,
 * list rows by clicking an item and switches by clicking the image, and each screen is then closed
 * through pause, stop and destroy. Next a saved value is overwritten in Preference with "lost" and
 * the launcher restarted, and the test expects the reopened screen to show the value stored on
 * close. Floors and caps are checked by entering values outside them and reading the row text and
 * the latest toast.
 */
package com.torrenex.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatix.face.recognitionnew.R;
import com.torrenex.demo.util.Constants;
import com.torrenex.demo.util.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens, their bounds, and what survives a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void startApp() {
        // The launcher loads the saved settings, as at every start of the app.
        Robolectric.setupActivity(MainActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the row's number dialog, types the input and confirms it. */
    private static void enter(Activity activity, int row, String input) {
        activity.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.timeOutET)).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm click posted, so the row text and toast
        // are current before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(Activity activity, int row, int item) {
        activity.findViewById(row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int switchImage(Activity activity, int id) {
        // Reads which drawable resource the switch's background was built from, which tells
        // unlock_on from unlock_off without comparing bitmaps.
        return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void livingSettingsKeepFloorsAndSurviveRestart() {
        ActivityController<LivingSetActivity> screen = Robolectric.buildActivity(LivingSetActivity.class).setup();
        LivingSetActivity activity = screen.get();
        assertEquals("5", text(activity, R.id.timeOutTV));
        assertEquals(R.drawable.unlock_off, switchImage(activity, R.id.showDefIV));

        // 3 is under the floor, so the row keeps 5 and the 时间太短了 toast appears; an empty entry
        // later leaves 12 in place.
        enter(activity, R.id.timeOutRL, "3");
        assertEquals("5", text(activity, R.id.timeOutTV));
        assertEquals("时间太短了", ShadowToast.getTextOfLatestToast());
        enter(activity, R.id.timeOutRL, "12");
        enter(activity, R.id.timeOutRL, "");
        assertEquals("12", text(activity, R.id.timeOutTV));
        // 0 is raised to 1 rather than refused.
        enter(activity, R.id.delayRL, "0");
        assertEquals("1", text(activity, R.id.delayTV));
        // Item indices map to the labels checked after restart: safe mode 2 is 低, check mode 3 is
        // 全部动作 and camera 1 is 后置.
        choose(activity, R.id.safeModeRL, 2);
        choose(activity, R.id.checkMedeRL, 3);
        choose(activity, R.id.cameraRL, 1);
        activity.findViewById(R.id.showDefIV).performClick();
        // Two clicks on resultJumpIV switch it on and back off, so it reads unlock_off after
        // restart, while showDefIV, clicked once, reads unlock_on.
        activity.findViewById(R.id.resultJumpIV).performClick();
        activity.findViewById(R.id.resultJumpIV).performClick();
        assertEquals(R.drawable.unlock_on, switchImage(activity, R.id.showDefIV));
        // The later assertions rely on this close to have saved the screen's values.
        screen.pause().stop().destroy();

        // TIME_OUT is overwritten in memory, and the test expects the restart to reread the saved
        // value, so the row shows 12, not "lost".
        Preference.setLParam(Constants.TIME_OUT, "lost");
        startApp();
        LivingSetActivity again = Robolectric.buildActivity(LivingSetActivity.class).setup().get();
        assertEquals("12", text(again, R.id.timeOutTV));
        assertEquals("1", text(again, R.id.delayTV));
        assertEquals("低", text(again, R.id.safeModeTV));
        assertEquals("全部动作", text(again, R.id.checkModeTV));
        assertEquals("后置", text(again, R.id.cameraTV));
        assertEquals(R.drawable.unlock_on, switchImage(again, R.id.showDefIV));
        assertEquals(R.drawable.unlock_off, switchImage(again, R.id.showLocIV));
        assertEquals(R.drawable.unlock_off, switchImage(again, R.id.resultJumpIV));
    }

    @Test
    public void ocrScanModeIsSavedOnClose() {
        ActivityController<OcrSetActivity> screen = Robolectric.buildActivity(OcrSetActivity.class).setup();
        assertEquals("(正、反)面都扫描", text(screen.get(), R.id.scanTypeTV));
        choose(screen.get(), R.id.scanTypeLL, 1);
        screen.pause().stop().destroy();

        Preference.setOParam(Constants.OCR_SCAN_MODE, "lost");
        startApp();
        assertEquals("只扫描正面", text(Robolectric.setupActivity(OcrSetActivity.class), R.id.scanTypeTV));
    }

    @Test
    public void extractSettingsClampAndAreSavedOnClose() {
        ActivityController<ExtractSetActivity> screen = Robolectric.buildActivity(ExtractSetActivity.class).setup();
        ExtractSetActivity activity = screen.get();
        // 9 is capped at 5 with the 最多支持5个人脸 toast, 0 is raised to 1 and an empty entry keeps 3;
        // the delay's floor turns 1 into 2.
        enter(activity, R.id.extractFaceRL, "9");
        assertEquals("5", text(activity, R.id.extractFaceCountTV));
        assertEquals("最多支持5个人脸", ShadowToast.getTextOfLatestToast());
        enter(activity, R.id.extractFaceRL, "0");
        assertEquals("1", text(activity, R.id.extractFaceCountTV));
        enter(activity, R.id.extractFaceRL, "3");
        enter(activity, R.id.extractFaceRL, "");
        assertEquals("3", text(activity, R.id.extractFaceCountTV));
        enter(activity, R.id.extractDelayRL, "1");
        assertEquals("2", text(activity, R.id.extractDelayTV));
        enter(activity, R.id.extractDelayRL, "30");
        // Mode item 2 reads 最中间 after restart, and camera item 1 reads 后置.
        choose(activity, R.id.extractModeRL, 2);
        choose(activity, R.id.cameraRL, 1);
        screen.pause().stop().destroy();

        Preference.setEParam(Constants.EXTRACT_FACE_COUNT, "lost");
        startApp();
        ExtractSetActivity again = Robolectric.setupActivity(ExtractSetActivity.class);
        assertEquals("最中间", text(again, R.id.extractModeTV));
        assertEquals("3", text(again, R.id.extractFaceCountTV));
        assertEquals("30", text(again, R.id.extractDelayTV));
        assertEquals("后置", text(again, R.id.cameraTV));
    }
}
