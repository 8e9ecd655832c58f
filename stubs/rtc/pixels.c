/*
 * Stand-in for the native library "rtc": the screen-viewing pixel work (SMPCDecompressorJNI) and the
 * image scaler (ImageScalerJNI), done for real as the Java callers define it.
 * Pixels are 0xAARRGGBB ints. An indexed layer holds, per row, one leading filter byte (left as it is)
 * and then the palette indices, bpp bits each, most significant bits first.
 */
#include <jni.h>

#define BLOCK 16

/* fill `rows` rows of `width` pixels at offset, stride apart */
JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_SMPCDecompressorJNI__1drawARGB(JNIEnv *env, jclass cls,
        jintArray dest, jint offset, jint stride, jint width, jint rows, jint color) {
    jint *d = (*env)->GetPrimitiveArrayCritical(env, dest, NULL);
    for (int y = 0; y < rows; y++)
        for (int x = 0; x < width; x++)
            d[offset + y * stride + x] = color;
    (*env)->ReleasePrimitiveArrayCritical(env, dest, d, 0);
}

static int indexAt(const jbyte *layer, int rowBytes, int bpp, int x, int y) {
    int bit = x * bpp;
    int byte = ((const unsigned char *) layer)[y * rowBytes + 1 + bit / 8];
    return (byte >> (8 - bpp - bit % 8)) & ((1 << bpp) - 1);
}

static jint colorAt(const jint *map, int mapSize, int index) {
    return index < mapSize ? map[index] : 0;
}

JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_SMPCDecompressorJNI__1decompressIndexedLayer(JNIEnv *env, jclass cls,
        jintArray dest, jint offset, jint stride, jbyteArray layer, jint width, jint height, jintArray colorMap, jint bpp) {
    int mapSize = (*env)->GetArrayLength(env, colorMap);
    int rowBytes = width / (8 / bpp) + 1;
    jint *d = (*env)->GetPrimitiveArrayCritical(env, dest, NULL);
    jbyte *l = (*env)->GetPrimitiveArrayCritical(env, layer, NULL);
    jint *m = (*env)->GetPrimitiveArrayCritical(env, colorMap, NULL);
    for (int y = 0; y < height; y++)
        for (int x = 0; x < width; x++)
            d[offset + y * stride + x] = colorAt(m, mapSize, indexAt(l, rowBytes, bpp, x, y));
    (*env)->ReleasePrimitiveArrayCritical(env, colorMap, m, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, layer, l, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, dest, d, 0);
}

/* copy the natural blocks, packed side by side in a strip 16 rows high, to the blocks the map marks */
static void copyNaturalBlocks(jint *d, int offset, int stride, const jint *natural, int width, int height, int stripWidth, const jboolean *map) {
    int blocksPerRow = width / BLOCK, next = 0;
    for (int b = 0; b < blocksPerRow * (height / BLOCK); b++) {
        if (!map[b]) continue;
        int bx = (b % blocksPerRow) * BLOCK, by = (b / blocksPerRow) * BLOCK;
        for (int y = 0; y < BLOCK; y++)
            for (int x = 0; x < BLOCK; x++)
                d[offset + (by + y) * stride + bx + x] = natural[y * stripWidth + next * BLOCK + x];
        next++;
    }
}

static int isNatural(const jboolean *map, int width, int x, int y) {
    return map[(y / BLOCK) * (width / BLOCK) + x / BLOCK];
}

JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_SMPCDecompressorJNI__1mergeLayers(JNIEnv *env, jclass cls,
        jintArray dest, jint offset, jint stride, jintArray natural, jint width, jint height, jint stripWidth, jint srcAlpha, jbooleanArray blockMap) {
    jint *d = (*env)->GetPrimitiveArrayCritical(env, dest, NULL);
    jint *n = (*env)->GetPrimitiveArrayCritical(env, natural, NULL);
    jboolean *map = (*env)->GetPrimitiveArrayCritical(env, blockMap, NULL);
    copyNaturalBlocks(d, offset, stride, n, width, height, stripWidth, map);
    (*env)->ReleasePrimitiveArrayCritical(env, blockMap, map, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, natural, n, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, dest, d, 0);
}

/* natural blocks first, then the indexed layer over them: in natural blocks, with srcAlpha set,
   indices whose colour is 0 are transparent */
JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_SMPCDecompressorJNI__1decompressIndexedLayerMergeLayers(JNIEnv *env, jclass cls,
        jintArray dest, jint offset, jint stride, jintArray natural, jint width, jint height, jint stripWidth, jint srcAlpha,
        jbooleanArray blockMap, jbyteArray layer, jintArray colorMap, jint bpp) {
    int mapSize = (*env)->GetArrayLength(env, colorMap);
    int rowBytes = width / (8 / bpp) + 1;
    jint *d = (*env)->GetPrimitiveArrayCritical(env, dest, NULL);
    jint *n = (*env)->GetPrimitiveArrayCritical(env, natural, NULL);
    jboolean *map = (*env)->GetPrimitiveArrayCritical(env, blockMap, NULL);
    jbyte *l = (*env)->GetPrimitiveArrayCritical(env, layer, NULL);
    jint *m = (*env)->GetPrimitiveArrayCritical(env, colorMap, NULL);
    copyNaturalBlocks(d, offset, stride, n, width, height, stripWidth, map);
    for (int y = 0; y < height; y++)
        for (int x = 0; x < width; x++) {
            jint c = colorAt(m, mapSize, indexAt(l, rowBytes, bpp, x, y));
            if (c != 0 || !srcAlpha || !isNatural(map, width, x, y))
                d[offset + y * stride + x] = c;
        }
    (*env)->ReleasePrimitiveArrayCritical(env, colorMap, m, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, layer, l, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, blockMap, map, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, natural, n, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, dest, d, 0);
}

JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_ImageScalerJNI_initialize(JNIEnv *env, jobject self) {}

/* 2x2 box filter: each byte of a target pixel is the mean of the same byte of its four source pixels */
JNIEXPORT void JNICALL Java_com_pelvaro_commoncomponents_jni_ImageScalerJNI_downSampleXRGBBy2(JNIEnv *env, jobject self,
        jintArray source, jint width, jint height, jintArray target) {
    jint *s = (*env)->GetPrimitiveArrayCritical(env, source, NULL);
    jint *t = (*env)->GetPrimitiveArrayCritical(env, target, NULL);
    for (int y = 0; y < height / 2; y++)
        for (int x = 0; x < width / 2; x++) {
            const jint *p = s + 2 * y * width + 2 * x;
            unsigned int q[4] = {p[0], p[1], p[width], p[width + 1]}, out = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                unsigned int sum = 0;
                for (int i = 0; i < 4; i++) sum += (q[i] >> shift) & 0xFF;
                out |= (sum / 4) << shift;
            }
            t[y * (width / 2) + x] = (jint) out;
        }
    (*env)->ReleasePrimitiveArrayCritical(env, target, t, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, source, s, 0);
}
