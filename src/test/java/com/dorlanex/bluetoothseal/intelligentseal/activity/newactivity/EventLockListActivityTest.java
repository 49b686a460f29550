/*
 * Seeds a seal with warnLock set and an application from a staff member with a lockTime. It signs
 * in the owner, whose phone is passed as the seal's last argument, and checks that
 * EventLockListActivity lists that one application with its reason. It then checks that the row's
 * unlock button clears lockTime on the server and that the screen falls back to its empty view.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.aMinuteLater;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.apply;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** An application locked by a warning is listed for the seal's admin, who unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class EventLockListActivityTest {

    @Test
    public void aLockedApplicationIsUnlocked() {
        Store.User boss = owner("13800001901", "许八");
        Store.User staff = member(boss.company, "13800001902", "何九", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-19-01", "公章", boss.phone);
        // warnLock on the seal, together with the lockTime set on the application below, is what
        // puts the application on this list.
        seal.warnLock = 1;
        Store.Apply apply = apply(seal, staff, "盖授权书", 2);
        apply.lockTime = Store.now();
        signIn(boss);

        EventLockListActivity activity = Robolectric.buildActivity(EventLockListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.eventLock_listView)).getRefreshableView();
        // The count includes the PullToRefresh header and footer, so this waits for exactly one
        // data row.
        until(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        // The first data row sits right after the header views, and a fresh view is built because
        // the list has not been laid out.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("申请原因：盖授权书", ((TextView) row.findViewById(R.id.eventLock_txt_reson)).getText().toString());

        aMinuteLater();
        row.findViewById(R.id.eventLock_txt_upLock).performClick();
        // The empty view becomes visible once the list reloads with no locked application left.
        until(() -> activity.findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
        // lockTime back at null is the server-side proof of the unlock.
        assertNull(apply.lockTime);
    }
}
