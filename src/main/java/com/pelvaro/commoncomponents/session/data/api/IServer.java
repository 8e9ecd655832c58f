/*
 * A server's address, ports, names and settable reachability; IServer instances are Comparable
 * with one another.
 */
package com.pelvaro.commoncomponents.session.data.api;

import java.util.List;

public interface IServer extends Comparable<IServer> {
    String getIpAddress();

    List<Integer> getPorts();

    String getName();

    String getDnsName();

    int getReachability();

    void setReachability(int reachability);
}
