/*
 * Covers the list of uses without photos, NoUploadPhotoActivity, and its detail screen,
 * NoUploadDetailActivity, with owners, members, seals, applications and uses seeded into the
 * server by Seeds. In the first test the signed-in staff member picks a gallery photo in the
 * ImagePicker grid, and the detail screen uploads it as the use's fill-up photo. In the second the
 * seal's admin confirms the use and names its archive through CheXiaoReasonActivity. open, shared
 * by both tests, waits for the list to hold its single row, opens that row's detail screen, and
 * lets delayed work settle before any click. firstListView finds the choice list inside a dialog.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.apply;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A use without photos is listed as not uploaded; its user fills up a photo, and the seal's admin confirms and archives it. */
@RunWith(RobolectricTestRunner.class)
public class NoUploadPhotoActivityTest {

    @Test
    public void aPhotoIsFilledUpForAUseWithoutPhotos() throws IOException {
        Store.User boss = owner("13800001601", "沈二");
        Store.User staff = member(boss.company, "13800001602", "韩三", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-16-01", "公章", boss.phone);
        Store.Use use = use(apply(seal, staff, "盖收据", 2), 2);
        signIn(staff);

        NoUploadDetailActivity activity = open();
        // The list hands the use's id to the detail screen through the id extra.
        assertEquals(use.id, activity.getIntent().getStringExtra("id"));
        // For the staff member, record_btn_check leads to a chooser, and takePhoto there must
        // start the ImagePicker grid.
        activity.findViewById(R.id.record_btn_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());

        // the phone's gallery holds one photo; it is picked, and the picker turns with the screen before 完成
        ContentResolver gallery = RuntimeEnvironment.getApplication().getContentResolver();
        // A MediaStore row is inserted first, because the content URI the bytes are written to
        // exists only after the insert.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "fill-up.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri photo = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = gallery.openOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // READ_MEDIA_IMAGES is granted before the grid starts, so the grid can query the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<ImageGridActivity> grid = Robolectric.buildActivity(ImageGridActivity.class, picker.intent).setup();
        RecyclerView cells = grid.get().findViewById(R.id.recycler);
        // The wait needs both cells and a bound view holder at position 1, which can then be
        // clicked.
        until(() -> cells.getAdapter().getItemCount() == 2 && cells.findViewHolderForAdapterPosition(1) != null);   // 拍照, the photo
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();
        // recreate rebuilds the grid as a rotation would; the selection must survive it for btn_ok
        // to return the photo.
        grid.recreate();
        grid.get().findViewById(R.id.btn_ok).performClick();
        // The picker returns the chosen items as a serializable ArrayList under
        // EXTRA_RESULT_ITEMS; the unchecked cast matches that.
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(grid.get()).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        assertEquals("fill-up.jpg", items.get(0).name);
        // Handing the grid's result to the detail screen is what starts the upload.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(grid.get()).getResultCode(), shadowOf(grid.get()).getResultIntent());

        // The toast is waited for first; the use's fill-up URL is then checked directly against
        // the store's files.
        until(() -> ShadowToast.showedToast("补传照片成功"));
        assertFalse(use.fillUpPhotoUrl.isEmpty());
        assertTrue(server().store.files.containsKey(use.fillUpPhotoUrl));
    }

    @Test
    public void theSealsAdminConfirmsAUseAndArchivesIt() {
        Store.User boss = owner("13800001603", "曹四");
        Store.User staff = member(boss.company, "13800001604", "严五", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-16-03", "公章", boss.phone);
        Store.Use use = use(apply(seal, staff, "盖委托书", 1), 1);
        // Signed in as the owner, whose phone the seal was seeded with, the same button must read
        // 审核.
        signIn(boss);

        NoUploadDetailActivity detail = open();
        assertEquals("审核", ((TextView) detail.findViewById(R.id.record_btn_check)).getText().toString());
        detail.findViewById(R.id.record_btn_check).performClick();
        // The choice dialog's list is found by a depth-first walk of its decor view.
        ListView choices = firstListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 0, 0);   // 审核成功并归档
        // Archiving asks for a name first: CheXiaoReasonActivity is started for a result and built
        // from that intent.
        ShadowActivity.IntentForResult name = shadowOf(detail).getNextStartedActivityForResult();
        CheXiaoReasonActivity archive = Robolectric.buildActivity(CheXiaoReasonActivity.class, name.intent).setup().get();
        ((EditText) archive.findViewById(R.id.et_reason)).setText("2026委托书");
        // tv_clear submits the typed name, and the screen's result is then handed back to the
        // detail screen.
        archive.findViewById(R.id.tv_clear).performClick();
        shadowOf(detail).receiveResult(name.intent, shadowOf(archive).getResultCode(), shadowOf(archive).getResultIntent());

        // The wait ends when the server sets status to 1; by then the typed name must be stored as
        // the use's pofName.
        until(() -> use.status == 1);
        assertEquals("2026委托书", use.pofName);
    }

    /** Opens the only use of the not-uploaded list (F10) on its detail screen, once loaded. */
    private static NoUploadDetailActivity open() {
        NoUploadPhotoActivity list = Robolectric.buildActivity(NoUploadPhotoActivity.class).setup().get();
        // PullToRefreshListView wraps a plain ListView, and counts and clicks go to that inner
        // view.
        ListView uses = ((PullToRefreshListView) list.findViewById(R.id.iv_no_photo)).getRefreshableView();
        // getCount includes header and footer rows, so a single loaded data row makes the count
        // equal headers plus footers plus 1.
        until(() -> uses.getCount() == uses.getHeaderViewsCount() + 1 + uses.getFooterViewsCount());
        // Position 1 assumes one header row in front, so it is the single loaded use.
        uses.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NoUploadDetailActivity.class.getName(), detail.getComponent().getClassName());
        NoUploadDetailActivity activity = Robolectric.buildActivity(NoUploadDetailActivity.class, detail).setup().get();
        // layout_load stops being visible once the detail has loaded, and the extra second of
        // looper time runs any delayed posts before the first click.
        until(() -> activity.findViewById(R.id.layout_load).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Depth-first search, the root included, for the first ListView; returns null if the tree has
     * none.
     */
    private static ListView firstListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstListView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
