/*
 * Starts JumpActivity with no saved "first" setting and follows the consent screen it opens.
 * Agreeing returns 200 to request 100, after which JumpActivity stores "first" as "1". Refusing
 * finishes both activities and stores nothing. The consent result is passed back by hand, because
 * built activities do not exchange results.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.TipsActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start asks for the privacy consent; agreeing is remembered, refusing closes the app. */
@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {

    @Test
    public void firstStartAsksForConsentAndRemembersTheAgreement() {
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class).setup().get();
        ShadowActivity.IntentForResult tips = shadowOf(jump).getNextStartedActivityForResult();
        assertEquals(TipsActivity.class.getName(), tips.intent.getComponent().getClassName());
        assertEquals(100, tips.requestCode);

        TipsActivity consent = Robolectric.buildActivity(TipsActivity.class, tips.intent).setup().get();
        consent.findViewById(R.id.agree).performClick();
        assertEquals(200, shadowOf(consent).getResultCode());

        // Only the result code 200 is fed back with an empty intent, so nothing in the reply's
        // data is needed for the consent to be saved.
        shadowOf(jump).receiveResult(tips.intent, 200, new Intent());
        assertEquals("1", SettingHelper.getString(jump, "first"));
    }

    @Test
    public void refusingTheConsentClosesTheApp() {
        Activity jump = Robolectric.buildActivity(JumpActivity.class).setup().get();
        Intent intent = shadowOf(jump).getNextStartedActivity();
        TipsActivity consent = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
        consent.findViewById(R.id.sign_out).performClick();
        assertTrue(consent.isFinishing());
        assertTrue(jump.isFinishing());
        // A null value means the refusal saved nothing, so the next start asks for consent again.
        assertNull(SettingHelper.getString(jump, "first"));
    }
}
