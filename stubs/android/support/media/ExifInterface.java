// Stand-in for the support library's ExifInterface: the one constructor that Picasso calls.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
