/*
 * Checked exception thrown when deserialized auth state disagrees with the serializer's configured
 * parameters.
 */
package com.pelvaro.auth.client.persist;

public class SerializedParamMismatchException extends Exception
{
private static final long serialVersionUID = 1L;

public SerializedParamMismatchException()
{
}

public SerializedParamMismatchException(String message)
{
super(message);
}
}
