// Stand-in for Firebase Storage's StorageReference: a path to a file on disk.
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /** Writes the bytes to this reference's file; the task ends after the write. */
    public UploadTask putBytes(byte[] bytes) {
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return new UploadTask(FirebaseStorage.finish(new UploadTask.TaskSnapshot(), null));
        } catch (IOException e) {
            return new UploadTask(FirebaseStorage.<UploadTask.TaskSnapshot>finish(null, e));
        }
    }

    /** Reads a file: Uri as a file, any other through the app's ContentResolver, then stores it as putBytes. */
    public UploadTask putFile(Uri uri) {
        try {
            InputStream in;
            if ("file".equals(uri.getScheme())) {
                in = new FileInputStream(uri.getPath());
            } else {
                // No Context is passed to FirebaseStorage, so the app is taken from the (hidden) ActivityThread.
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                in = app.getContentResolver().openInputStream(uri);
                if (in == null) throw new FileNotFoundException(uri.toString());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            } finally {
                in.close();
            }
            return putBytes(bytes.toByteArray());
        } catch (Exception e) {
            return new UploadTask(FirebaseStorage.<UploadTask.TaskSnapshot>finish(null, e));
        }
    }

    /** The file's file: Uri; fails when nothing was stored here. */
    public Task<Uri> getDownloadUrl() {
        return file.isFile() ? FirebaseStorage.finish(Uri.fromFile(file), null)
                : FirebaseStorage.<Uri>finish(null, new FileNotFoundException("Object does not exist: " + file));
    }
}
