package com.pelvaro.commoncomponents.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvaro.commoncomponents.universal.shared.smpc.ImageDecoderException;
import com.pelvaro.commoncomponents.universal.shared.smpc.JPEGBuilder;
import com.seltaren.foundation.utils.DataBuffer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

/**
 * The SMPCDecompressor is used to decompress a SMPC stream.
 * 
 */
public class SMPCDecompressor
{
    /**
     * The encoded image formats produced by SMPC.
     */
    public enum ImageType {
        PURE_SYNTHETIC_UNICOLOR_IMAGE(0), PURE_NATURAL_CLASSIC_IMAGE(1), PURE_SYNTHETIC_IMAGE(2), MIXED_IMAGE(3), PURE_NATURAL_IMAGE_WITH_HEADER(
                5), PURE_NATURAL_FAST_IMAGE(6), PURE_NATURAL_FASTER_IMAGE(7);
        private final int _type;

        private ImageType(int type)
        {
            _type = type;
        }

        /**
         * Returns null for an unknown code rather than throwing; decompress turns that null into
         * an ImageDecoderException.
         */
        static public ImageType fromType(int type)
        {
            for (ImageType i : ImageType.values())
            {
                if (i._type == type)
                {
                    return i;
                }
            }
            return null;
        }

        public int getType()
        {
            return _type;
        }
    }

    /**
     * The width for natural block
     */
    public static final int NATURAL_BLOCK_WIDTH = 16;

    /**
     * The height for natural block
     */
    public static final int NATURAL_BLOCK_HEIGHT = 16;

    /**
     * One bit per pixel color map type enumeration
     */
    private static final byte COLOR_MAP_1_BIT = 1;

    /**
     * Two bits per pixel color map type enumeration
     */
    private static final byte COLOR_MAP_2_BIT = 2;

    /**
     * Four bits per pixel color map type enumeration
     */
    private static final byte COLOR_MAP_4_BIT = 4;

    /**
     * Eight bits per pixel color map type enumeration
     */
    private static final byte COLOR_MAP_8_BIT = 8;

    /**
     * The Jpeg Options used to decompress the data
     */
    private final BitmapFactory.Options _jpegOptions = new BitmapFactory.Options();

    /**
     * The natural part of a mixed image
     */
    private int[] _naturalLayerbuffer = new int[0];

    /**
     * The temp buffer used to decompress synthetic layer
     */
    private CompressedSyntheticLayer _compressedSynthLayer = new CompressedSyntheticLayer();

    /**
     * The input buffer passed to the jpeg decompressor
     */
    private DataBuffer _jpegInputBuffer = new DataBuffer();

    /**
     * The buffer holding raw JPEG data read from the input
     */
    private byte[] _rawJpegBuffer = new byte[0];

    /**
     * The temp buffer used to decompress the natural layer
     */
    private byte[] _jpegTempStorage = new byte[32 * 1024];

    /**
     * The palette colors read from the stream
     */
    private byte[] _syntheticColorBuffer = new byte[0];

    /**
     * The object used to call into native code
     */
    private SMPCDecompressorJNI _smpcDecompressorJNI;

    /**
     * Creates a new SMPCDecompressor
     */
    public SMPCDecompressor()
    {
        // ARGB_8888 matches the int pixel layout expected by getPixels and the native merge.
        _jpegOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A reused scratch buffer for the decoder, so decoding does not allocate a fresh one each
        // time.
        _jpegOptions.inTempStorage = _jpegTempStorage;
        _smpcDecompressorJNI = new SMPCDecompressorJNI();
    }

    /**
     * Create a new Aligned length
     * 
     * @param length
     * @return the aligned tile length
     */
    static public int getAlignedTileWidth(int length)
    {
        // Rounds up to a multiple of 16, e.g. 20 becomes 32 and 32 stays 32; a negative length is
        // returned with a smaller magnitude, not rounded up.
        int modulo = length % NATURAL_BLOCK_WIDTH;
        if (modulo != 0)
        {
            length += NATURAL_BLOCK_WIDTH - modulo;
        }
        return length;
    }

