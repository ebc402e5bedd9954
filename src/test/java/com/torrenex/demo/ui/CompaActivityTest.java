/*
 * Drives the face comparison screen through its two picture slots with the AppFlows helpers. Slot
 * 1 is filled from the capture screen and slot 2 from the gallery. The compare button is enabled
 * only while both slots hold a picture. The tests check the licence refusal toast, the similarity
 * shown for a success response, a cancelled re-pick that empties its slot, and a failed capture
 * that toasts its code and message.
 */
package com.torrenex.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.snetjob.JobResponse;
import com.rensatix.face.recognitionnew.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompaActivityTest {

    private CompaActivity activity;
    private TextView compare;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(CompaActivity.class);
        compare = activity.findViewById(R.id.butTV1);
    }

    /** Slot 1 from the capture screen, slot 2 from the gallery. */
    private void fillBothSlots() throws Exception {
        activity.findViewById(R.id.compaRL1).performClick();
        AppFlows.clickMenuItem(0);
        AppFlows.capture(activity);
        // One filled slot is not enough to enable comparing.
        assertFalse(compare.isEnabled());
        activity.findViewById(R.id.compaRL2).performClick();
        AppFlows.clickMenuItem(1);
        AppFlows.pickImage(activity);
    }

    /** The button needs both slots; the SDK stand-in refuses the licence and that is toasted. */
    @Test
    public void compareIsRefusedByLicence() throws Exception {
        assertFalse(compare.isEnabled());
        fillBothSlots();
        assertTrue(compare.isEnabled());
        compare.performClick();
        // Lets the posted refusal run so its toast exists before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("code:401 msg:授权无效,请求被拒绝", ShadowToast.getTextOfLatestToast());
    }

    /** Behind the licence check: a success response shows the similarity as a percentage. */
    @Test
    public void successShowsSimilarity() throws Exception {
        fillBothSlots();
        compare.performClick();
        // Calls onResponse directly with a success response, so the result display is checked
        // without passing the licence.
        activity.onResponse(new JobResponse(2217, true, "0", "",
                new JSONObject().put("confidence", 0.8734).put("result", "同一人")));
        shadowOf(Looper.getMainLooper()).idle();
        // Confidence 0.8734 is shown multiplied by 100 as 87.34%.
        assertEquals("相似度: 87.34% Result:同一人", ((TextView) activity.findViewById(R.id.resultTV)).getText().toString());
    }

    /** A re-pick of slot 2 that is cancelled leaves that slot empty and the button disabled. */
    @Test
    public void cancelledRepickEmptiesSlot() throws Exception {
        fillBothSlots();
        ImageView slot2 = activity.findViewById(R.id.compaRL2);
        slot2.performClick();
        AppFlows.clickMenuItem(1);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick comes back with no data.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertFalse(compare.isEnabled());
        // The slot shows the placeholder again, not the earlier picture.
        assertEquals(R.drawable.compare_add, shadowOf(slot2.getDrawable()).getCreatedFromResId());
    }

    /** A capture that failed fills no slot and toasts its code and message. */
    @Test
    public void failedCaptureToasts() {
        activity.findViewById(R.id.compaRL1).performClick();
        AppFlows.clickMenuItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A result code other than success, with code and mess extras, is toasted as code:7 msg:no
        // face.
        shadowOf(activity).receiveResult(sent, 1003, new Intent().putExtra("code", 7).putExtra("mess", "no face"));
        assertEquals("code:7 msg:no face", ShadowToast.getTextOfLatestToast());
        assertFalse(compare.isEnabled());
    }
}
