/*
 * Behaves like SendDataTask: when run, it sends the owner's current statusMessage to CardReader's
 * static handler with what 1000.
 */
package cn.com.rennevia.mobilereader.reader;

import android.os.Message;

final class SendDataTaskAlt implements Runnable {
    private CardReader owner;
    
    SendDataTaskAlt(CardReader cardReader) {
        this.owner = cardReader;
    }
    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = this.owner.statusMessage;
        CardReader.handler.sendMessage(msg);
    }
}
