package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J10: the seal list opens a seal's detail, where its admin changes the remark on the server. */
@RunWith(RobolectricTestRunner.class)
public class SealDeailActivityTest {

    @Test
    public void theListOpensTheDetailWhereTheRemarkIsChanged() {
        Store.User boss = owner("13800001001", "赵一");
        Store.Seal stored = seal(boss.company, "AA-BB-CC-DD-10-01", "合同章一号", boss.phone);
        signIn(boss);

        ChoiceSealActivity choice = Robolectric.buildActivity(ChoiceSealActivity.class,
                new Intent().putExtra("data", "next")).setup().get();
        ListView seals = choice.findViewById(R.id.lv_seal);
        until(() -> seals.getAdapter().getCount() == 1);
        seals.performItemClick(null, 0, 0);
        Intent detail = shadowOf(choice).getNextStartedActivity();
        assertEquals(SealDeailActivity.class.getName(), detail.getComponent().getClassName());

        SealDeailActivity activity = Robolectric.buildActivity(SealDeailActivity.class, detail).setup().get();
        activity.findViewById(R.id.layout_beizhu).performClick();
        ShadowActivity.IntentForResult rename = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChangeNameActivity.class.getName(), rename.intent.getComponent().getClassName());

        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, rename.intent).setup().get();
        ((EditText) change.findViewById(R.id.et_content)).setText("财务室保管");
        change.findViewById(R.id.layout_clear).performClick();
        assertEquals(4, shadowOf(change).getResultCode());

        shadowOf(activity).receiveResult(rename.intent, 4, shadowOf(change).getResultIntent());
        until(() -> ShadowToast.showedToast("修改成功！"));
        assertEquals("财务室保管", stored.remark);
    }
}
