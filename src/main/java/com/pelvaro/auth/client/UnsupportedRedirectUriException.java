/*
 * A build error, not an authorization failure, that wraps its cause under a fixed redirect-URI
 * message.
 */
package com.pelvaro.auth.client;

public class UnsupportedRedirectUriException extends AuthorizerBuildException
{
	private static final long serialVersionUID = 1L;

	protected UnsupportedRedirectUriException(Throwable cause) {
		super("The redirect URI is unsupported; a browser cannot navigate to such a URI", cause);
	}
}
