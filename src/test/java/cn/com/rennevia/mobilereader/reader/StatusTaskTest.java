/*
 * Tests the three status runnables under Robolectric. ProgressMessageTask posts 正在读卡......,进度:,
 * then the percent, a %, and its suffix. SendDataTask and SendDataTaskAlt post the reader's
 * statusMessage. Each posts what=1000 to the static CardReader.handler.
 */
package cn.com.rennevia.mobilereader.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reading-status runnables post what=1000 to CardReader.handler. */
@RunWith(RobolectricTestRunner.class)
public class StatusTaskTest {

    @Test
    public void runnablesPostStatus() {
        List<String> posted = new ArrayList<String>();
        CardReader.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted.add(msg.what + " " + msg.obj);
            }
        };
        CardReader reader = new CardReader();
        reader.percent = 40;
        reader.statusMessage = "读卡成功";
        new ProgressMessageTask(reader, "(2/5)").run();
        new SendDataTask(reader).run();
        // Changed before SendDataTaskAlt is made and run, so each task's message is the reader's
        // current statusMessage.
        reader.statusMessage = "读卡失败";
        new SendDataTaskAlt(reader).run();
        // Messages wait on the main looper until idled, then arrive in posting order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1000 正在读卡......,进度:40%(2/5), 1000 读卡成功, 1000 读卡失败]", posted.toString());
    }
}
