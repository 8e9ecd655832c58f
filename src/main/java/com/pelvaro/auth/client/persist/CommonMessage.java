/*
 * Creates the composer and the header parser for persisted authorizer state. Both use the same
 * component and kind constants, so a header written by one is recognised by the other.
 */
package com.pelvaro.auth.client.persist;

import com.pelvaro.foundation.CommonMessageComposer;
import com.pelvaro.foundation.CommonMessageDefs;
import com.pelvaro.foundation.CommonMessageHeaderParser;

/**
 * The common message header of persisted authorizer state: component "AUTH", version 1, kind 1.
 */
public final class CommonMessage
{
private static final int kComponent = CommonMessageDefs.toMessageComponent("AUTH");
private static final short kVersion = 1;
private static final short kKindAuthorizerState = 1;

private CommonMessage() { }

public static CommonMessageComposer composer()
{
return new CommonMessageComposer(kComponent, kVersion, kKindAuthorizerState);
}

public static CommonMessageHeaderParser parser()
{
// The parser takes only the component and kind; kVersion is given to the composer alone.
return new CommonMessageHeaderParser(kComponent, kKindAuthorizerState);
}
}
