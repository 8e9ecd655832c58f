/*
 * Converts the session-info JSON into an IMCCSessionInfo. The top-level object supplies the
 * meeting id and an optional attendee key, and its screenSharing object supplies the session id,
 * secret, protocol versions, role token, delegation token and stripe member servers. Any parsing
 * failure, including a missing required key, is logged and rethrown as an ApiException.
 */
package com.pelvaro.commoncomponents.session;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.session.data.MCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.Server;
import com.pelvaro.commoncomponents.session.data.StripeMember;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;
import com.pelvaro.commoncomponents.utils.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionInfoDataAdapter {


	 public static IMCCSessionInfo parseSessionInfo(JSONObject mccSessionInfoJSON) throws ApiException
	    {
	    	ISessionInfo.Role role = null;
	    	String token = null;
	    	try{
	    		// Stays empty when screenSharing has no stripeMembers array.
	    		List<IStripeMember> members = new LinkedList<IStripeMember>();
	    		Boolean isWebinar = false;
	    		if(mccSessionInfoJSON.has("isWebinar"))
	    		{
	    			isWebinar = mccSessionInfoJSON.getBoolean("isWebinar");
	    		}
	    		String sessionAttendeeKey = null;
	    		if(mccSessionInfoJSON.has("sessionAttendeeKey"))
	    		{
	    			sessionAttendeeKey = mccSessionInfoJSON.getString("sessionAttendeeKey");
	    		}
	    		JSONObject screenSharingSessionInfo = mccSessionInfoJSON.getJSONObject("screenSharing");
	    		
	    		// Role and token precedence: attendeeRoleToken beats attendeeToken, and
	    		// organizerToken overrides both. For example, screenSharing holding attendeeToken
	    		// and organizerToken yields ORGANIZER with the organizer token, while holding none
	    		// of the three leaves role and token null.
	    		if(screenSharingSessionInfo.has("attendeeRoleToken")){
	    			token = screenSharingSessionInfo.getString("attendeeRoleToken");
	    			role = ISessionInfo.Role.ATTENDEE;
	    		} else if(screenSharingSessionInfo.has("attendeeToken")){
	    			token = screenSharingSessionInfo.getString("attendeeToken");
	    			role = ISessionInfo.Role.ATTENDEE;
	    		}
	    		
	    		if(screenSharingSessionInfo.has("organizerToken")){
	    			token = screenSharingSessionInfo.getString("organizerToken");
	    			role = ISessionInfo.Role.ORGANIZER;
	    		} 
	    		
	    		String delegationToken = null;
	    		// Optional: delegationToken is preferred over DT, and the value stays null if both
	    		// are absent.
	    		if(screenSharingSessionInfo.has("delegationToken")){
	    			delegationToken = screenSharingSessionInfo.getString("delegationToken");
	    		} else if(screenSharingSessionInfo.has("DT")) {
	    			// alternative key for the delegation token
	    			delegationToken = screenSharingSessionInfo.getString("DT");
	    		}
	
	    		
	    		// These four keys are required, because org.json's getString and getInt throw when
	    		// a key is absent, and the catch below turns that into an ApiException.
	    		String sessionId = screenSharingSessionInfo.getString("sessionId");
	    		String sessionSecret = screenSharingSessionInfo.getString("sessionSecret");
	    		Integer commProtocolVersion = screenSharingSessionInfo.getInt("commProtocolVersion");
				Integer nativeEpVersion = screenSharingSessionInfo.getInt("nativeEPVersion");
	    		
	    		
	    		if(screenSharingSessionInfo.has("stripeMembers"))
	    		{
	    			JSONArray stripeMembersJSON = screenSharingSessionInfo.getJSONArray("stripeMembers");
	    			int size = stripeMembersJSON.length();
	    			for(int i=0; i<size; i++)
	    			{
	    				JSONObject stripeMemberJSON = stripeMembersJSON.getJSONObject(i);
	    				Integer participantId = stripeMemberJSON.getInt("participantId");
	    				List<IServer> servers = new LinkedList<IServer>();
	    				
	    				JSONArray serversJSON = null;
	    				
						// Each member lists its servers under servers or, failing that,
						// networkConnections; with neither, getJSONArray throws and the whole
						// parse fails.
						if(stripeMemberJSON.has("servers"))
	    				{
	    					serversJSON = stripeMemberJSON.getJSONArray("servers");
	    				} else {
	    					serversJSON = stripeMemberJSON.getJSONArray("networkConnections");
	    				}
						
	    				int serversCount = serversJSON.length();
	    				for(int j=0; j<serversCount; j++)
	    				{
	    					// Every server needs ipAddress, name, dnsName and ports. Ports keep
	    					// their array order, so ports [80, 443] become a list of 80 then 443.
	    					JSONObject serverJSON = serversJSON.getJSONObject(j);
	    					String ip = serverJSON.getString("ipAddress");
	    					String name = serverJSON.getString("name");
	    					String dnsName = serverJSON.getString("dnsName");
	    					List<Integer> ports = new LinkedList<Integer>();
	    					JSONArray portsJSON = serverJSON.getJSONArray("ports");
	    					int portsCount = portsJSON.length();
	    					for(int k=0; k<portsCount; k++)
	    					{
	    						ports.add(portsJSON.getInt(k));
	    					}
	    					IServer server = new Server(ip, name, dnsName, ports);
	    					servers.add(server);
	    				}
	    				IStripeMember member = new StripeMember(participantId, servers);
	    				members.add(member);
	    			}
	    		}
	    		
	    		// Read last, so a missing meetingId fails the parse only after everything else has
	    		// been parsed.
	    		String meetingId = mccSessionInfoJSON.getString("meetingId");
	        	return new MCCSessionInfo(sessionId, sessionSecret, role, token, delegationToken,
	                    	commProtocolVersion, nativeEpVersion, members, sessionAttendeeKey, meetingId);	      	
	        }
	        catch (Exception e){
	        	Log.error("Could not construct SessionInfo object", e);
	            throw new ApiException("Could not construct Domain objects");
	        }
	    }

}
