package com.pelvaro.commoncomponents.session.data;

import com.pelvaro.commoncomponents.session.data.api.IServer;

import java.util.List;

public class Server implements IServer {
	/** ip address */
	public String _ipAddress;
	/** server name */
	public String _name;
	/** dns name */
	public String _dnsName;
	/** list of supported ports */
	public List<Integer> _ports;
	
	/**
	 * Starts at 0, meaning not reachable, until setReachability is called.
	 */
	private int _reachability;
	
	public Server(String ipAddress, String name, String dnsName, List<Integer> ports) {
		_ipAddress = ipAddress;
		_name = name;
		_dnsName = dnsName;
		_ports = ports;
	}
	
	/**
	 * Gets server address.
	 * 
	 * @return the server address.
	 */
	@Override
	public String getIpAddress() {
		return _ipAddress;
	}
	
	/**
	 * Gets server ports.
	 * 
	 * @return the server ports.
	 */
	@Override
	public List<Integer> getPorts() {
		return _ports;
	}
	
	/**
	 * Gets server name.
	 * 
	 * @return the server name.
	 */
	@Override
	public String getName() {
		return _name;
	}
	
	/**
	 * Gets DNS name.
	 * 
	 * @return the DNS name.
	 */
	@Override
	public String getDnsName() {
		return _dnsName;
	}
	
	/**
	 * Gets the number describing how reachable this server is.
	 * Higher values mean better reachability; 0 means not reachable.
	 * @return Destination reachability code
	 */
	@Override
	public int getReachability() {
		return _reachability;
	}
	
	@Override
	public void setReachability(int reachability) {
		_reachability = reachability;
	}

	@Override
	public String toString() {
		return _ipAddress;
	}
	
	/**
	 * Method for sorting servers from most to least reachable.
	 */
	@Override
	public int compareTo(IServer iServer) {
		// A null argument sorts after this server.
		if(iServer == null)
		{
			return -1;
		}
		// Sorts in descending order of reachability. For example, reachability 1 against 0 gives
		// -1, so the reachable server comes first. Subtraction is safe for the small values set
		// here but could overflow for extreme ints.
		return iServer.getReachability() - getReachability();
	}
}
