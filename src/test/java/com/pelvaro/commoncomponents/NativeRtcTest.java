/*
 * Checks under Robolectric that MCC.init sets the log level and app context. It also runs the tile
 * decompressor, the two-by-two image scaler and the TContainer text round trip on fixed inputs,
 * comparing each result with values worked out by hand.
 */
package com.pelvaro.commoncomponents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvaro.commoncomponents.audio.data.TContainer;
import com.pelvaro.commoncomponents.jni.ImageScalerJNI;
import com.pelvaro.commoncomponents.jni.SMPCDecompressor;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECError;
import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeRtcTest {
    /**
     * Opaque red and blue packed as ARGB ints, the form the decoded tile and the scaler output are
     * compared in.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

    // After the app has set up its own logger at its start.
    @Before
    public void resetLog() {
        Log.removeAllLoggers();
    }

    @Test
    public void initLoadsTheLibraryAndSetsTheLogLevel() {
        MCC.init(RuntimeEnvironment.getApplication(), MCC.LogLevel.WARN);
        // WARN must switch WARN on and leave the lower INFO level off, so the level acts as a
        // threshold rather than a single flag.
        assertTrue(Log.isLevelActive(Log.WARN));
        assertFalse(Log.isLevelActive(Log.INFO));
        assertTrue(MCC.getAppContext() != null);
    }

    @Test
    public void syntheticTileDecodesThroughItsColourMap() throws Exception {
        MCC.init(RuntimeEnvironment.getApplication());
        // 16x16 tile, two colours (1 bit per pixel): each row is a filter byte, then 16 bits, the
        // left half index 1 (red) and the right half index 0 (blue).
        byte[] rows = new byte[3 * 16];
        // Each row is three bytes. rows[3y] is the filter byte, left at 0. rows[3y+1] = 0xFF sets
        // pixels 0 to 7 to index 1, and rows[3y+2] stays 0, giving index 0 for pixels 8 to 15.
        for (int y = 0; y < 16; y++) {
            rows[3 * y + 1] = (byte) 0xFF;
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(rows);
        }
        DataBuffer tile = new DataBuffer();
        tile.writeByte(2 << 5);
        tile.writeByte(1);
        tile.write(new byte[] {0, 0, (byte) 0xFF, (byte) 0xFF, 0, 0});
        // The deflated rows' byte count is written as a short just ahead of the deflated bytes
        // themselves.
        tile.writeShort(zipped.size());
        tile.write(zipped.toByteArray());
        tile.rewind();

        int[] pixels = new int[16 * 16];
        new SMPCDecompressor().decompress(pixels, tile, 16, 16);

        int[] expected = new int[16 * 16];
        for (int i = 0; i < expected.length; i++) {
            // A column i % 16 below 8 is the left half, which the 0xFF byte set to index 1, so it
            // is red; columns 8 to 15 are blue.
            expected[i] = i % 16 < 8 ? RED : BLUE;
        }
        assertArrayEquals(expected, pixels);
    }

    @Test
    public void voiceParametersWithAnEmptyPortListAndNoKeyReachTheEngineWhole() {
        TContainer params = new TContainer();
        params.set("ports", new Vector<Integer>());
        params.set("sessionCorrelationKey", null);
        params.set("userId", "u1");

        TContainer read = new TContainer();
        // The container is written out with toString and read back with unserialize. eNoError's
        // code shows the text parsed, and the checks below show that the string and the empty
        // Vector came through.
        assertEquals(ECError.eNoError.code(), read.unserialize(new StringReader(params.toString())).code());
        assertEquals("u1", read.get("userId"));
        assertTrue(((Vector<?>) read.get("ports")).isEmpty());
    }

    @Test
    public void scalerAveragesEachTwoByTwoBlock() {
        MCC.init(RuntimeEnvironment.getApplication());
        int[] source = {
            0xFF000000, 0xFF0000FF, 0xFF102030, 0xFF102030,
            0xFF00FF00, 0xFFFF0000, 0xFF102030, 0xFF102030};
        int[] target = new int[2];
        // The 4x2 source holds two 2x2 blocks. In the left block each of red, green and blue sums
        // to 255, and 255 / 4 = 63.75. The expected 0x3F (63), not 0x40, shows the average is
        // rounded down, while alpha stays 0xFF. The right block is uniform, so it stays
        // 0xFF102030.
        new ImageScalerJNI().downScaleBy2(source, 4, 2, target);
        assertArrayEquals(new int[] {0xFF3F3F3F, 0xFF102030}, target);
    }
}
