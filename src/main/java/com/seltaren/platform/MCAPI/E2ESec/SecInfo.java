/*
 * Packs an 8-bit SPI and a 32-bit ICV into one long, with the SPI in bits 56–63, the ICV in bits
 * 24–55 and the low 24 bits zero; for example, SPI 3 and ICV 0x12345678 give 0x0312345678000000.
 */
package com.seltaren.platform.MCAPI.E2ESec;

public class SecInfo
{
    public final int spi;
    public final int ICV;
    public SecInfo(long security) {
        this(getSpi(security), getICV(security));
    }
    public SecInfo(int spi, int ICV) {
        this.spi = spi;
        this.ICV = ICV;
    }
    public long toLong() {
        return toLong(spi, ICV);
    }
    public static int getICV(long security) {
        return (int) ((security >> 24) & 0xFFffFFffL);
    }
    public static int getSpi(long security) {
        return (int) ((security >> 56) & 0xFF);
    }
    public static long
    toLong(int spi, int ICV) {
        // Put spi in MSB
        return ((long) spi << 56) & 0xFF00000000000000L |
               (((long) ICV << 24) & 0x00FFffFFffFFffFFL);
    }
}
