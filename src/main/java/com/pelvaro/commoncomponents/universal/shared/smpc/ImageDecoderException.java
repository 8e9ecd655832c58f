/*
 * A checked exception that carries a description and, through its first constructor, the exception
 * that caused it.
 */
package com.pelvaro.commoncomponents.universal.shared.smpc;

public class ImageDecoderException
    extends Exception
{
    private static final long serialVersionUID = 1L;

    public ImageDecoderException(String aDescription,
                                 Exception cause)
    {
        super(aDescription, cause);
    }

    public ImageDecoderException(String aDescription)
    {
        super(aDescription);
    }
}
