/*
 * Starts LivingResultActivity under Robolectric with an intent that reports a failed capture (code
 * 3, message "timeout"). It then checks how the screen responds: a toast in the form "code:<code>
 * msg:<mess>", and picIV left without a drawable.
 */
package com.torrenex.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ImageView;

import com.rensatix.face.recognitionnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LivingResultActivityTest {

    /** A code other than 0 shows no image and toasts the code and message. */
    @Test
    public void failedCaptureToasts() {
        Intent intent = new Intent().putExtra("code", 3).putExtra("mess", "timeout");
        LivingResultActivity activity = Robolectric.buildActivity(LivingResultActivity.class, intent).setup().get();
        assertEquals("code:3 msg:timeout", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) activity.findViewById(R.id.picIV)).getDrawable());
    }
}
