/*
 * Drives the department screens against the seal server's store. The first test walks an owner
 * from DepartmentManagerActivity through AddDepartmentActivity, DepartmentInfoActivity and
 * StaffManagerActivity, building each screen from the intent the one before it started. It then
 * checks that the company records the new department and its imported member. The second test
 * signs in a plain member, submits a name, and checks three things: a failure toast, an add screen
 * that stays open, and no stored department. Both tests create their accounts and company before
 * login, so every screen loads that state.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.company;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An admin adds a department and imports a member of the company into it; staff may not add one. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentManagerActivityTest {

    @Test
    public void anAdminAddsADepartmentAndAMemberToIt() {
        SealServer server = server();
        Store.User boss = account(server, "13800000101", "秦一");
        Store.Company company = company(server, boss, "部门测试公司");
        Store.User staff = account(server, "13800000102", "尤二");
        // Membership is set on both sides, the company's member list and the user's company field.
        // Without either side, the import list would not show this member next to the owner.
        company.members.add(staff);
        staff.company = company;
        login(boss);

        // the department screen has no way in from the app's start (only ChangeDepartNameActivity returns to it)
        ActivityController<DepartmentManagerActivity> controller = Robolectric.buildActivity(DepartmentManagerActivity.class).setup();
        // The controller is kept so that this same activity instance can be paused and resumed
        // later, which makes it reload its department list.
        DepartmentManagerActivity manager = controller.get();
        manager.findViewById(R.id.layout_clear).performClick();
        // Robolectric records started activities instead of launching them. getNextStartedActivity
        // also removes the intent from the queue, so the later call on this shadow sees only the
        // intent from the row click.
        Intent add = shadowOf(manager).getNextStartedActivity();

        AddDepartmentActivity adding = Robolectric.buildActivity(AddDepartmentActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.add_department_etName)).setText("财务部");
        adding.findViewById(R.id.layout_clear).performClick();
        // The add screen finishes only after its request completes, so the toast and store checks
        // come after this wait.
        until(adding::isFinishing);
        assertTrue(ShadowToast.showedToast("添加部门成功"));
        // The new company starts with no departments, so the added one is at index 0.
        assertEquals("财务部", company.departs.get(0).name);

        controller.pause().resume();   // back on the list, which reloads
        ListView departs = manager.findViewById(R.id.lv_department);
        until(() -> departs.getAdapter().getCount() == 1);
        // No layout pass has placed rows on this list, so the click is given a row freshly built
        // by the adapter for position 0.
        departs.performItemClick(departs.getAdapter().getView(0, null, departs), 0, 0);
        DepartmentInfoActivity info = Robolectric.buildActivity(DepartmentInfoActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // The add button on this screen opens a dialog rather than a new screen, and the import
        // entry is that dialog's takePhoto button.
        info.findViewById(R.id.layout_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();   // "导入员工"

        StaffManagerActivity staffs = Robolectric.buildActivity(StaffManagerActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) staffs.findViewById(R.id.lv_sealManager)).getRefreshableView();
        until(() -> rows(list) == 2);   // the two members without a department
        // The PullToRefresh list puts its header at adapter position 0, so data rows start at 1.
        // If item 1 is not the member, for example because the owner is listed first, then row 2
        // is picked.
        int row = "尤二".equals(((StaffModel) list.getAdapter().getItem(1)).getName()) ? 1 : 2;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        staffs.findViewById(R.id.layout_clear).performClick();   // "导入"
        // Waiting on the store rather than the screen makes sure the import request has finished
        // before the size and name checks.
        until(() -> !company.departs.get(0).members.isEmpty());

        // A size of exactly 1 shows that only the selected member was imported, not the owner as
        // well.
        assertEquals(1, company.departs.get(0).members.size());
        assertEquals("财务部", company.departName(staff));
        until(() -> rows(list) == 1);   // the imported member leaves the list
    }

    @Test
    public void aStaffMemberMayNotAddADepartment() {
        SealServer server = server();
        // The owner account exists only to own the company, and this test signs in the plain
        // member instead.
        Store.Company company = company(server, account(server, "13800000103", "许三"), "部门权限公司");
        Store.User staff = account(server, "13800000104", "何四");
        company.members.add(staff);
        staff.company = company;
        login(staff);

        // No controller is kept, since this test never returns to the list.
        DepartmentManagerActivity manager = Robolectric.buildActivity(DepartmentManagerActivity.class).setup().get();
        manager.findViewById(R.id.layout_clear).performClick();
        AddDepartmentActivity adding = Robolectric.buildActivity(AddDepartmentActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        ((EditText) adding.findViewById(R.id.add_department_etName)).setText("销售部");
        adding.findViewById(R.id.layout_clear).performClick();
        // The failure toast is the only signal to wait for here, because the screen does not
        // finish.
        until(() -> ShadowToast.showedToast("添加部门失败"));

        assertFalse(adding.isFinishing());
        // The empty department list shows that the add was refused by the server and not merely
        // left out of the screen.
        assertTrue(company.departs.isEmpty());
    }

    /** The rows of a PullToRefreshListView's list, without its loading header and footer. */
    private static int rows(ListView list) {
        // For example, a count of 3 with one header and one footer gives 1 data row.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
