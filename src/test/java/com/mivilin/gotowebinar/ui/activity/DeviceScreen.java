package com.mivilin.gotowebinar.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's pixels where Robolectric's legacy graphics keep none (the native
 * graphics runtime has no Linux Arm build): the buffer behind an ImageReader's surface, and the
 * raster that {@code Canvas.drawBitmap(int[], ...)} paints into a bitmap. SessionTest's screen
 * sharing tests use them through its {@code @Config}.
 */
public final class DeviceScreen {
    private DeviceScreen() {
    }

    /** An image of an ImageReader has one RGBA plane: what was drawn on the bitmap behind the reader's surface canvas. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Object image;

        @Implementation
        protected Image.Plane[] getPlanes() throws ClassNotFoundException {
            // this$0 is the ImageReader that encloses the inner SurfaceImage.
            ImageReader reader = ReflectionHelpers.getField(image, "this$0");
            // Both fields are read through reflection, so a rename in the shadows breaks this at
            // run time rather than at compile time.
            Canvas canvas = ReflectionHelpers.getField(Shadow.extract(reader), "canvas");
            Bitmap frame = ReflectionHelpers.getField(Shadow.extract(canvas), "targetBitmap");
            // the plane reads its buffer in native order
            ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount()).order(ByteOrder.nativeOrder());
            frame.copyPixelsToBuffer(pixels);
            // copyPixelsToBuffer leaves the position at the end, so without the rewind the plane's
            // buffer would have nothing remaining.
            pixels.rewind();
            // The class is loaded through the reader's class loader so that it matches the
            // SurfaceImage that Robolectric loaded.
            Class<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane", true, reader.getClass().getClassLoader());
            // The array's component type is the plane's own class, not Image.Plane.
            Image.Plane[] planes = (Image.Plane[]) java.lang.reflect.Array.newInstance(plane, 1);
            // Pixel stride 4 is one byte per channel of ARGB_8888. The row stride comes from the
            // bitmap: a 1080-wide frame without padding gives 4 × 1080 = 4320.
            planes[0] = (Image.Plane) ReflectionHelpers.callConstructor(plane, ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, frame.getRowBytes()), ClassParameter.from(int.class, 4),
                    ClassParameter.from(ByteBuffer.class, pixels));
            return planes;
        }
    }

    /** A canvas as Robolectric's legacy one, where colours drawn from an int array land in its bitmap, clipped to it. */
    @Implements(Canvas.class)
    public static class Raster extends ShadowLegacyCanvas {
        @Implementation
        protected void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height,
                boolean hasAlpha, Paint paint) {
            Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
            int left = (int) x, top = (int) y;
            // Runs are clipped at the right and bottom only. A 40-wide run at x = 80 on a 100-wide
            // bitmap keeps 20 columns.
            int w = Math.min(width, target.getWidth() - left), h = Math.min(height, target.getHeight() - top);
            // A run that starts at or past the bitmap's edge gives w or h ≤ 0 and draws nothing.
            if (w > 0 && h > 0) {
                target.setPixels(colors, offset, stride, left, top, w, h);
            }
        }
    }
}
