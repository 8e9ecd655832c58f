package com.pelvaro.auth.client.apache;

import com.pelvaro.auth.client.AuthorizationFailureException;
import com.pelvaro.auth.client.IHttpAuthorizer;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.IHttpTokenConsumer;
import com.pelvaro.auth.client.InvalidTokenException;
import com.pelvaro.auth.client.NotImplementedException;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Wraps another HttpClient so every execute call first gets a token agent, adds the Authorization
 * header, runs the call, then checks the response, retrying once on an invalid token.
 */
class AuthorizedHttpClient implements HttpClient
{
AuthorizedHttpClient(HttpClient target, IHttpAuthorizer authorizer)
{
_target = target;
_authorizer = authorizer;
_genericForwarder = null;
_specificForwarder = null;
}

// HttpClient

// Execute a call to the buried HttpClient with the authorization code necessary
// to access the target server.
public HttpResponse execute(final HttpUriRequest request) throws IOException
{
// Overloads that return the raw response use the specific forwarder, which inspects the returned
// response directly and needs no interceptor.
return specificForwarder().authorizeAndCallExecute(request, null, new ResponseHandlerCallable<HttpResponse>() {
	@Override
	public HttpResponse call()
		throws java.io.IOException
	{
	return FirebasePerfHttpClient.execute(_target, request);
	} } );
}

public HttpResponse execute(final HttpUriRequest request, final HttpContext ccntx)
	throws IOException
{
return specificForwarder().authorizeAndCallExecute(request, null, new ResponseHandlerCallable<HttpResponse>() {
	@Override
	public HttpResponse call()
		throws java.io.IOException
	{
	return FirebasePerfHttpClient.execute(_target, request, ccntx);
	} } );
}

public HttpResponse execute(final HttpHost host, final HttpRequest request)
	throws IOException
{
return specificForwarder().authorizeAndCallExecute(request, null, new ResponseHandlerCallable<HttpResponse>() {
	@Override
	public HttpResponse call()
		throws java.io.IOException
	{
	return FirebasePerfHttpClient.execute(_target, host, request);
	} } );
}

public HttpResponse execute(final HttpHost host, final HttpRequest request, final HttpContext ccntx)
	throws IOException
{
return specificForwarder().authorizeAndCallExecute(request, null, new ResponseHandlerCallable<HttpResponse>() {
	@Override
	public HttpResponse call()
		throws java.io.IOException
	{
	return FirebasePerfHttpClient.execute(_target, host, request, ccntx);
	} } );
}

public <T> T execute(final HttpUriRequest request, final ResponseHandler<? extends T> handler)
	throws IOException
{
// Overloads that take a handler use the generic forwarder, because the handler consumes the
// response and only an interceptor can see it.
return genericForwarder().authorizeAndCallExecute(request, handler, new ResponseHandlerCallable<T>() {
	@Override
	public T call(ResponseHandler<? extends T> genHandler)
		throws java.io.IOException
	{
	return FirebasePerfHttpClient.execute(_target, request, genHandler);
	} } );
}

public <T> T execute(final HttpUriRequest request, final ResponseHandler<? extends T> handler,
								final HttpContext ccntx)
	throws IOException
{
return genericForwarder().authorizeAndCallExecute(request, handler, new ResponseHandlerCallable<T>() {
	@Override
	public T call(ResponseHandler<? extends T> genHandler)
		throws java.io.IOException
	{
	return FirebasePerfHttpClient.execute(_target, request, genHandler, ccntx);
	} } );
}

public <T> T execute(final HttpHost host, final HttpRequest request, final ResponseHandler<? extends T> handler)
	throws IOException
{
return genericForwarder().authorizeAndCallExecute(request, handler, new ResponseHandlerCallable<T>() {

	@Override
	public T call(ResponseHandler<? extends T> genHandler)
		throws java.io.IOException
	{
	return FirebasePerfHttpClient.execute(_target, host, request, genHandler);
	} } );
}

public <T> T execute(final HttpHost host, final HttpRequest request, final ResponseHandler<? extends T> handler,
								final HttpContext ccntx)
	throws IOException
{
return genericForwarder().authorizeAndCallExecute(request, handler, new ResponseHandlerCallable<T>() {
	@Override
	public T call(ResponseHandler<? extends T> genHandler)
		throws java.io.IOException
	{
	return FirebasePerfHttpClient.execute(_target, host, request, genHandler, ccntx);
	} } );
}

/**
 * Connection manager and params come from the wrapped client unchanged.
 */
public ClientConnectionManager getConnectionManager()
{
return _target.getConnectionManager();
}

public HttpParams getParams()
{
return _target.getParams();
}

// AuthorizedHttpClient

// Return a token agent that will authorize the appropriate call for this
// client.
private IHttpTokenAgent getTokenAgent()
	throws Exception
{
// The authorizer may deliver the agent on another thread; this blocks until it gives an agent or
// reports a failure.
TokenAgentWaiter waiter = new TokenAgentWaiter();
_authorizer.requestTokenAgent(waiter);
return waiter.waitForTokenAgent();
}

// Return the 'default' forwarder to process calls
private ExecuteForwarder genericForwarder()
{
// Lazy creation under the lock makes concurrent callers share one forwarder instance.
synchronized(this) {
	if (_genericForwarder == null) {
		_genericForwarder = new GenericForwarder();
		}
	}
return _genericForwarder;
}
	

// Return a 'specific' forwarder to process calls
private ExecuteForwarder specificForwarder()
{
synchronized(this) {
	if (_specificForwarder == null) {
		_specificForwarder = new SpecificForwarder();
		}
	}
return _specificForwarder;
}

private final HttpClient _target;
private final IHttpAuthorizer _authorizer;
private ExecuteForwarder _genericForwarder;
private SpecificForwarder _specificForwarder;

// A reference-able call to the 'real' HttpClient implementation.
private abstract class ResponseHandlerCallable<T> {
public ResponseHandlerCallable()
	{
	}

T call()
	throws Exception
{
throw new NotImplementedException();
}

T call(ResponseHandler<? extends T> handler)
	throws Exception
{
return call();
}
}

// ResponseHandler interceptor allows us to inspect the HttpResponse from
// the real implementation.
private static class ResponseInterceptor<T> implements ResponseHandler<T>
{
/**
 * Wraps the caller's handler and records the response it receives, so the authorization check can
 * run after the handler returns.
 */
ResponseInterceptor(ResponseHandler<? extends T> target_handler)
{
_target = target_handler;
}

// ResponseHandler
public T handleResponse(HttpResponse response)
	throws IOException
{
_response = response;
return _target.handleResponse(response);
}

// ResponseInterceptor
public HttpResponse getResponse()
{
return _response;
}


/**
 * Called before a retry so a response from the first attempt is not inspected a second time.
 */
public void clearResponse()
{
_response = null;
}

private HttpResponse _response;
private ResponseHandler<? extends T> _target;
}

/**
 * Bridges the callback-style authorizer to a blocking call; whichever of agent or error arrives
 * first ends the wait.
 */
private static class TokenAgentWaiter implements IHttpTokenConsumer
{
TokenAgentWaiter()
{
_agent = null;
_error = null;
}

// IHttpTokenConsumer

public synchronized void acceptTokenAgent(IHttpTokenAgent agent)
{
_agent = agent;
notify();
}

public synchronized void authorizationFailed(Exception why)
{
_error = why;
notify();
}

synchronized IHttpTokenAgent waitForTokenAgent()
	throws Exception
{
// The loop guards against spurious wakeups; a reported error is thrown even if an agent was also
// set.
while (_agent == null && _error == null) {
	wait();
	}
if (_error != null) throw _error;
return _agent;	
}

private IHttpTokenAgent _agent;
private Exception _error;
}

// Supports the context for processing multiple overloads of the 'execute' calls.
private abstract class ExecuteForwarder
{
ExecuteForwarder()
	{
	}

<T> T authorizeAndCallExecute(HttpRequest request, ResponseHandler<? extends T> handler,
														ResponseHandlerCallable<T> callme)
	throws IOException
{
// create an interceptor in case the target call is a response handler.
final ResponseInterceptor<T> r_intercept = createInterceptorForHandler(handler);

// Exceptions map to the IOException family HttpClient callers expect: authorization failures
// become ClientProtocolException, IOExceptions pass through, anything else is wrapped.
try {
	// Retrieve a token agent then authorize the request with the agent
	try {
		// The cast requires the authorizer to hand out agents implementing IAHCTokenAgent; any
		// other agent fails with ClassCastException, wrapped as IOException.
		IAHCTokenAgent agent = (IAHCTokenAgent)AuthorizedHttpClient.this.getTokenAgent();
		agent.addAuthorizationHeader(request);

		// then process the call and retrieve the results.
		T r_opt = callme.call(r_intercept);

		// and inspect the response received from the server for intercepted calls.
		inspectOrRelease(agent, r_opt, r_intercept);

		// The result is returned only after inspection, so a denied response surfaces as an
		// exception instead of a value.
		return r_opt;
		}

	catch (InvalidTokenException ite) {
		// When we've obviously got a bad token then try once more to authorize and
		// process the request (a failure here will end the process).
		IAHCTokenAgent agent = (IAHCTokenAgent)AuthorizedHttpClient.this.getTokenAgent();
		// The retry fetches a fresh agent and re-adds the header; an InvalidTokenException here is
		// not caught again, so there is at most one retry.
		agent.addAuthorizationHeader(request);

		// Clear active response if we can
		clearInterceptor(r_intercept);

		// and execute the request.
		T r_opt = callme.call(r_intercept);

		// and inspect the response received from the server for intercepted calls.
		inspectOrRelease(agent, r_opt, r_intercept);
		// Same order as the first attempt: authorize, call, inspect, return.
		return r_opt;
		}
	}
catch (AuthorizationFailureException afe) {
	throw new ClientProtocolException(afe);
	}
catch (IOException ioe) {
	throw ioe;
	}
catch (Exception errx) {
	throw new IOException(errx);
	}
}

// Inspect the response; if inspection rejects a direct (non-handler) response, consume its
// entity so the connection goes back to the manager.
private <T> void inspectOrRelease(IAHCTokenAgent agent, T r_opt, ResponseInterceptor<T> r_intercept)
	throws Exception
{
try {
	agent.inspectResponse(responseToInspect(r_opt,r_intercept));
	}
catch (Exception inspectErr) {
	if (r_intercept == null && r_opt instanceof HttpResponse) {
		HttpEntity entity = ((HttpResponse)r_opt).getEntity();
		if (entity != null) {
			try { entity.consumeContent(); } catch (IOException ignored) { }
			}
		}
	throw inspectErr;
	}
}

/**
 * Subclasses differ only in how the response to inspect is found.
 */
abstract <T> ResponseInterceptor<T> createInterceptorForHandler(ResponseHandler<? extends T> handler);
abstract <T> void clearInterceptor(ResponseInterceptor<T> interceptor);
abstract <T> HttpResponse responseToInspect(T r_opt,
														 ResponseInterceptor<T> intercept);
}

/**
 * Handler-based calls: the response is taken from the interceptor.
 */
private class GenericForwarder extends ExecuteForwarder
{
private GenericForwarder()
	{
	}

<T> void clearInterceptor(ResponseInterceptor<T> intercept)
{
intercept.clearResponse();
}

<T> ResponseInterceptor<T> createInterceptorForHandler(ResponseHandler<? extends T> handler)
{
return new ResponseInterceptor<T>(handler);
}

<T> HttpResponse responseToInspect(T r_opt,
															ResponseInterceptor<T> intercept)
{
return intercept.getResponse();
}
}

/**
 * Direct calls: there is no handler, so no interceptor, and the call result is itself the
 * response.
 */
private class SpecificForwarder extends ExecuteForwarder
{
private SpecificForwarder()
	{
	}

<T> void clearInterceptor(ResponseInterceptor<T> intercept)
	{
	}

<T> ResponseInterceptor<T> createInterceptorForHandler(ResponseHandler<? extends T> handler)
{
// A null interceptor is passed to the call, which the direct overloads ignore.
return null;
}

<T> HttpResponse responseToInspect(T r_opt,
															ResponseInterceptor<T> intercept)
{
// since the response was the result of the target handler in this case.
return (HttpResponse)r_opt;
}

}
}
