/*
 * Holds plain int tallies of pushed and pulled epochs and packets, plus received, notified and
 * skipped counts, all starting at zero.
 */
package com.seltaren.foundation.utils;

public class ChannelStat
{
	public int epochsPushed;
	public int epochsPulled;
	public int packetsPushed;
	public int packetsPulled;
	public int received;
	public int notified;
	public int skipped;
	
	public ChannelStat()
	{
		epochsPushed = 0;
		epochsPulled = 0;
		packetsPushed = 0;
		packetsPulled = 0;
		received = 0;
		notified = 0;
		skipped = 0;
	}

	public String toString()
	{
		// A fresh instance prints push e=0 p=0 pull e=0 p=0 recv=0 notify=0 skip=0.
		return "push e=" + epochsPushed + " p=" + packetsPushed
			+ " pull e=" + epochsPulled + " p=" + packetsPulled
			+ " recv=" + received
			+ " notify=" + notified
			+ " skip=" + skipped;
	}
}
