/*
 * Links three steps through the bitmap field. onActivityResult fills it, the upload button refuses
 * to run while it is null, and a successful response clears it together with the preview and the
 * description text. The upload sends the image as a Base64 JPEG string in a JSON body through the
 * shared Volley queue of AppController.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a picture from the gallery, scales it and uploads it with a description, the date and
 * the user id.
 */
public class ImageUploadFragment extends Fragment {
    /**
     * Request code that onActivityResult matches to recognise the reply from the gallery pick.
     */
    static int PICK_IMAGE = 1;
    ImageView preview;
    EditText desc;
    Button choose, upload;
    Bitmap bitmap;
    SharedPreferences pref;
    String url = "http://shop.example/app/upload.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_upload, container, false);
        pref = getActivity().getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE);
        preview = view.findViewById(R.id.imgPreview);
        desc = view.findViewById(R.id.editDesc);
        choose = view.findViewById(R.id.btnChoose);
        upload = view.findViewById(R.id.btnUpload);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen image there is nothing to encode, so the user is prompted and
                // no request is made.
                if (bitmap == null) {
                    Toast.makeText(getActivity(), "Please Choose Image", Toast.LENGTH_LONG).show();
                    return;
                }
                uploadImage();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything else, such as a cancelled pick or another request code, leaves the current
        // bitmap and preview untouched.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The URI's own path is the fallback when the MediaStore query returns no cursor or no
            // row; otherwise the file path from the DATA column replaces it.
            String path = uri.getPath();
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            bitmap = BitmapHelper.decodeFile(path, 400, 400, false);
            preview.setImageBitmap(bitmap);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImage() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 of 100 gives a smaller payload than lossless output. The bytes are
        // then Base64-encoded with NO_WRAP, so the JSON string has no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            jsonObject.put("desc", desc.getText().toString());
            // The US locale keeps the timestamp in ASCII digits whatever the device language; the
            // time comes from the device's local clock.
            jsonObject.put("dt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            // 0 is sent when no user id has been stored, as before any sign-in.
            jsonObject.put("userid", pref.getInt(RegisterActivity.userid, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response without a boolean success field throws here and is only logged.
                    if (response.getBoolean("success")) {
                        Toast.makeText(getActivity(), "Image Uploaded", Toast.LENGTH_LONG).show();
                        // Clearing the bitmap makes the next upload tap ask for a new image
                        // instead of re-sending this one.
                        bitmap = null;
                        preview.setImageDrawable(null);
                        desc.getText().clear();
                    } else {
                        Toast.makeText(getActivity(), "Upload Failed Please Retry", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
