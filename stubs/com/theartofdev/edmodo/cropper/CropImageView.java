// Stand-in for the image cropper's CropImageView: only its Guidelines option, which callers pass on.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines { ON }
}
