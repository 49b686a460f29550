/*
 * Exercises MineInfoActivity against the in-process server. In one test a name change makes the
 * round trip through EditInfoActivity and the server and comes back to the profile screen. In the
 * others an avatar goes through the pick-and-crop flow and is either uploaded, or rejected while
 * the avatar row is still enabled again. The photo tests set the static upload addresses in Urls
 * by hand before building the screen. pickAndCropAPhoto plays both the gallery and the system
 * crop: it answers the pick with a content URI, and it writes the cropped file before answering
 * the crop.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.company;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen changes the name through EditInfoActivity and uploads a new photo. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {

    @Test
    public void theNameIsChangedOnTheServerAndShown() {
        SealServer server = server();
        Store.User user = account(server, "13800000091", "杨一");
        // The email is set only on the server's profile, so the email the screen shows can only
        // come from there.
        user.email = "yangyi@example.com";
        company(server, user, "资料测试公司");
        login(user);

        // The profile screen is built directly rather than reached through the main screen.
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals("杨一", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        // no email saved on this phone: the profile's is shown
        assertEquals("yangyi@example.com", ((TextView) info.findViewById(R.id.tv_email)).getText().toString());
        info.findViewById(R.id.layout_name).performClick();
        // The name row starts EditInfoActivity for a result; its intent is used both to build that
        // screen and to route its answer back.
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();

        EditInfoActivity name = Robolectric.buildActivity(EditInfoActivity.class, edit.intent).setup().get();
        EditText content = name.findViewById(R.id.et_content);
        assertEquals("杨一", content.getText().toString());
        content.setText("杨一帆");
        // layout_clear saves here, and the save goes through the server, so the test waits for the
        // screen to finish before reading user.name.
        name.findViewById(R.id.layout_clear).performClick();
        until(name::isFinishing);
        assertEquals("杨一帆", user.name);

        // The edit screen's own result code and intent are handed back, and from them the profile
        // screen updates both the shown name and Constants.user.
        shadowOf(info).receiveResult(edit.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("杨一帆", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("杨一帆", Constants.user.getName());
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedAsTheAvatar() throws IOException {
        SealServer server = server();
        Store.User user = account(server, "13800000092", "朱二");
        login(user);
        // the upload host, as MainActivity.onResume sets it for the profile screen it leads to
        Urls.IMAGE_URL_HOST = Urls.URL_HOST;
        // Uploads are posted to the server's file_upload path; the next test points this at a path
        // the server does not serve.
        Urls.file_upload = Urls.URL_HOST + "/file_upload";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        pickAndCropAPhoto(info);
        // photoUrl starts out empty and is set once the server has stored the file, so a non-empty
        // value marks a finished upload.
        until(() -> !user.photoUrl.isEmpty());

        // The URL is the key under which the server keeps the uploaded bytes.
        assertTrue(server.store.files.containsKey(user.photoUrl));
        // Constants.user takes the new URL only after the server answers, so it is polled as well.
        until(() -> user.photoUrl.equals(Constants.user.getHeadImgUrl()));
        // The avatar row must be enabled again once the upload is done.
        assertTrue(info.findViewById(R.id.layout_img).isEnabled());
    }

    @Test
    public void theAvatarRowIsFreedWhenTheUploadFails() throws IOException {
        SealServer server = server();
        login(account(server, "13800000093", "秦三"));
        Urls.IMAGE_URL_HOST = Urls.URL_HOST;
        // an address the server does not serve: the upload fails
        Urls.file_upload = Urls.URL_HOST + "/no_such_upload";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        pickAndCropAPhoto(info);
        // The row must become enabled again even though the server rejects the upload; otherwise
        // this wait never succeeds.
        until(() -> info.findViewById(R.id.layout_img).isEnabled());
    }

    /** Taps the avatar, picks a gallery photo and returns the system crop's result. */
    private static void pickAndCropAPhoto(MineInfoActivity info) throws IOException {
        // Tapping the avatar opens a chooser dialog, and choosePhoto takes the gallery path, which
        // starts an ACTION_PICK.
        info.findViewById(R.id.layout_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is answered with a media content URI, and the screen then asks for the system
        // crop.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // the system crop writes its result where the app asked, then returns
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // A 150 by 150 ARGB bitmap, compressed to JPEG at quality 90, is written as small.jpg in
        // external storage.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "small.jpg"))) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop answers with a null intent, so the picture reaches the screen only through the
        // file written above.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }
}
