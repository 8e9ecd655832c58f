/*
 * Performs no encryption: both directions return a fresh copy of the input with the same length
 * and content.
 */
package com.pelvaro.auth.client.persist;

import java.util.Arrays;

public class NullPersistCryptoAgent implements IPersistCryptoAgent
{
public NullPersistCryptoAgent()
{
}

// IPersistCryptoAgent

public byte[] encryptMessage(byte[] data)
{
// provide a duplicate.
return Arrays.copyOf(data, data.length);
}

public byte[] decryptMessage(byte[] data)
{
return Arrays.copyOf(data, data.length);
}
}
