/*
 * Checks the OCR path of PersonalizedActivity against the test server. When it is created, the
 * screen replaces the static OcrQuestUtil.ACCESS_TOKEN. The OCR layout starts a camera capture for
 * a result. A white JPEG at sealdemo/ocr/ocr.jpg under external storage must end in a dialog
 * reading 当前页是空白页. Native graphics mode makes Bitmap erasing and JPEG compression produce real
 * pixel data.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.baiduocr.OcrQuestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 个性化设置: the screen gets an OCR token on entry; the photo of a page with no text ends in 当前页是空白页. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalizedActivityTest {

    @Test
    public void aPhotoWithNoTextIsReportedBlank() throws IOException {
        // server() is called for its setup of the test server; the returned server is not used.
        server();
        // The token from before the screen opened is kept, so the wait below can see it change.
        String given = OcrQuestUtil.ACCESS_TOKEN;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Retrofit answers on the main thread on a device's VM (Dalvik), on its own threads on another
        System.setProperty("java.vm.name", "Dalvik");
        PersonalizedActivity activity = Robolectric.buildActivity(PersonalizedActivity.class).setup().get();
        until(() -> !given.equals(OcrQuestUtil.ACCESS_TOKEN));

        activity.findViewById(com.dorlanex.bluetoothseal.intelligentseal.R.id.layout_ocr_check).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes a photo of a blank white page where the app asked
        Bitmap page = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // Every pixel is set to opaque white, which gives a page with no marks on it.
        page.eraseColor(0xFFFFFFFF);
        // The test creates no directories here, so the screen must have made sealdemo/ocr before
        // it started the camera.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "sealdemo/ocr/ocr.jpg"))) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data Intent is null, so the screen has to read the photo from the file rather than
        // from the result.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        until(() -> {
            // The latest dialog and its message view may be null until the OCR answer arrives, so
            // both are checked before the text.
            Dialog result = ShadowDialog.getLatestDialog();
            TextView message = result == null ? null : result.findViewById(android.R.id.message);
            return message != null && "当前页是空白页".equals(message.getText().toString());
        });
    }
}
