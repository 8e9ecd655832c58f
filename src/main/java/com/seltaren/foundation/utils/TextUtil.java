/*
 * Static helpers for joining array elements with commas, splitting a string on any of a set of
 * delimiter characters, comparing byte arrays element by element, and taking a class name without
 * its package.
 */
package com.seltaren.foundation.utils;

public class TextUtil {

	public static String arrayToString(Object[] a) {
		
		String s = "";
		
		if (a == null) return "";
		
		for (int i = 0; i < a.length; i++) {
			if (i > 0) s += ", ";
			s += a[i];
		}
	
		return s;
	}


	public static String[] split(String s, String delimeters) {
		boolean[] tokens = new boolean[s.length()];
		
		// Mark all the tokens
		for (int i = 0; i < delimeters.length(); i++) {
			char c = delimeters.charAt(i);

			int pos = s.indexOf(c);
			while (pos > -1) {
				tokens[pos++ ] = true;
				pos = s.indexOf(c, pos);
			}
		}

		// See how many segments there will be
		int count = 0;
		boolean isToken = true;
		
		for (int i = 0; i < tokens.length; i++) {
			if (isToken && !tokens[i]) {
				count++;
			}
			
			isToken = tokens[i];
		}
		
		String[] ss = new String[count];
		if (ss.length == 0) {
			return ss;
		}

		// start is -1 while inside a delimiter run and the first index of the current segment
		// otherwise; each change between tokens[i-1] and tokens[i] opens or closes a segment, so
		// "a,,b" split on "," yields "a" then "b", with no empty strings.
		int start = (tokens[0] ? -1 : 0);
		
		count = 0;
		for (int i = 1; i < tokens.length; i++) {
			if (tokens[i - 1] != tokens[i]) {					
				if (start < 0) {
					start = i;
				} else {
					ss[count++ ] = s.substring(start, i);
					start = -1;
				}
			}
		}
		
		// Handle last segment
		if (start >= 0) {
			ss[count++ ] = s.substring(start, s.length());
		}			
						
		return ss;
	}
	
	public static boolean compare(byte[] buf1, byte[] buf2) {
		if (buf1.length != buf2.length) {
			return false;
		}
		
		for (int i = 0; i < buf1.length; i++) {
			if (buf1[i] != buf2[i]) {
				return false;
			}
		}
		
		return true;
	}
	
	public static String getSimpleName(Object obj) {
	    String name = obj.getClass().getName();
	    int i = name.lastIndexOf('.');
	    // The i > 0 test leaves a name with no package part unchanged.
	    if (i > 0) {
	        name = name.substring(i + 1);
	    }
	    return name;
	}
}
