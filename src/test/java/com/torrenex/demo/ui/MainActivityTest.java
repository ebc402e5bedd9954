package com.torrenex.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rensatix.face.recognitionnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** J1, and the README's start: prints what the main screen shows. */
    @Test
    public void launcherShowsMainScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        StringBuilder screen = new StringBuilder();
        screen.append(((TextView) activity.findViewById(R.id.fv_common_navi_title)).getText()).append('\n');
        screen.append(((TextView) activity.findViewById(R.id.version)).getText()).append('\n');
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View setting = row.findViewById(R.id.setting);
            screen.append("[").append(((TextView) row.findViewById(R.id.bankcardTV)).getText()).append("]")
                    .append(setting.getVisibility() == View.VISIBLE ? " " + ((TextView) setting).getText() : "")
                    .append('\n');
        }
        System.out.print(screen);
        assertEquals("人脸识别SDK示例\n Demo:1.0 \n BSDK:stand-in \n VSDK:stand-in\n"
                + "[前端采集] 设置\n[人脸比对]\n[活体检测] 设置\n[OCR检测] 设置\n", screen.toString());
    }
}
