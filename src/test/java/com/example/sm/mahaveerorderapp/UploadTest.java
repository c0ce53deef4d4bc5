package com.example.sm.mahaveerorderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Upload a picture, then list, delete and preview the uploads. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private static byte[] picture() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void uploadsThePickedPictureWithItsDescription() throws Exception {
        int id = Server.signIn("Asha Rao").getInt("id");
        OrderViewActivity home = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        home.<BottomNavigationView>findViewById(R.id.navigationHome).setSelectedItemId(R.id.upImage);
        HomeTest.shown(home);
        home.findViewById(R.id.btnChoose).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = File.createTempFile("shirt", ".png");
        Files.write(file.toPath(), picture());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        for (File fd : new File("/proc/self/fd").listFiles()) {   // the scaled picture leaves its file closed
            assertFalse(fd.getCanonicalPath().equals(file.getCanonicalPath()));
        }
        home.<EditText>findViewById(R.id.editDesc).setText("Blue check sample");
        home.findViewById(R.id.btnUpload).performClick();
        Wait.until(() -> "Image Uploaded".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject uploads = Server.post("viewUploadedImages", new JSONObject().put("id", id));
        assertEquals("[\"Blue check sample\"]", uploads.getJSONArray("desc").toString());
    }

    @Test
    public void listsDeletesAndPreviewsTheUploads() throws Exception {
        int id = Server.signIn("Asha Rao").getInt("id");
        for (String desc : new String[]{"First sample", "Second sample", "Third sample"}) {
            Server.post("upload", new JSONObject().put("image", Base64.getEncoder().encodeToString(picture()))
                    .put("desc", desc).put("dt", "2026-12-17 10:00:00").put("userid", id));
        }
        ViewuploadedImages screen = Robolectric.buildActivity(ViewuploadedImages.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recylceUplaodesImage);
        Wait.until(() -> list.getChildCount() == 3);
        assertEquals("First sample", ((TextView) list.getChildAt(0).findViewById(R.id.imgdesc)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delimage).performClick();
        list.getChildAt(2).findViewById(R.id.delimage).performClick();   // before the first answer
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        JSONObject left = Server.post("viewUploadedImages", new JSONObject().put("id", id));
        assertEquals("[\"Second sample\"]", left.getJSONArray("desc").toString());

        Wait.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.imguploaded).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        preview_activity shown = Robolectric.buildActivity(preview_activity.class, preview).setup().get();
        assertEquals("Second sample", ((TextView) shown.findViewById(R.id.previewdesc)).getText().toString());
        assertTrue(preview.getStringExtra("img").endsWith(left.getJSONArray("imageurl").getString(0)));
    }
}
