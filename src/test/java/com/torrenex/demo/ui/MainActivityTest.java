/*
 * Drives MainActivity under Robolectric. Each test starts from a fresh launcher with its list rows
 * built, then clicks rows, menu items or settings links and checks either the screen the shadow
 * activity records as started next or what the view shows. Menu clicks, the capture and the
 * gallery pick go through the AppFlows helpers. The capture comes from the ExtractActivity in the
 * stubs folder, which writes a grey JPEG into save_path and returns code 0 with its path.
 */
package com.torrenex.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensatix.face.recognitionnew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        list = activity.findViewById(R.id.listView);
        // A ListView makes no child rows until it is laid out; populateItems builds them so that
        // getChildAt and performItemClick find the four rows.
        shadowOf(list).populateItems();
    }

    /** The README's start: prints what the main screen shows. */
    @Test
    public void launcherShowsMainScreen() {
        StringBuilder screen = new StringBuilder();
        screen.append(((TextView) activity.findViewById(R.id.fv_common_navi_title)).getText()).append('\n');
        screen.append(((TextView) activity.findViewById(R.id.version)).getText()).append('\n');
        // Each row prints as [label], followed by its 设置 link text only when that link is visible;
        // the 人脸比对 row shows none.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View setting = row.findViewById(R.id.setting);
            screen.append("[").append(((TextView) row.findViewById(R.id.bankcardTV)).getText()).append("]")
                    .append(setting.getVisibility() == View.VISIBLE ? " " + ((TextView) setting).getText() : "")
                    .append('\n');
        }
        System.out.print(screen);
        // The BSDK and VSDK lines hold what the two SDKs' getVersion calls return, so this text
        // changes with them.
        assertEquals("人脸识别SDK示例\n Demo:1.0 \n BSDK:stand-in \n VSDK:stand-in\n"
                + "[前端采集] 设置\n[人脸比对]\n[活体检测] 设置\n[OCR检测] 设置\n", screen.toString());
    }

    /** Capture from the 前端采集 menu opens the result screen showing the saved frame. */
    @Test
    public void captureOpensResultScreen() {
        shadowOf(list).performItemClick(0);
        AppFlows.clickMenuItem(0);
        Intent sent = AppFlows.capture(activity);
        assertEquals("最高分", sent.getStringExtra("extract_mode"));
        assertEquals("1", sent.getStringExtra("extract_face_count"));
        assertTrue(sent.getStringExtra("save_path").endsWith("/torrenex/extract"));

        // The next started activity is the result screen, opened with what the capture returned;
        // code 0 and an existing file mean the frame was saved.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivingResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("code", -1));
        assertTrue(new File(result.getStringExtra("path")).isFile());
        LivingResultActivity shown = Robolectric.buildActivity(LivingResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.title).getVisibility());
        assertNotNull(((ImageView) shown.findViewById(R.id.picIV)).getDrawable());
    }

    /** A gallery pick shows the picture in the living panel. */
    @Test
    public void galleryPickShowsLivingPanel() throws Exception {
        View living = activity.findViewById(R.id.living);
        // The living panel starts hidden, and only the picked image shows it.
        assertEquals(View.GONE, living.getVisibility());
        shadowOf(list).performItemClick(0);
        AppFlows.clickMenuItem(1);
        AppFlows.pickImage(activity);
        assertEquals(View.VISIBLE, living.getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.picIV)).getDrawable());
    }

    /** The face comparison row opens its screen; the settings links open theirs. */
    @Test
    public void rowsAndSettingsLinksOpenTheirScreens() {
        shadowOf(list).performItemClick(1);
        assertEquals(CompaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Index i matches list row i; the null skips row 1, whose 设置 link is hidden.
        Class<?>[] screens = {ExtractSetActivity.class, null, LivingSetActivity.class, OcrSetActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                list.getChildAt(i).findViewById(R.id.setting).performClick();
                assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
