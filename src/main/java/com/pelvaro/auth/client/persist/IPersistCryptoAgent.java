package com.pelvaro.auth.client.persist;

/**
 * Encrypts the persisted authorization state and decrypts it again.
 */
public interface IPersistCryptoAgent
{
byte[] encryptMessage(byte[] data);

/**
 * Expects bytes that encryptMessage produced; the two must be inverses for persisted state to load
 * again.
 */
byte[] decryptMessage(byte[] data);
}
