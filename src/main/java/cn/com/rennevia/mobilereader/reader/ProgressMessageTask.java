/*
 * Reports card-reading progress to CardReader's static handler as a message with what 1000.
 */
package cn.com.rennevia.mobilereader.reader;

import android.os.Message;

final class ProgressMessageTask implements Runnable {
    private final String progress;
    private CardReader owner;
    
    ProgressMessageTask(CardReader cardReader, String str) {
        this.owner = cardReader;
        this.progress = str;
    }
    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1000;
        // percent is read when the task runs, so 40 with suffix "abc" gives the fixed prefix
        // followed by "40%abc".
        msg.obj = "正在读卡......,进度:"+ this.owner.percent + "%" + this.progress;
        CardReader.handler.sendMessage(msg);
    }
}
