package com.pelvaro.commoncomponents.session.mcs;

import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;
import com.pelvaro.commoncomponents.utils.Log;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

public class ConnectivityUtil {
	
	/**
	 * Sorts the stripeMember array in the order of reachability of servers
	 * This is done by trying a socket connection to every server and setting its reachability
	 * @param stripeMembers
	 */
	public static void sortStripeMembers(List<IStripeMember> stripeMembers) {
		// Sorts in place and modifies the lists passed in. A null list or a null server list
		// throws.
		Log.info("Stripe Members before sorting: " + stripeMembers.toString());
		for(IStripeMember stripeMember : stripeMembers) {
			for(IServer server : stripeMember.getServerList()) {
				// Servers are checked one after another, so each unreachable server can add up to
				// the 3-second timeout. For example, four unreachable servers take about 12
				// seconds.
				socketConnectCheck(server);
			}
			// Servers are sorted first, because the member sort below depends on reachability that
			// is only set after every server is checked.
			Collections.sort(stripeMember.getServerList());
		}
		// Members are sorted by summed server reachability, with the most reachable first.
		Collections.sort(stripeMembers);
		Log.info("Stripe Members after sorting: " + stripeMembers.toString());
	}
	
	/**
	 * This is done by calling function socket.connect to check if the server is reachable
	 * @param server instance of Iserver
	 */
	private static void socketConnectCheck(IServer server) {
		int isReachable = 0;
		try {
			Socket testsocket = new Socket();
			// Only TCP port 443 is tried, whatever ports the server lists. The connection attempt
			// times out after 3000 ms.
			testsocket.connect(new InetSocketAddress(server.getIpAddress(), 443), 3000);
			// reachability: 1 if a connection on port 443 succeeded, 0 otherwise
			if (testsocket.isConnected() == true) {
				isReachable = 1;
				testsocket.close();
			}

		}catch(Exception e) {
			//nothing to do here
		}finally {
			// Every failure, including a timeout or an unresolvable address, leaves reachability
			// at 0. It is always written back in finally.
			Log.info(server.getIpAddress() + " is " + (isReachable == 1 ? " reachable." : " not reachable."));
			server.setReachability(isReachable);
		}
	}
}
