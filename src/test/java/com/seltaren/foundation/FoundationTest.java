/*
 * Tests foundation utilities: the scheduler under an injected clock, AES-CTR and HMAC-SHA1,
 * ANSIX942 key derivation, Base64, compression, DataBuffer strings and numbers, and ECContainer's
 * text round trip. The scheduler test installs a time provider that reads the field now and
 * advances it by hand. The @After method installs null as the provider and reinitialises the
 * shared scheduler, so the fake clock and leftover timers do not reach other tests.
 */
package com.seltaren.foundation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.seltaren.foundation.crypto.ANSIX942;
import com.seltaren.foundation.crypto.CipherAESCTRNoPadding;
import com.seltaren.foundation.crypto.HMACSHA1;
import com.seltaren.foundation.scheduler.Scheduler;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.foundation.timeUtils.TimeProvider;
import com.seltaren.foundation.utils.Base64;
import com.seltaren.foundation.utils.Compressor;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.ECContainer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class FoundationTest {
    /**
     * Fake clock read by the installed provider; tests move time by adding to it.
     */
    private long now = 1000;

    @After
    public void restoreClock() {
        TimeProvider.installProvider(null);
        Scheduler.getScheduler().init();
    }

    @Test
    public void schedulerFiresTimersInDueOrderAndOnlyWhenDue() {
        TimeProvider.installProvider(() -> now);
        Scheduler scheduler = Scheduler.getScheduler();
        scheduler.init();
        List<String> fired = new ArrayList<>();
        // Started slow first, so firing order must come from due time, not start order.
        new TimerTask(() -> fired.add("slow"), 200, true).start();
        new TimerTask(() -> fired.add("fast"), 100, true).start();

        scheduler.run();
        // At 1000, nothing is due yet.
        assertEquals(List.of(), fired);
        now += 150;
        scheduler.run();
        // At 1150, fast (due 1100) has fired and slow (due 1200) has not.
        assertEquals(List.of("fast"), fired);
        now += 100;
        scheduler.run();
        scheduler.run();
        // At 1250 slow fires; after two runs fast still appears once, so it did not fire again.
        assertEquals(List.of("fast", "slow"), fired);
    }

    @Test
    public void aesCtrRoundTripAndHmacDetectChange() {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        iv[15] = 7;
        // 45 bytes, two full 16-byte blocks plus 13, so the cipher must handle a partial last
        // block without padding.
        byte[] plain = "collaboration payload over several AES blocks".getBytes(StandardCharsets.US_ASCII);
        byte[] data = plain.clone();
        // Works in place; a new cipher decrypts so its counter starts again from the same IV.
        new CipherAESCTRNoPadding(key, iv).encrypt(data);
        assertFalse(java.util.Arrays.equals(plain, data));
        new CipherAESCTRNoPadding(key, iv).decrypt(data);
        assertArrayEquals(plain, data);

        HMACSHA1 mac = new HMACSHA1(key);
        byte[] a = mac.compute(new DataBuffer[] {buffer(plain)});
        plain[0] ^= 1;
        byte[] b = mac.compute(new DataBuffer[] {buffer(plain)});
        // SHA-1 output is 20 bytes.
        assertEquals(20, a.length);
        assertFalse(java.util.Arrays.equals(a, b));
    }

    @Test
    public void keyDerivationIsDeterministicAndSaltDependent() {
        DataBuffer secret = buffer("secret".getBytes(StandardCharsets.US_ASCII));
        // The result has exactly the 36 bytes requested.
        byte[] k1 = ANSIX942.derive(secret, buffer(new byte[] {1}), 36).exportBuffer();
        byte[] k2 = ANSIX942.derive(secret, buffer(new byte[] {1}), 36).exportBuffer();
        byte[] k3 = ANSIX942.derive(secret, buffer(new byte[] {2}), 36).exportBuffer();
        assertEquals(36, k1.length);
        assertArrayEquals(k1, k2);
        assertFalse(java.util.Arrays.equals(k1, k3));
    }

    @Test
    public void base64MatchesRfc4648AndReadsBackThroughDataBuffer() {
        // Five bytes encode to eight characters, the last being padding.
        assertEquals("Zm9vYmE=", Base64.encode("fooba".getBytes(StandardCharsets.US_ASCII)));
        DataBuffer db = new DataBuffer();
        // Decodes the text and appends the bytes to the buffer.
        db.appendBase64("Zm9vYmFy");
        assertEquals("foobar", new String(db.exportBuffer(), StandardCharsets.US_ASCII));
        assertEquals("Zm9vYmFy", db.toBase64());
    }

    @Test
    public void compressorRoundTripsIncompressibleBytes() throws Exception {
        // stored deflate output is longer than the input
        byte[] data = new byte[40];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * i * 31 + i * 7);
        // Decompression is given the original length.
        assertArrayEquals(data, Compressor.decompress(Compressor.compress(data), data.length));
    }

    @Test
    public void dataBufferReadsBackAUtfStringLongerThan32767Bytes() throws Exception {
        // 40000 bytes is more than 32767, the largest signed 16-bit value.
        String text = "x".repeat(40000);
        DataBuffer db = new DataBuffer();
        db.writeUTF(text);
        // Reading the int after the string checks that readUTF consumes exactly the string's
        // bytes.
        db.writeInt(7);
        // Moves the read position back to the start.
        db.rewind();
        assertEquals(text, db.readUTF());
        assertEquals(7, db.readInt());
    }

    @Test
    public void xmlContainerReadsBackWhatItWrote() throws Exception {
        ECContainer inner = new ECContainer();
        // Characters that need escaping in markup, to check they survive the round trip.
        inner.setString("text", "a < b & \"c\"");
        ECContainer outer = new ECContainer();
        outer.setInt("id", 42);
        // 2^40 is beyond int range, so it needs the 64-bit setter and getter.
        outer.setInt64("time", 1L << 40);
        outer.setBool("on", true);
        outer.setContainer("msg", inner);

        // Serializes to text with toString and parses it back through the constructor.
        ECContainer read = new ECContainer(outer.toString());
        assertEquals(42, read.getInt("id"));
        assertEquals(1L << 40, read.getInt64("time"));
        assertEquals(true, read.getBool("on"));
        assertEquals("a < b & \"c\"", read.getContainer("msg").getString("text"));
        // A missing key yields the given default.
        assertEquals(-1, read.getInt("missing", -1));
    }

    /**
     * Wraps bytes so they can be passed where a DataBuffer is expected.
     */
    private static DataBuffer buffer(byte[] bytes) {
        DataBuffer db = new DataBuffer();
        db.setBuffer(bytes);
        return db;
    }
}
