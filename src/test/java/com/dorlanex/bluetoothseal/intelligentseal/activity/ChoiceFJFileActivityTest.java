package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J30: a file shared into the app is copied to the app's file folder and picked there as an attachment. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceFJFileActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aSharedFileIsCopiedAndPickedAsAnAttachment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingHelper.set(app, "first", "1");
        SettingHelper.set(app, "loginFlg", true);
        // the folders the app's start makes once the consent is given (initFolder), where Constants has them
        new File(Constants.copyFilePath).getParentFile().mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "合同.pdf");
        shared.getParentFile().mkdirs();
        byte[] content = "%PDF-1.4 合同".getBytes(StandardCharsets.UTF_8);
        Files.write(shared.toPath(), content);

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shared), "application/pdf");
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(jump).getNextStartedActivity().getComponent().getClassName());
        File copy = new File(Constants.copyFilePath, "合同.pdf");
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));

        // the application form opens the picker with the attachments picked so far
        Intent pick = new Intent(app, ChoiceFJFileActivity.class).putExtra("data", new ArrayList<FuJianItem>());
        ChoiceFJFileActivity picker = Robolectric.buildActivity(ChoiceFJFileActivity.class, pick).setup().get();
        ListView files = picker.findViewById(R.id.lv_file);
        until(() -> files.getAdapter() != null && files.getChildCount() == 1);
        shadowOf(files).performItemClick(0);
        picker.findViewById(R.id.tv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife enables clicks again through the looper

        assertEquals(146, shadowOf(picker).getResultCode());
        List<FuJianItem> picked = (List<FuJianItem>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(1, picked.size());
        assertEquals(copy.getAbsolutePath(), picked.get(0).getFileName());
    }
}
