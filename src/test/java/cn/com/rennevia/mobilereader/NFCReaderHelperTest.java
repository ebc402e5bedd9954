/*
 * Tests the licence check that NFCReaderHelper starts on construction, by the toast it shows. With
 * LicenceServer running the check is refused: it toasts 授权码未授权 and resets the saved reader
 * address, port and device id in the nfc_reader preferences to empty strings. With no server
 * running it toasts 授权码校验失败,异常.
 */
package cn.com.rennevia.mobilereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import cn.com.rennevia.mobilereader.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.LicenceServer;

/** The silent licence check against the licence server stand-in (stubs/hosts points at it). */
@RunWith(RobolectricTestRunner.class)
public class NFCReaderHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String checkAndWaitForToast() throws InterruptedException {
        new NFCReaderHelper(context, "demo-key", "demo-secret");
        // Polls for up to 20 s, idling the main looper so a toast posted by the background check
        // gets shown; returns null if none appears.
        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusalEmptiesSavedServerAndToastsMessage() throws Exception {
        // Values are saved first, so reading empty strings afterwards shows the refusal cleared
        // them.
        R.saveValue(context, "nfc_ip", "reader.example");
        R.saveValue(context, "nfc_port", "7000");
        R.saveValue(context, "nfc_deviceId", "dev-1");
        HttpServer server = LicenceServer.start();
        try {
            assertEquals("授权码未授权", checkAndWaitForToast());
        } finally {
            // Stopped even when the assertion fails, because noServerToastsFailure expects nothing
            // to be listening.
            server.stop(0);
        }
        SharedPreferences prefs = context.getSharedPreferences("nfc_reader", Context.MODE_PRIVATE);
        assertEquals("", prefs.getString("nfc_ip", null));
        assertEquals("", prefs.getString("nfc_port", null));
        assertEquals("", prefs.getString("nfc_deviceId", null));
    }

    @Test
    public void noServerToastsFailure() throws Exception {
        String toast = checkAndWaitForToast();
        assertNotNull(toast);
        assertEquals("授权码校验失败,异常", toast);
    }
}
