// Stand-in for Firebase Storage: objects are files under the folder named by the system property
// "storage.dir" (default: <java.io.tmpdir>/storage), at their reference's path.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "storage").getPath())));
    }

    /** A task that ends on the main thread, as an answer from a server would: failed if e is not null. */
    static <T> Task<T> finish(final T result, final Exception e) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e != null) source.setException(e); else source.setResult(result);
            }
        });
        return source.getTask();
    }
}
