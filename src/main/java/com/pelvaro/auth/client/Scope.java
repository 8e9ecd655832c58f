package com.pelvaro.auth.client;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Utility to handle string representations of scopes.
 */
public final class Scope
{
	/**
	 * convert from a multi valued string.
	 */
	public static String fromMulti(String[] multiScope) {

		// A null or empty array returns null, but an array whose entries are all blank returns "".
		if (multiScope == null || multiScope.length == 0) {
			return null;
		}

		StringBuilder builder = new StringBuilder();

		boolean first = true;
		for (String scope : multiScope) {
			if (scope == null) {
				continue;
			}
			// Input {" a ", null, "b"} gives "a b".
			scope = scope.trim();
			if (scope.length() == 0) {
				continue;
			}
			if (first) {
				first = false;
			}
			else {
				builder.append(' ');
			}
			builder.append(scope.trim());
		}

		return builder.toString();
	}

	/**
	 * split a space delimited scope string into components.
	 */
	public static String[] toMulti(String scope) {

		String[] rv;
		if (scope == null) {
			return null;
		}
		// Only single spaces separate scopes, so tabs stay inside the tokens, and "a  b" gives
		// {"a","b"}.
		String[] split = scope.split(" ");
		LinkedList<String> list = new LinkedList<String>();
		for (String s : split) {
			if (s == null || s.length() == 0) {
				continue;
			}
			list.add(s);
		}
		
		rv = list.toArray(new String[list.size()]);
		return rv;
	}

	/**
	 * create canonical form of supplied array of scopes.
	 * 
	 * @param input scopes to trim and sort.
	 * @return array of trimmed scopes, sorted alphabetically; null if no scopes.
	 */
	public static String[] makeCanonical(String[] input) {

		final String[] output;
		// Null entries and blank entries are dropped. The sort ignores case, so {"b "," A"} gives
		// {"A","b"}, and duplicates are kept.
		if (input == null) {
			return null;
		}

		// trim the scopes; skip any that become zero length strings.
		LinkedList<String> list = new LinkedList<String>();
		for (String scope : input) {
			if (scope == null) {
				continue;
			}
			scope = scope.trim();
			if (scope.length() == 0) {
				continue;
			}
			list.add(scope);
		}

		// return null if no scopes remain.
		if (list.size() < 1) {
			return null;
		}

		output = list.toArray(new String[list.size()]);

		if (output.length > 1) {
			Arrays.sort(
				output,
				new Comparator<String>() {
					public int compare(String lhs, String rhs) {
						return lhs.compareToIgnoreCase(rhs);
					}
			});
		}

		return output;
	}

	/**
	 * create canonical form of supplied array of scopes.
	 * 
	 * @param input multi-valued scope string.
	 * @return array of trimmed scopes, sorted alphabetically; null if no scopes.
	 */
	public static String[] makeCanonical(String input) {

		final String[] output;
		if (input == null) {
			return null;
		}

		// Same as the array overload, after splitting on single spaces, so "b a" gives {"a","b"}.
		String[] split = input.split(" ");

		// trim the scopes; skip any that become zero length strings.
		LinkedList<String> list = new LinkedList<String>();
		for (String scope : split) {
			if (scope == null) {
				continue;
			}
			scope = scope.trim();
			if (scope.length() == 0) {
				continue;
			}
			list.add(scope);
		}

		// return null if no scopes remain.
		if (list.size() < 1) {
			return null;
		}

		output = list.toArray(new String[list.size()]);

		if (output.length > 1) {
			Arrays.sort(
				output,
				new Comparator<String>() {
					public int compare(String lhs, String rhs) {
						return lhs.compareToIgnoreCase(rhs);
					}
			});
		}

		return output;
	}

	private Scope() {
	}
}
