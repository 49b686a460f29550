/*
 * Covers the attachment path. JumpActivity receives an ACTION_VIEW intent for a file in Downloads,
 * copies it into Constants.copyFilePath and goes on to MainActivity. ChoiceFJFileActivity lists
 * that folder, lets files be ticked and returns the picks as a serializable FuJianItem list. The
 * second test fills the folder with five files, deletes a picked one through the long-press
 * dialog, and checks that the freed slot can be used again while a fourth pick is refused with a
 * toast. Both tests share the folder on disk.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.FuJianItem;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A file shared into the app is copied to the app's file folder and picked there as an attachment. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceFJFileActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aSharedFileIsCopiedAndPickedAsAnAttachment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "first" as "1" and "loginFlg" as true are the values that an agreed consent and a login
        // store. With them set, JumpActivity does not stop at the consent screen.
        SettingHelper.set(app, "first", "1");
        SettingHelper.set(app, "loginFlg", true);
        // the folders the app's start makes once the consent is given (initFolder), where Constants has them
        new File(Constants.copyFilePath).getParentFile().mkdirs();
        // With storage permissions granted, reading the shared file and writing the copy do not
        // wait on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "合同.pdf");
        shared.getParentFile().mkdirs();
        // The content mixes ASCII and multi-byte UTF-8 text, so the byte comparison below catches
        // a copy that alters encoding.
        byte[] content = "%PDF-1.4 合同".getBytes(StandardCharsets.UTF_8);
        Files.write(shared.toPath(), content);

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shared), "application/pdf");
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, view).setup().get();
        // JumpActivity moves on through the main looper, and three seconds of idle time let its
        // delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(jump).getNextStartedActivity().getComponent().getClassName());
        File copy = new File(Constants.copyFilePath, "合同.pdf");
        // The copy keeps the shared file's name and matches it byte for byte.
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));

        // the application form opens the picker with the attachments picked so far
        Intent pick = new Intent(app, ChoiceFJFileActivity.class).putExtra("data", new ArrayList<FuJianItem>());
        // An empty "data" list means nothing was picked before the picker opens.
        ChoiceFJFileActivity picker = Robolectric.buildActivity(ChoiceFJFileActivity.class, pick).setup().get();
        ListView files = picker.findViewById(R.id.lv_file);
        // getChildCount counts rows that have been laid out, so the wait ends only once the list
        // is both filled and drawn.
        until(() -> files.getAdapter() != null && files.getChildCount() == 1);
        shadowOf(files).performItemClick(0);
        picker.findViewById(R.id.tv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife enables clicks again through the looper

        // The picker answers with result code 146 and the picks under "data".
        assertEquals(146, shadowOf(picker).getResultCode());
        List<FuJianItem> picked = (List<FuJianItem>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(1, picked.size());
        // The returned item names the copy's absolute path in the app's folder, not the original
        // in Downloads.
        assertEquals(copy.getAbsolutePath(), picked.get(0).getFileName());
    }

    @Test
    @Config(qualifiers = "h1000dp")   // a screen tall enough to show the five files
    @SuppressWarnings("unchecked")
    public void aFileCanBePickedAgainAfterAPickedFileWasDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Constants.copyFilePath);
        folder.mkdirs();
        for (File earlier : folder.listFiles()) earlier.delete();   // the folder outlives a test here
        for (String name : new String[]{"甲.pdf", "乙.pdf", "丙.pdf", "丁.pdf", "戊.pdf"}) {
            Files.write(new File(folder, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
        Intent pick = new Intent(app, ChoiceFJFileActivity.class).putExtra("data", new ArrayList<FuJianItem>());
        ChoiceFJFileActivity picker = Robolectric.buildActivity(ChoiceFJFileActivity.class, pick).setup().get();
        ListView files = picker.findViewById(R.id.lv_file);
        until(() -> files.getAdapter() != null && files.getChildCount() == 5);
        shadowOf(files).performItemClick(0);
        shadowOf(files).performItemClick(1);
        // getFileName gives the full path, so the deleted file can be checked on disk afterwards.
        String deleted = ((FuJianItem) files.getItemAtPosition(0)).getFileName();

        // long press on the first picked file, 确定: it is deleted and the list drawn again
        files.getOnItemLongClickListener().onItemLongClick(files, files.getChildAt(0), 0, 0);
        // The long press opens a confirm dialog, and its OK button performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The list is drawn again from the folder, leaving four rows.
        until(() -> files.getChildCount() == 4);
        assertFalse(new File(deleted).exists());

        // After the delete the rows shift up. The other pick stays ticked at row 0, so rows 1 and
        // 2 are fresh files.
        shadowOf(files).performItemClick(1);   // one picked: a second is taken
        shadowOf(files).performItemClick(2);   // and a third
        shadowOf(Looper.getMainLooper()).idle();
        // No toast here means the deleted file's pick no longer counts toward the limit. If it
        // still counted, this third pick would already be refused.
        assertNull(ShadowToast.getTextOfLatestToast());   // no "附件最多选择3个"
        // Row 2's checkbox must show the pick, not only the returned data.
        assertTrue(((CheckBox) files.getChildAt(2).findViewById(R.id.checkbox)).isChecked());
        shadowOf(files).performItemClick(3);   // a fourth is refused
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("附件最多选择3个"));

        picker.findViewById(R.id.tv_clear).performClick();
        List<FuJianItem> picked = (List<FuJianItem>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        // Three picks come back: the one kept from before the delete and the two taken after it.
        // The refused fourth is not among them.
        assertEquals(3, picked.size());
    }
}
