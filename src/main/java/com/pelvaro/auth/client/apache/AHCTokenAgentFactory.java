package com.pelvaro.auth.client.apache;

import com.pelvaro.auth.client.TokenAgent;
import com.pelvaro.auth.client.TokenAgentFactory;

/**
 * Token agent factory whose agents authorize Apache HttpClient requests ({@link IAHCTokenAgent}).
 */
public class AHCTokenAgentFactory extends TokenAgentFactory
{
public AHCTokenAgentFactory() { }

@Override
protected TokenAgent createTokenAgent()
{
// Each call returns a new agent; the factory keeps none.
return new AHCTokenAgent();
}
}
