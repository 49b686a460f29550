/*
 * Checks that a company owner can make one staff member a regulator through AddRegulatorActivity.
 * Two members are seeded, and the RecyclerView is measured and laid out by hand so that its rows
 * exist as children. The test ticks the chosen member's checkbox, presses create, and reads each
 * member's type from the company. The other member keeping type 0 shows that only the ticked row
 * was sent.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilSorted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The company's owner picks a staff member on 创建监管者 and the server makes them a regulator. */
@RunWith(RobolectricTestRunner.class)
public class AddRegulatorActivityTest {

    @Test
    public void theOwnerMakesAStaffMemberRegulator() {
        Store.User boss = owner("13800002301", "郑一");
        Store.User picked = member(boss.company, "13800002302", "孙二", false);
        Store.User other = member(boss.company, "13800002303", "王三", false);
        signIn(boss);

        AddRegulatorActivity activity = Robolectric.buildActivity(AddRegulatorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_seal);
        // Two items means the owner is left out of the candidates.
        untilSorted(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates child views only during layout. A 1000 by 2000 frame gives room
        // for both rows to become children before the loop reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.regulator_name)).getText().toString();
            names.add(name);
            if (name.equals(picked.name)) {
                CheckBox box = row.findViewById(R.id.checkbox);
                box.setPressed(true);   // the row counts only a tap of the user
                box.performClick();
            }
        }
        // The names come from laid-out children, so two names show that both candidate rows were
        // built and no third row was shown.
        assertEquals("the owner is no candidate", 2, names.size());
        assertTrue(names.toString(), names.contains(other.name));

        // The create button finishes the screen only after its request, so the type checks follow
        // the wait.
        activity.findViewById(R.id.tv_clear).performClick();   // 创建
        until(activity::isFinishing);
        // The picked member is recorded with type 2, and the unticked member stays at 0.
        assertEquals(2, boss.company.typeOf(picked));
        assertEquals(0, boss.company.typeOf(other));
    }
}
