package com.seltaren.sharedlib;

/**
 * Version information for this build of the library.<br>
 * This class defines public static variables indicating which version of the library is installed.<br>
 * The <code>desc</code> field will contain human-readable string in the format <code><b>Vmaj.min.bld</b></code><br>
 * followed by <code><b>buildTime</b></code>
 */
public class Version
{
	/**
	 * Compile-time constants, so code compiled against this class gets the values inlined; they
	 * only change for callers that are recompiled.
	 */
	public static final int major = 2;
	public static final int minor = 15;
	public static final int build = 221;
	
	/**
	 * Leading space is part of the value, so desc reads as the version followed directly by this
	 * text without extra separators.
	 */
	public static final String buildTime = " from 3aa0cf11b9c at 2019-01-25 20:14:58";
	
	/**
	 * The human readable version string
	 */
	public static final String desc = "V"+major+"."+minor+"."+build+buildTime;
}
