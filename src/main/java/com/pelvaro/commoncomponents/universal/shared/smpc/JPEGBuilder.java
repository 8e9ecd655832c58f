/*
 * Rebuilds full baseline JPEGs from bare scan data and strips headers off full ones.
 * appendMixedHeaderFooter writes into out SOI, two quantization tables, a frame header, four
 * Huffman tables and a scan header, then the scan bytes and, if missing, an end marker. It
 * finishes by moving out back to where the image began. appendNaturalHeaderFooter drains a
 * DataBuffer and delegates to it, while removeHeaders walks marker segments up to the start of
 * scan. The static tables are read-only inputs shared by the private segment writers.
 */
package com.pelvaro.commoncomponents.universal.shared.smpc;

import com.pelvaro.commoncomponents.jni.SMPCDecompressor.ImageType;
import com.seltaren.foundation.utils.DataBuffer;

import java.io.IOException;

/**
 * Screen-sharing tiles may travel as JPEG data without their headers: removeHeaders keeps what
 * follows the start-of-scan segment, and the append methods put a baseline header back in front of
 * it for the tile's size. The header holds the example tables of the JPEG standard (Annex K) and
 * YCbCr 4:2:0 sampling.
 */
public class JPEGBuilder {
    /**
     * Entry i is the row-major index of the i-th coefficient in zigzag order, the order in which a
     * DQT segment stores its 64 values; for example, entry 2 is 8, the first cell of row two.
     */
    private static final int[] ZIGZAG = {
        0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5, 12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21, 28,
        35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51, 58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63};
    private static final int[] LUMINANCE_QUANT = {
        16, 11, 10, 16, 24, 40, 51, 61, 12, 12, 14, 19, 26, 58, 60, 55, 14, 13, 16, 24, 40, 57, 69, 56, 14, 17, 22, 29, 51, 87, 80, 62,
        18, 22, 37, 56, 68, 109, 103, 77, 24, 35, 55, 64, 81, 104, 113, 92, 49, 64, 78, 87, 103, 121, 120, 101, 72, 92, 95, 98, 112, 100, 103, 99};
    /**
     * Holds only the first four rows; quantTable writes 99 for every row-major index from 32 up,
     * which fills rows five to eight.
     */
    private static final int[] CHROMINANCE_QUANT = {
        17, 18, 24, 47, 99, 99, 99, 99, 18, 21, 26, 66, 99, 99, 99, 99, 24, 26, 56, 99, 99, 99, 99, 99, 47, 66, 99, 99, 99, 99, 99, 99};
    /**
     * Number of codes of each length from 1 to 16 bits: 1 + 5 + six 1s gives twelve codes, whose
     * values 0 to 11 huffmanTable generates because no list is passed.
     */
    private static final int[] DC_LUMINANCE_BITS = {0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] DC_CHROMINANCE_BITS = {0, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0};
    /**
     * Counts sum to 162 (37 codes up to 15 bits plus 0x7d = 125 of 16 bits), so huffmanTable reads
     * 162 entries of AC_LUMINANCE_VALUES.
     */
    private static final int[] AC_LUMINANCE_BITS = {0, 2, 1, 3, 3, 2, 4, 3, 5, 5, 4, 4, 0, 0, 1, 0x7d};
    private static final int[] AC_LUMINANCE_VALUES = {
        0x01, 0x02, 0x03, 0x00, 0x04, 0x11, 0x05, 0x12, 0x21, 0x31, 0x41, 0x06, 0x13, 0x51, 0x61, 0x07, 0x22, 0x71, 0x14, 0x32, 0x81, 0x91, 0xa1, 0x08,
        0x23, 0x42, 0xb1, 0xc1, 0x15, 0x52, 0xd1, 0xf0, 0x24, 0x33, 0x62, 0x72, 0x82, 0x09, 0x0a, 0x16, 0x17, 0x18, 0x19, 0x1a, 0x25, 0x26, 0x27, 0x28,
        0x29, 0x2a, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59,
        0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89,
        0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6,
        0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5, 0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda, 0xe1, 0xe2,
        0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf1, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8, 0xf9, 0xfa};
    /**
     * Also sums to 162: 43 codes up to 15 bits plus 0x77 = 119.
     */
    private static final int[] AC_CHROMINANCE_BITS = {0, 2, 1, 2, 4, 4, 3, 4, 7, 5, 4, 4, 0, 1, 2, 0x77};
    private static final int[] AC_CHROMINANCE_VALUES = {
        0x00, 0x01, 0x02, 0x03, 0x11, 0x04, 0x05, 0x21, 0x31, 0x06, 0x12, 0x41, 0x51, 0x07, 0x61, 0x71, 0x13, 0x22, 0x32, 0x81, 0x08, 0x14, 0x42, 0x91,
        0xa1, 0xb1, 0xc1, 0x09, 0x23, 0x33, 0x52, 0xf0, 0x15, 0x62, 0x72, 0xd1, 0x0a, 0x16, 0x24, 0x34, 0xe1, 0x25, 0xf1, 0x17, 0x18, 0x19, 0x1a, 0x26,
        0x27, 0x28, 0x29, 0x2a, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58,
        0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87,
        0x88, 0x89, 0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4,
        0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5, 0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda,
        0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8, 0xf9, 0xfa};

    /**
     * Marker codes that follow a 0xff byte.
     */
    private static final int SOI = 0xd8, EOI = 0xd9, SOS = 0xda;

