package com.seltaren.platform.transportLayer;

import com.seltaren.platform.device.DeviceFactory;
import com.seltaren.platform.device.IDeviceFactory;

/**
 * Factory that creates transport stacks.
 */
public class TransportFactory implements ITransportFactory
{
	/**
	 * The flag is passed to each device factory created, not to the transport stacks.
	 */
	private final boolean _useTLS;
	
	/** Lock for Sessions and their ISessionConnection's. */
	private final Object _sessionLock;
	
	private final String _logTag;


	/**
	 * @param useTLS
	 *            true if communication is to be encrypted
	 * @param sessionLock
	 *            Lock for Sessions and their devices
	 * @param logTag
	 */
	public TransportFactory(boolean useTLS, Object sessionLock, String logTag)
	{
		_useTLS = useTLS;
		_sessionLock = sessionLock;
		_logTag = logTag;
	}
	
	
	/**
	 * @see com.seltaren.platform.transportLayer.ITransportFactory#createTransport(com.seltaren.platform.transportLayer.ISession)
	 */
	public ITransportStack createTransport(ISession session)
	{
		return new TransportStack(session, _sessionLock, _logTag);
	}

	/**
	 * @see com.seltaren.platform.transportLayer.ITransportFactory#createDeviceFactory()
	 */
	public IDeviceFactory createDeviceFactory()
	{
		// A new device factory is returned on each call, configured with this factory's TLS flag
		// and log tag.
		DeviceFactory rx = new DeviceFactory();
		rx.useTLS(_useTLS);
		rx.setLogTag(_logTag);
		return rx;
	}
}
