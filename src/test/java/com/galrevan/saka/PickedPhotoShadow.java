package com.galrevan.saka;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picked photo as the platform does, through the ContentResolver, so that a photo that is
 * gone throws IOException; Robolectric's own shadow makes up a bitmap for any Uri.
 */
@Implements(MediaStore.Images.Media.class)
public class PickedPhotoShadow {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
