/*
 * Wraps native image scaling: constructing an instance runs native initialization until a static
 * flag records success, and downScaleBy2 rejects odd dimensions before passing XRGB pixel arrays
 * to native halving.
 */
package com.pelvaro.commoncomponents.jni;

public class ImageScalerJNI
{
    private static boolean _isInitialized;

    public ImageScalerJNI()
    {
        doInitialize();
    }

    private synchronized void doInitialize()
    {
        if (!_isInitialized)
        {
            initialize();
            _isInitialized = true;
        }
    }

    public void downScaleBy2(int[] sourceImage, int width, int height, int[] targetImage)
    {
        // Halving needs even sizes: 640x480 passes, while 640x481 throws because 481 % 2 is 1.
        if ((width % 2 != 0) || (height % 2 != 0))
        {
            throw new IllegalArgumentException("The input image must have an even width and height.");
        }
        downSampleXRGBBy2(sourceImage, width, height, targetImage);
    }

    protected native void initialize();

    protected native void downSampleXRGBBy2(int[] sourceImage, int width, int height, int[] targetImage);
}
