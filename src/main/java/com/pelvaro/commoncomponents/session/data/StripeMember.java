package com.pelvaro.commoncomponents.session.data;

import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;

import java.util.List;

public class StripeMember implements IStripeMember {
	/** participant id */
	public Integer _participantId;
	/** servers of this stripe member */
	public List<IServer> _serverList;
	
	public StripeMember(Integer participantId, List<IServer> serverList) {
		_participantId = participantId;
		_serverList = serverList;
	}
	
	/**
	 * Gets participant id.
	 * 
	 * @return the participant id.
	 */
	@Override
	public Integer getParticipantId() {
		return _participantId;
	}
	
	/**
	 * Gets the list of Servers information.
	 * 
	 * @return the list of servers information.
	 */
	@Override
	public List<IServer> getServerList() {
		return _serverList;
	}
	
	/**
	 * Sums the reachability of all servers of this stripe member.
	 * 
	 * @return total reachability
	 */
	@Override
	public int getReachability() {
		
		// The score is the sum of the server reachabilities, so with 0/1 values it counts the
		// reachable servers. An empty server list scores 0.
		int score = 0;
		for(IServer server : _serverList)
		{
			score += server.getReachability();
		}
		return score;
			
	}

	@Override
	public String toString() {
		return "ID: " + _participantId + "; Servers: " + _serverList.toString();	
	}
	
	/**
	 * Method for sorting StripeMember based on their reachability of servers,
	 * from most to least reachable.
	 */
	@Override
	public int compareTo(IStripeMember iStripeMember) {
		// A null argument sorts after this member.
		if(iStripeMember == null)
		{
			return -1;
		}
		// Sorts in descending order of total reachability. For example, totals of 2 and 1 give -1,
		// so the member with 2 comes first.
		return iStripeMember.getReachability() - getReachability();
	}
}
