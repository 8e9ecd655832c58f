/*
 * A participant, by possibly null id, with its servers and reachability; comparable with other
 * members.
 */
package com.pelvaro.commoncomponents.session.data.api;

import java.util.List;

public interface IStripeMember extends Comparable<IStripeMember> {
    Integer getParticipantId();

    List<IServer> getServerList();

    int getReachability();
}