    /**
     * Create a new Aligned height
     * 
     * @param height
     * @return the aligned tile height
     */
    static public int getAlignedTileHeight(int height)
    {
        int modulo = height % NATURAL_BLOCK_HEIGHT;
        if (modulo != 0)
        {
            height += NATURAL_BLOCK_HEIGHT - modulo;
        }
        return height;
    }

    /**
     * Package private constructor taking its collaborators
     * 
     * @param smpcDecompressorJNI
     * @param compressedSynthLayer
     */
    SMPCDecompressor(SMPCDecompressorJNI smpcDecompressorJNI, CompressedSyntheticLayer compressedSynthLayer)
    {
        // Runs the default constructor first so the JPEG options are set, then replaces the
        // collaborators it created.
        this();
        _smpcDecompressorJNI = smpcDecompressorJNI;
        _compressedSynthLayer = compressedSynthLayer;
    }

    /**
     * Decompress the data stream into the destination array.
     * 
     * @param dest
     *            The destination int array.
     * @param input
     *            The input SMPC stream.
     * @param width
     *            The width of the tile.
     * @param height
     *            The height of the tile
     * @throws Exception
     */
    public void decompress(int[] dest, DataBuffer input, int width, int height) throws Exception
    {
        // Both sides are rounded up to whole 16-pixel blocks before any decoding, so dest must
        // hold the aligned size, e.g. 30x17 becomes 32x32.
        width = getAlignedTileWidth(width);
        height = getAlignedTileHeight(height);

        int startPosition = input.getPosition();
        // The top three bits of the first byte select the composition type, so values run 0 to 7;
        // 4 matches no ImageType and is rejected.
        int compositionType = input.readUnsignedByte() >>> 5;

        ImageType imageType = ImageType.fromType(compositionType);
        if (imageType == null)
        {
            throw new ImageDecoderException("Invalid composition type");
        }

        // Mixed and unicolor images carry 24 bpp color information.
        // Read that information from the input stream and convert it
        // into the ARGB format that will be used by the decompress functions.
        int backgroundColor = 0;
        if ((imageType == ImageType.MIXED_IMAGE) || (imageType == ImageType.PURE_SYNTHETIC_UNICOLOR_IMAGE))
        {
            // Three bytes in R, G, B order become an opaque ARGB int, e.g. 0x12,0x34,0x56 gives
            // 0xFF123456.
            backgroundColor = 0xFF000000 | (input.readUnsignedByte() << 16)
                    | (input.readUnsignedByte() << 8) | (input.readUnsignedByte());
        }

        switch (imageType)
        {

        case PURE_SYNTHETIC_UNICOLOR_IMAGE:
            decompressUnicolorImage(dest, width, height, backgroundColor);
            break;

        case PURE_NATURAL_CLASSIC_IMAGE:
        case PURE_NATURAL_FAST_IMAGE:
        case PURE_NATURAL_FASTER_IMAGE:
            // Pass the ImageType so it can be decoded
            decompressPureNaturalImage(dest, width, height, input, imageType);
            break;

        case PURE_SYNTHETIC_IMAGE:
            decompressPureSyntheticImage(dest, width, height, input, backgroundColor);
            break;

        case MIXED_IMAGE:
            decompressMixedImage(dest, width, height, input, backgroundColor);
            break;

        case PURE_NATURAL_IMAGE_WITH_HEADER:
            decompressPureNaturalImageWithHeader(dest, width, height, input);
            break;
        default:
            throw new ImageDecoderException("Invalid composition type: " + imageType);
        }

        // reset the current position in the input stream to the start.
        input.setPosition(startPosition);
    }

    protected void decompressUnicolorImage(int[] dest, int width, int height, int color)
    {
        // Passes 0 and width where the wrapper expects x and y, and width and height where the
        // native code expects size and count.
        _smpcDecompressorJNI.drawARGB(dest, 0, width, width, height, color);
    }

