package com.pelvaro.video;

/**
 * Holds the host name and IPv4 address that are passed to native code on connect.
 */
public class VideoServerInfo {
    private String dnsName;

    public String getDnsName() {
        return dnsName;
    }

    public String getIpv4() {
        return ipv4;
    }

    private String ipv4;

    /**
     * Construct the video server information based on the input parameters.
     * 
     * @param dnsName
     *            The dns name for the video server.
     * @param ipv4
     *            The Ipv4 address of the video server.
     */
    public VideoServerInfo(String dnsName, String ipv4) {
        // Neither value is checked, so null is accepted.
        this.dnsName = dnsName;
        this.ipv4 = ipv4;
    }
}
