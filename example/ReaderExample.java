/*
 * Runs the SDK's caller-side steps once under Robolectric and prints each result. It builds
 * NFCReaderHelper, which starts the licence check, and waits for that check's toast. It then
 * parses the built-in card dump into text fields and a photo block, and builds one reader command
 * frame.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.nfc.demo.ParsePersonData;
import android.os.Looper;

import cn.com.rennevia.mobilereader.NFCReaderHelper;
import cn.com.rennevia.mobilereader.NfcSocketClient;
import cn.com.rennevia.mobilereader.util.CardDataParser;
import cn.com.rennevia.mobilereader.util.CardFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's example: a caller's part of the reader SDK, under Robolectric. Start the licence
 * server stand-in first (java -cp target/classes stub.LicenceServer).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new NFCReaderHelper(context, "your-app-key", "your-app-secret");
        // Polls for up to 400 × 50 ms = 20 s, idling the main looper so the check's toast can
        // appear; the print shows null if none does.
        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("licence check: " + ShadowToast.getTextOfLatestToast());

        byte[] dump = CardDataParser.hexToBytes(ParsePersonData.data);
        System.out.println(CardDataParser.parseUserInfo(dump));
        System.out.println("photo block: " + CardDataParser.extractPayload(dump).length + " bytes");

        // Serial 01..08 with payload A0 B1 gives 16 bytes: AA 00 0D 01 00, the serial, A0 B1 and
        // checksum 83.
        byte[] command = NfcSocketClient.buildCommand("0102030405060708", "A0B1");
        System.out.println("command frame: " + CardFormatUtil.bytesToHex(command));
    }
}