    protected void decompressPureNaturalImage(int[] dest, int width, int height, DataBuffer input, ImageType imageType) throws Exception
    {
        Bitmap bm = decodeJpeg(width, height, input, imageType);
        // Copies rows with stride width, so the bitmap must not be wider than the aligned tile.
        bm.getPixels(dest, 0, width, 0, 0, bm.getWidth(), bm.getHeight());
        bm.recycle();
    }

    protected void decompressPureSyntheticImage(int[] dest, int width, int height, DataBuffer input, int backgroundColor) throws Exception
    {
        decompressSyntheticLayer(dest, width, height, input, backgroundColor);
    }

    protected void decompressMixedImage(int[] dest, int width, int height, DataBuffer input, int backgroundColor) throws Exception
    {
        parseSyntheticLayer(_compressedSynthLayer, width, height, input, backgroundColor);

        // The stored count is one less than the real count, so 0 means one natural block and at
        // most 256 can be sent.
        int numNaturalBlocks = input.readUnsignedByte() + 1;
        // Width and height are already aligned, so this is exact, e.g. 64x32 gives 8 blocks.
        int numBlocks = (width * height) / (NATURAL_BLOCK_WIDTH * NATURAL_BLOCK_HEIGHT);

        boolean[] naturalBlockMap = parseNaturalBlockMap(numBlocks, input, numNaturalBlocks);

        // All natural blocks are packed side by side in one strip one block high, e.g. 3 blocks
        // decode as 48x16.
        Bitmap bm = decodeJpeg(numNaturalBlocks * NATURAL_BLOCK_WIDTH, NATURAL_BLOCK_HEIGHT, input, ImageType.MIXED_IMAGE);
        if ((bm.getWidth() < numNaturalBlocks * NATURAL_BLOCK_WIDTH) || (bm.getHeight() < NATURAL_BLOCK_HEIGHT))
        {
            bm.recycle();
            throw new ImageDecoderException("Invalid natural layer dimensions");
        }

        // Get the natural layer
        int pixelsCount = bm.getWidth() * bm.getHeight();
        // The buffer only grows and is reused across calls, so it may be longer than the current
        // layer.
        if (_naturalLayerbuffer.length < pixelsCount)
        {
            _naturalLayerbuffer = new int[pixelsCount];
        }
        bm.getPixels(_naturalLayerbuffer, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // When the first palette entry matched the background it was zeroed during parsing, so a
        // mismatch means index 0 is a real color.
        boolean hasTransparent = backgroundColor == _compressedSynthLayer.colorMap[0] ? false : true;

        _smpcDecompressorJNI.decompressIndexedLayerMergeLayers(dest, 0, width, _naturalLayerbuffer, width, height, bm.getWidth(), hasTransparent ? 1
                : 0, naturalBlockMap, _compressedSynthLayer.indexedLayer, _compressedSynthLayer.colorMap, _compressedSynthLayer.colorMapType);
        bm.recycle();
    }

    protected void decompressPureNaturalImageWithHeader(int[] dest, int width, int height, DataBuffer stream) throws Exception
    {
        Bitmap bm = decodeJpegWithHeader(width, height, stream);
        bm.getPixels(dest, 0, width, 0, 0, bm.getWidth(), bm.getHeight());
        bm.recycle();
    }

    protected void decompressSyntheticLayer(int[] dest, int width, int heigth, DataBuffer input, int backgroundColor) throws Exception
    {
        parseSyntheticLayer(_compressedSynthLayer, width, heigth, input, backgroundColor);
        _smpcDecompressorJNI.decompressIndexedLayer(dest, 0, width, _compressedSynthLayer.indexedLayer, width, heigth, _compressedSynthLayer.colorMap, _compressedSynthLayer.colorMapType);
    }

    /**
     * Parse the block map containing information about natural blocks.
     * 
     * @param numBlocks
     *            The total number of blocks.
     * @param input
     *            The input stream.
     * @param numNaturalBlocks
     *            The number of natural blocks.
     * @throws Exception
     */
    protected boolean[] parseNaturalBlockMap(int numBlocks, DataBuffer input, int numNaturalBlocks) throws Exception
    {
        // number of blocks must be greater than 0
        if (numBlocks <= 0)
        {
            throw new ImageDecoderException("Invalid number of blocks in the block map");
        }

        int byteToRead = 0;
        int numBlocksDecoded = 0;
        int partialByte = 0;
        final boolean[] naturalBlockMap = new boolean[numBlocks];
        do
        {
            partialByte = input.readUnsignedByte();
            // Bits are read least significant first; the last byte's unused high bits are ignored,
            // e.g. 10 blocks take 2 bytes.
            for (int bitsExamined = 0; (bitsExamined < 8) && (numBlocksDecoded < numBlocks); numBlocksDecoded++, bitsExamined++)
            {
                naturalBlockMap[numBlocksDecoded] = ((partialByte >> bitsExamined) & 1) == 1;
                if (naturalBlockMap[numBlocksDecoded])
                {
                    byteToRead++;
                }
            }
        }
        while (numBlocksDecoded < numBlocks);

        // The count of set bits must equal the header's natural block count, otherwise the strip
        // and map disagree.
        if (byteToRead != numNaturalBlocks)
        {
            throw new ImageDecoderException("Invalid number of natural blocks");
        }

        return naturalBlockMap;
    }

    protected CompressedSyntheticLayer parseSyntheticLayer(CompressedSyntheticLayer compressedSynthLayer, int width, int height, DataBuffer input,
            int backgroundColor) throws Exception
    {
        // Read the color map size.
        int colorMapNumberOfElements = input.readUnsignedByte() + 1;
        // Each palette entry takes three bytes, R then G then B.
        int bytesToRead = colorMapNumberOfElements * 3;
        // Get the color map type
        if (colorMapNumberOfElements > 16)
        {
            compressedSynthLayer.colorMapType = COLOR_MAP_8_BIT;
        }
        else if (colorMapNumberOfElements > 4)
        {
            compressedSynthLayer.colorMapType = COLOR_MAP_4_BIT;

        }
        else if (colorMapNumberOfElements > 2)
        {
            compressedSynthLayer.colorMapType = COLOR_MAP_2_BIT;
        }
        else if (colorMapNumberOfElements > 1)
        {
            compressedSynthLayer.colorMapType = COLOR_MAP_1_BIT;
        }
        else
        {
            throw new ImageDecoderException("Invalid number of colors in the color map");
        }

        // Read the color map from the data stream.
        compressedSynthLayer.colorMap = new int[colorMapNumberOfElements];
        if (_syntheticColorBuffer.length < bytesToRead)
        {
            _syntheticColorBuffer = new byte[bytesToRead];
        }
        input.readFully(_syntheticColorBuffer, 0, bytesToRead);
        for (int i = 0; i < colorMapNumberOfElements; i++)
        {
            int offset = i * 3;
            int color = 0xFF000000 | ((0xFF & (int) _syntheticColorBuffer[offset]) << 16)
                    | ((0xFF & (int) _syntheticColorBuffer[offset + 1]) << 8) | ((0xFF & (int) _syntheticColorBuffer[offset + 2]));
            // Entries equal to the background become 0, the transparent value used when merging
            // with the natural layer.
            if (color == backgroundColor)
            {
                compressedSynthLayer.colorMap[i] = 0;
            }
            else
            {
                compressedSynthLayer.colorMap[i] = color;
            }
        }

        // The synthetic Layer buffer.
        if (input.available() <= 0)
        {
            throw new IOException("Synthetic layer payload cannot have a 0 length");
        }

        // Read the size of the data buffer and update the data information
        int payloadLength = input.readUnsignedShort();
        int startPosition = input.getPosition();
        // Bytes per row are width divided by pixels per byte plus one, times height, e.g. width 32
        // at 2 bits gives (32/4+1)*height = 9 bytes per row.
        int numBytesToRead = ((width / (8 / compressedSynthLayer.colorMapType)) + 1) * height;

        // Decompress the Synthetic Data buffer.
        int dataLength = input.available();
        byte[] byteData = new byte[dataLength];

        // Setup our Inflator Stream
        input.readFully(byteData, 0, dataLength);
        ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
        DataInputStream dis = new DataInputStream(bais);
        InflaterInputStream iis = new InflaterInputStream(dis);

        // Read from the inflater stream to the indexedLayer buffer
        int totalRead = 0;
        compressedSynthLayer.resize(numBytesToRead);
        // Inflater reads may return fewer bytes than asked, so it loops until the whole indexed
        // layer is filled or the stream ends.
        while (totalRead < numBytesToRead)
        {
            int numRead = iis.read(compressedSynthLayer.indexedLayer, totalRead, numBytesToRead - totalRead);
            if (numRead != -1)
            {
                totalRead += numRead;
            }
            else
            {
                throw new IOException(String.format("EOF reached on inflator, but more data expected (read %d, expected %d).", totalRead, numBytesToRead));
            }
        }

        // Set the input buffer position
        input.setPosition(startPosition + payloadLength);

        return compressedSynthLayer;
    }

    /**
     * Decode the JPEG stream to an Bitmap. Use the ImageType to deal with JPEG variations like SMPC's distorted JPEG
     * images.
     * 
     * @param width
     *            The width of the tile.
     * @param height
     *            The height of the tile
     * @param input
     *            The input SMPC stream.
     * @param imageType
     *            The ImageType of the Image
     * @return The Bitmap representation of the decompressed SMPC stream.
     * @throws Exception
     */
    protected Bitmap decodeJpeg(int width, int height, DataBuffer input, ImageType imageType) throws Exception
    {
        _jpegInputBuffer.rewind();
        if (imageType == ImageType.MIXED_IMAGE)
        {
            // The Natural Image in a mixed layer stream is always a SMPC.
            if (_rawJpegBuffer.length != input.available())
            {
                _rawJpegBuffer = new byte[input.available()];
            }
            input.readFully(_rawJpegBuffer, 0, input.available());
            JPEGBuilder.appendMixedHeaderFooter(_jpegInputBuffer, _rawJpegBuffer, width, height);
        }
        else
        // PURE_NATURAL
        {
            JPEGBuilder.appendNaturalHeaderFooter(_jpegInputBuffer, input, width, height, imageType);
        }

        Bitmap bm = BitmapFactory.decodeByteArray(_jpegInputBuffer.getBuffer(), 0, _jpegInputBuffer.available(), _jpegOptions);
        if (imageType == ImageType.PURE_NATURAL_FASTER_IMAGE)
        {
            // The faster variant decodes smaller than the tile and is stretched to the requested
            // size without filtering.
            bm = Bitmap.createScaledBitmap(bm, width, height, false);
        }
        return bm;
    }

    /**
     * Decode the JPEG stream to an Bitmap.
     * 
     * @param width
     *            The width of the tile.
     * @param height
     *            The height of the tile
     * @param input
     *            The input SMPC stream.
     * @return The Bitmap representation of the decompressed SMPC stream.
     * @throws Exception
     */
    protected Bitmap decodeJpegWithHeader(int width, int height, DataBuffer input) throws Exception
    {
        int dataLength = input.available();
        // Shares the raw JPEG buffer with decodeJpeg; it only grows here.
        if (_rawJpegBuffer.length < dataLength)
        {
            _rawJpegBuffer = new byte[dataLength];
        }

        input.readFully(_rawJpegBuffer, 0, dataLength);
        return BitmapFactory.decodeByteArray(_rawJpegBuffer, 0, dataLength, _jpegOptions);
    }

    /**
     * The Complete CompressedSyntheticLayer definition.
     */
    class CompressedSyntheticLayer {
        public int colorMapType;
        public int colorMap[];
        /**
         * Starts at 32 KB and grows through resize; the old contents are copied, but callers
         * overwrite them anyway.
         */
        public byte[] indexedLayer = new byte[32 * 1024];

        public void resize(int newsize)
        {
            if (indexedLayer.length < newsize)
            {
                byte[] b = new byte[newsize];
                System.arraycopy(indexedLayer, 0, b, 0, indexedLayer.length);
                indexedLayer = b;
            }
        }
    }
}
