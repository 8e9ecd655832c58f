package com.pelvaro.commoncomponents.screencapture;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public class ImageUtil {
    private ImageUtil() {
    }

    /**
     * Copies an RGBA_8888 image into a bitmap of the same size; the rows of the image's plane may
     * be padded beyond its width. The image is closed.
     */
    public static Bitmap imageToBitmap(Image image) {
        try {
            Image.Plane plane = image.getPlanes()[0];
            int pixelStride = plane.getPixelStride();
            // Padding is counted in bytes. Example: width 1080, pixel stride 4, row stride 4352
            // gives 32 bytes.
            int rowPadding = plane.getRowStride() - pixelStride * image.getWidth();
            // copyPixelsFromBuffer copies rows back to back, so the bitmap is widened to the full
            // stride: 32 / 4 adds 8 pixels, 1088 wide.
            Bitmap padded = Bitmap.createBitmap(image.getWidth() + rowPadding / pixelStride, image.getHeight(), Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = plane.getBuffer();
            padded.copyPixelsFromBuffer(buffer);
            if (rowPadding == 0) {
                return padded;
            }
            // Crops the padding columns off; the padded bitmap is then recycled.
            Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight());
            padded.recycle();
            return bitmap;
        } finally {
            // Runs even when copying throws, so callers must never use the image after this call.
            image.close();
        }
    }
}
