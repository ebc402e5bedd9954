/*
 * Opens StartAdWebviewActivity under Robolectric and checks the page its WebView loads. It also
 * checks that the back key is not reported as handled yet sets result 10001 and finishes the
 * activity, and that clicking the ll_app_back bar on a second instance finishes it too.
 */
package com.veldaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.rensatix.face.recognitionnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAdWebviewActivityTest {

    /** The portal page loads; back sets result 10001 and closes; the back bar closes. */
    @Test
    public void loadsPortalAndCloses() {
        StartAdWebviewActivity activity = Robolectric.setupActivity(StartAdWebviewActivity.class);
        WebView web = activity.findViewById(R.id.webview_start);
        assertEquals("http://portal.example:9080/kaoqin/kaoqin/queryPersonInfoByPage.do?isMobile=1&pageSize=20",
                shadowOf(web).getLastLoadedUrl());
        // onKeyDown returns false here even though it has already set the result and finished.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        StartAdWebviewActivity other = Robolectric.setupActivity(StartAdWebviewActivity.class);
        other.findViewById(R.id.ll_app_back).performClick();
        assertTrue(other.isFinishing());
    }
}
