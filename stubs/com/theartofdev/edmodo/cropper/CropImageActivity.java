// Stand-in for the image cropper's CropImageActivity: with no cropping screen, it crops the picture's
// centre to the aspect ratio, saves it as JPEG in the cache folder and returns its file: Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int ax = intent.getIntExtra("aspectX", 1), ay = intent.getIntExtra("aspectY", 1);
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            Bitmap picture;
            try {
                picture = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) in.close();
            }
            if (picture == null) throw new IOException("Not a picture: " + intent.getData());
            int w = picture.getWidth(), h = picture.getHeight();
            // Keep the full height when the picture is wider than the ratio, else the full width.
            boolean wide = (long) w * ay > (long) h * ax;
            int cw = wide ? h * ax / ay : w, ch = wide ? h : w * ay / ax;
            Bitmap cropped = Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, cw, ch);
            File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            // Ends as cancelled, with no result Intent.
            Log.w("CropImageActivity", "Crop failed", e);
        }
        finish();
    }
}
