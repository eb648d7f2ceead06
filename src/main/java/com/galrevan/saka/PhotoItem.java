package com.galrevan.saka;

import android.net.Uri;

/**
 * One picked photo in a posting flow's photo grid.
 */
public class PhotoItem {

    private Uri uri;

    public PhotoItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