    private JPEGBuilder() {
    }

    /** The headers of a full JPEG, for the given tile, then the rest of in. */
    public static void appendNaturalHeaderFooter(DataBuffer out, DataBuffer in, int width, int height, ImageType imageType) {
        // Takes everything still available in in; a read failure is rethrown unchecked as
        // IllegalStateException.
        byte[] data = new byte[in.available()];
        try {
            in.readFully(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        appendMixedHeaderFooter(out, data, width, height);
    }

    /** The headers of a full JPEG for a width x height image, the scan data, and the end marker if the data lacks it. */
    public static void appendMixedHeaderFooter(DataBuffer out, byte[] in, int width, int height) {
        // Kept so out can be moved back to this image's SOI once it is written.
        int start = out.getPosition();
        marker(out, SOI);
        quantTable(out, 0, LUMINANCE_QUANT);
        quantTable(out, 1, CHROMINANCE_QUANT);
        // Baseline start-of-frame; its length of 17 is 2 length bytes, 1 precision byte, 2 for
        // height, 2 for width, 1 component count and 3 bytes per component.
        marker(out, 0xc0);
        out.writeShort(17);
        out.writeByte(8);
        out.writeShort(height);
        out.writeShort(width);
        out.writeByte(3);
        // Each component is id, sampling factors, quantization table: component 1 is 2x2 with
        // table 0, and components 2 and 3 are 1x1 with table 1.
        out.write(new byte[] {1, 0x22, 0, 2, 0x11, 1, 3, 0x11, 1});
        // Class in the high nibble (0 DC, 1 AC), table id in the low nibble; the scan header below
        // pairs component 1 with tables 0 and components 2 and 3 with tables 1.
        huffmanTable(out, 0x00, DC_LUMINANCE_BITS, null);
        huffmanTable(out, 0x10, AC_LUMINANCE_BITS, AC_LUMINANCE_VALUES);
        huffmanTable(out, 0x01, DC_CHROMINANCE_BITS, null);
        huffmanTable(out, 0x11, AC_CHROMINANCE_BITS, AC_CHROMINANCE_VALUES);
        marker(out, SOS);
        // Length 12 is 2 length bytes, the component count, two bytes per component, then spectral
        // range 0 to 63 and approximation 0 for a single sequential scan.
        out.writeShort(12);
        out.write(new byte[] {3, 1, 0x00, 2, 0x11, 3, 0x11, 0, 63, 0});
        out.write(in);
        int n = in.length;
        // Data from removeHeaders keeps its own trailing 0xff 0xd9, so the marker is appended only
        // when the last two bytes differ; input shorter than two bytes, empty included, always
        // gets one.
        if (n < 2 || (in[n - 2] & 0xff) != 0xff || (in[n - 1] & 0xff) != EOI) {
            marker(out, EOI);
        }
        // Cuts the length at the end of this image and moves the position back to start, the SOI
        // just written.
        out.setLength(out.getPosition());
        out.setPosition(start);
    }

    /** The entropy-coded data of a JPEG: what follows its start-of-scan segment. */
    public static byte[] removeHeaders(byte[] jpeg) throws IOException {
        // Starts past the two-byte SOI, which is not checked; each segment is 0xff, a marker byte,
        // then a big-endian length that counts itself but not the marker bytes.
        int pos = 2;
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xff) == 0xff) {
            int marker = jpeg[pos + 1] & 0xff;
            int length = ((jpeg[pos + 2] & 0xff) << 8) | (jpeg[pos + 3] & 0xff);
            // For example, a DQT at pos 2 with length 67 moves pos to 71. For SOS, pos lands just
            // after the scan header, so the copy runs to the end of the array.
            pos += 2 + length;
            if (marker == SOS) {
                return java.util.Arrays.copyOfRange(jpeg, pos, jpeg.length);
            }
        }
        // Reached when a segment start is not 0xff or fewer than four bytes remain before an SOS
        // appears.
        throw new IOException("no start of scan in JPEG data");
    }

    private static void marker(DataBuffer out, int marker) {
        out.writeByte(0xff);
        out.writeByte(marker);
    }

    private static void quantTable(DataBuffer out, int id, int[] table) {
        marker(out, 0xdb);
        // Length 67 is 2 length bytes, 1 byte holding precision (0, 8-bit) and table id, and 64
        // values.
        out.writeShort(67);
        out.writeByte(id);
        for (int i = 0; i < 64; i++) {
            // Written in zigzag order; for example, at i = 10 ZIGZAG gives 32, past the 32-entry
            // chrominance table, so 99 is written.
            out.writeByte(ZIGZAG[i] < table.length ? table[ZIGZAG[i]] : 99);
        }
    }

    /** A table without values lists 0, 1, 2, ... (the DC tables). */
    private static void huffmanTable(DataBuffer out, int classAndId, int[] bits, int[] values) {
        int count = 0;
        for (int b : bits) {
            count += b;
        }
        marker(out, 0xc4);
        // 2 length bytes, 1 class and id byte, 16 counts and one byte per code; twelve DC codes
        // give 31.
        out.writeShort(3 + 16 + count);
        out.writeByte(classAndId);
        for (int b : bits) {
            out.writeByte(b);
        }
        for (int i = 0; i < count; i++) {
            // values must hold at least count entries.
            out.writeByte(values == null ? i : values[i]);
        }
    }
}
