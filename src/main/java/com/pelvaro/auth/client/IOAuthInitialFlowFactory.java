package com.pelvaro.auth.client;

/**
 * Creates the flow that obtains the first token of an authorizer.
 */
interface IOAuthInitialFlowFactory
{
    /**
     * The created flow reports to the callback once activated.
     */
    IAuthorizationFlow createInitialFlow(IAuthFlowCompletion callback);
}
