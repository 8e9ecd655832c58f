package com.pelvaro.auth.client;

/**
 * Marks the factories of token agents ({@link TokenAgentFactory} and its subclasses) that
 * builders accept.
 */
public interface ITokenAgentFactory
{
}
