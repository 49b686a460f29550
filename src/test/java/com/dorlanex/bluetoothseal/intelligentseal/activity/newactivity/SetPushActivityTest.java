/*
 * Checks that SetPushActivity reflects the server's SMS push value in its switch and writes a
 * change back to the server. The user is seeded with push on, the screen is built, and the switch
 * is toggled.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.widget.Switch;

import com.dorlanex.bluetoothseal.intelligentseal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static org.junit.Assert.assertEquals;

/** 推送设置 shows the user's SMS push setting from the server and turns it off there. */
@RunWith(RobolectricTestRunner.class)
public class SetPushActivityTest {

    @Test
    public void smsPushIsTurnedOff() {
        Store.User user = owner("13800002801", "吴一");   // SMS push on (0) until changed
        signIn(user);

        SetPushActivity activity = Robolectric.buildActivity(SetPushActivity.class).setup().get();
        Switch sms = activity.findViewById(R.id.set_switch_sms_push);
        // The switch is set from the server response, so the test waits for it to turn checked
        // before clicking.
        until(sms::isChecked);

        sms.performClick();
        until(() -> ShadowToast.showedToast("设置成功"));
        // The server record moves from 0 to 1, matching the off state the click produced.
        assertEquals(1, user.smsPush);
    }
}
