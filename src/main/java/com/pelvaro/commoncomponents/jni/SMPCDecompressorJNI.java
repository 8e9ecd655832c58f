/*
 * Instance wrappers that forward their arguments unchanged to static native routines filling or
 * composing ARGB int arrays. They cover a solid fill, palette-indexed layer expansion, and merging
 * natural pixels with that layer. SMPCDecompressor calls them with data it has already parsed.
 */
package com.pelvaro.commoncomponents.jni;

public class SMPCDecompressorJNI
{
    /**
     * SMPCDecompressor passes 0 as x and the tile width as y, so in that use they act as start
     * offset and row stride.
     */
    public void drawARGB(int[] dest, int x, int y, int width, int height, int color)
    {
        _drawARGB(dest, x, y, width, height, color);
    }

    public void decompressIndexedLayer(int[] dest, int destOffset, int destY, byte[] indexedLayer, int layerOffset, int layerY,
            int[] colorMap, int colorMapType)
    {
        _decompressIndexedLayer(dest, destOffset, destY, indexedLayer, layerOffset, layerY, colorMap, colorMapType);
    }

    /**
     * SMPCDecompressor passes srcAlpha 1 when palette entry 0 differs from the background color,
     * since colors equal to it become 0; naturalBlockMap holds one flag per 16x16 block.
     */
    public void decompressIndexedLayerMergeLayers(int[] dest, int destOffset, int destY, int[] naturalLayer, int naturalOffset, int naturalLayerY,
            int naturalLayerX, int srcAlpha, boolean[] naturalBlockMap, byte[] indexedLayer, int[] colorMap, int colorMapType)
    {
        _decompressIndexedLayerMergeLayers(dest, destOffset, destY, naturalLayer, naturalOffset, naturalLayerY, naturalLayerX, srcAlpha, naturalBlockMap,
                indexedLayer, colorMap, colorMapType);
    }

    public void mergeLayers(int[] dest, int destOffset, int destY, int[] naturalLayer, int naturalOffset, int naturalLayerY, int naturalLayerX,
            int srcAlpha, boolean[] naturalBlockMap)
    {
        _mergeLayers(dest, destOffset, destY, naturalLayer, naturalOffset, naturalLayerY, naturalLayerX, srcAlpha, naturalBlockMap);
    }

    static native void _drawARGB(int[] dest, int x, int y, int size, int count, int color);

    static native void _decompressIndexedLayer(int[] dest, int destOffset, int destY, byte[] indexedLayer, int layerOffset, int layerY, int[] colorMap,
            int colorMapType);

    static native void _decompressIndexedLayerMergeLayers(int[] dest, int destOffset, int destY, int[] naturalLayer, int naturalOffset, int naturalLayerY,
            int naturalLayerX, int srcAlpha, boolean[] naturalBlockMap, byte[] indexedLayer, int[] colorMap, int colorMapType);

    static native void _mergeLayers(int[] dest, int destOffset, int destY, int[] naturalLayer, int naturalOffset, int naturalLayerY, int naturalLayerX,
            int srcAlpha, boolean[] naturalBlockMap);

}
