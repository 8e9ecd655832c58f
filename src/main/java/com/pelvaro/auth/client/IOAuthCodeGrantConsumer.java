package com.pelvaro.auth.client;

/**
 * Takes the navigations of the grant step and stops at the redirect that carries the code.
 */
public interface IOAuthCodeGrantConsumer
{
    /**
     * Returns true if the URI is the redirect of this grant, which the consumer then handles.
     */
    boolean inspectNavigation(String navigationUri);

    /**
     * Reports that the grant step ended without a code.
     */
    void grantAcquisitionFailure(Exception grantError);
}
