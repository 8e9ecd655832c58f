package com.seltaren.foundation.utils;

import com.seltaren.foundation.basicLogger.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * Class representing a container. A container holds a number of values,
 * each with a name and a type.
 * </p>
 */

public abstract class ECContainerCommon
{
	/**
	 * Container type identifier.
	 */

	public static final String CONTAINER = "struct";

	/**
	 * Value type identifiers.
	 */

	public static final String INT32 = "int";

	public static final String LONG = "long";

	public static final String STRING = "string";

	public static final String BOOL = "boolean";

	public static final String BASE64 = "base64";

	protected static class Value
	{
		/**
		 * The name is the key under which this Value is stored in _content. merge rebuilds the
		 * Value when a key is translated, so the two stay equal.
		 */
		public final Object name; // String or Integer

		public final String type;

		public final Object value; // String, ECContainerCommon or Vector

		public final boolean isSet; // true if a Vector written as a set

		public Value(Object name, String type, Object value)
		{
			this(name, type, value, false);
		}

		public Value(Object name, String type, Object value, boolean isSet)
		{
			this.name = name;
			this.type = type;
			this.value = value;
			// Only Vector values can be flagged as sets. Any other value ignores the flag.
			this.isSet = (value instanceof Vector) && isSet;
		}
	}

	protected static final String logPrefix = "ECContainer: ";

	protected static final String unexpected = logPrefix + "unexpected ";

	/**
	 * A hashtable containing entries for each value in the packet.
	 */

	protected Hashtable<Object, Value> _content = new Hashtable<Object, Value>();

	/**
	 * Trim the specified string to remove trailing garbage.
	 */

	public static String trim(String text)
	{
		int len = text.lastIndexOf('>') + 1;
		// Returns "" when the last '>' falls before index 4, since no complete element can fit
		// there.
		return (len < 5) ? "" : ((len == text.length()) ? text : text
				.substring(0, len));
	}

	/**
	 * Trim the specified byte sequence to remove trailing garbage.
	 */

	public static byte[] trim(byte[] buf)
	{
		byte close = (byte) '>';

		int i = buf.length;
		while (--i >= 0)
		{
			if (buf[i] == close)
				break;
		}
		// If no '>' was found, i ends at 0, so the result is an empty array.
		++i;

		if (i == buf.length)
			return buf;

		byte[] trimmed = new byte[i];
		System.arraycopy(buf, 0, trimmed, 0, i);
		return trimmed;
	}

	/**
	 * Return a count of the values in the container.
	 */

	public int size()
	{
		return _content.size();
	}

	/**
	 * Return a hashtable of the members of this container, indexed by their
	 * names (wrapped as Strings or Integers).
	 */

	public Hashtable<Object, String> getMembers()
	{
		Hashtable<Object, String> mems = new Hashtable<Object, String>();
		java.util.Enumeration<Value> e = _content.elements();
		while (e.hasMoreElements())
		{
			Value v = e.nextElement();
			mems.put(v.name, v.type);
		}
		return mems;
	}

	/**
	 * Return the type of the member with the specified name.
	 */

	public String getMemberType(String name)
	{
		Object v = _content.get(name);
		return (v == null) ? null : ((Value) v).type;
	}

	/**
	 * Merge the source container into this container. If the translation
	 * parameter is non-null, it provides the name (Integer) of the entry to
	 * insert for a given entry name (Integer) in the source.
	 * 
	 * @return true if any value in this has changed
	 */

	public boolean merge(ECContainerCommon src, Hashtable<?, ?> translation)
	{
		// Merging a container into itself changes nothing.
		if (src == this)
			return false;
		
		boolean dirty = false;
		java.util.Enumeration<Value> e = src._content.elements();
		while (e.hasMoreElements())
		{
			Value val = e.nextElement();
			
			Object useName = 
				(translation == null) ? null : 
					translation.get(val.name);
			
			// Without a translation the source Value object is shared rather than copied.
			Object hadVal = (useName == null) ? 
				_content.put(val.name, val) :
				_content.put(useName, new Value(useName, val.type, val.value,
						val.isSet));

			// Values compare with equals, so a nested container or Vector counts as changed unless
			// its own equals says otherwise.
			if (hadVal == null || !((Value) hadVal).value.equals(val.value))
				dirty = true;
		}
		
		return dirty;
	}

	// Type-safe data exchange.

	/**
	 * Remove the entry with the specified name, if present.
	 * 
	 * @return true if there was an entry named by the name parameter.
	 */

	public boolean unSet(String name)
	{
		return (null != _content.remove(name));
	}

	/**
	 * Specify a value for the entry with the specified name.
	 */

	public void setValue(String name, Object value, String type)
	{
		// Setting null removes the entry. A stored value is never null.
		if (value == null)
			_content.remove(name);
		else
			_content.put(name, new Value(name, type, value));
	}

	/**
	 * Return the value of the entry with the specified name. If the last
	 * argument is specified, the method only returns a non-null value if
	 * the type is the one specified.
	 */

	public String getValue(String name, String type)
	{
		Object rval = getObject(name, type);
		return (rval instanceof String) ? (String) rval : null;
	}

	/**
	 * Return the type and value of the entry with the specified name.
	 */

	public Object getObject(String name, String type)
	{
		Object rval = null;
		if (name == null)
			return rval;
		Value v = _content.get(name);
		// A null type matches any stored type.
		return (v == null) ? rval
				: ((type == null || v.type.equals(type)) ? v.value
						: rval);
	}

	/**
	 * Specify a boolean value for the entry with the specified name.
	 */

	public void setBool(String name, boolean bval)
	{
		setValue(name, bval ? "1" : "0", BOOL);
	}

	/**
	 * Return the boolean value of the entry with the specified name. Throws
	 * an Exception if the entry is absent or the type is incorrect.
	 */

	public boolean getBool(String name) throws Exception
	{
		// Any positive integer reads as true. A missing entry throws NullPointerException.
		return (Integer.parseInt(getValue(name, BOOL).trim()) > 0);
	}

	/**
	 * As getBool(String), but returns the specified default value if the
	 * entry could not be found or decoded.
	 */

	public boolean getBool(String name, boolean def)
	{
		String sval = getValue(name, BOOL);
		if (sval != null)
			try
			{
				return (Integer.parseInt(sval.trim()) > 0);
			}
			catch (Exception e)
			{
			}
		return def;
	}

	/**
	 * Specify an integer value for the entry with the specified name.
	 */

	public void setInt(String name, int ival)
	{
		setValue(name, Integer.toString(ival), INT32);
	}

	/**
	 * Return the integer value of the entry with the specified name. Throws
	 * an Exception if the entry is absent.
	 */

	public int getInt(String name) throws Exception
	{
		// Reads the entry whatever its type. A non-numeric string throws NumberFormatException.
		return (Integer.parseInt(getValue(name, null).trim()));
	}

	/**
	 * As getInt(String), but returns the specified default value if the
	 * entry could not be found or decoded.
	 */

	public int getInt(String name, int def)
	{
		String sval = getValue(name, null);
		if (sval != null)
			try
			{
				return (Integer.parseInt(sval.trim()));
			}
			catch (Exception e)
			{
			}
		return def;
	}

	/**
	 * Specify a long value for the entry with the specified name.
	 */

	public void setInt64(String name, long ival)
	{
		setValue(name, Long.toString(ival), LONG);
	}

	/**
	 * Return the long value of the entry with the specified name. Throws an
	 * Exception if the entry is absent.
	 */

	public long getInt64(String name) throws Exception
	{
		return (Long.parseLong(getValue(name, null).trim()));
	}

	/**
	 * As getInt64(String), but returns the specified default value if the
	 * entry could not be found or decoded.
	 */

	public long getInt64(String name, long def)
	{
		String sval = getValue(name, null);
		if (sval != null)
			try
			{
				return (Long.parseLong(sval.trim()));
			}
			catch (Exception e)
			{
			}
		return def;
	}

	/**
	 * Specify a string value for the entry with the specified name.
	 */

	public void setString(String name, String value)
	{
		setValue(name, value, STRING);
	}

	/**
	 * Return the string value of the entry with the specified name. Returns
	 * null if the entry is absent or does not have type String.
	 */

	public String getString(String name)
	{
		return getValue(name, STRING);
	}

	/**
	 * Specify a Base64 string value for the entry with the specified name.
	 */

	public void setBase64(String name, String value)
	{
		setValue(name, value, BASE64);
	}

	/**
	 * Return the Base64 string value of the entry with the specified name.
	 * Returns null if the entry is absent or does not have type Base64.
	 */

	public String getBase64(String name)
	{
		return getValue(name, BASE64);
	}

	/**
	 * Specify a sub-container value for the entry with the specified name.
	 */

	public void setContainer(String name, ECContainerCommon value)
	{
		if (value == null)
			_content.remove(name);
		else
			_content.put(name, new Value(name, CONTAINER, value));
	}

	/**
	 * Return the container value of the entry with the specified name.
	 * Returns null if the entry is absent or does not contain a container.
	 */

	protected ECContainerCommon _getContainer(String name)
	{
		Object rval = getObject(name, CONTAINER);
		return (rval instanceof ECContainerCommon) ? (ECContainerCommon) rval
				: null;
	}

	/**
	 * Specify an integer IntegerSet value for the entry with the specified
	 * name.
	 */

	public void setIntegerSet(String name, IntegerSet value)
	{
		if (value == null)
			_content.remove(name);
		else
		{
			Vector<String> vect = new Vector<String>();
			vect.ensureCapacity(value.size());
			IntegerSet.Iterator i = value.getIterator();
			while (i.hasNext())
				vect.addElement(Integer.toString(i.next()));
			// Marked as a set, so toString writes it with a set tag instead of an array tag.
			_content.put(name, new Value(name, INT32, vect, true));
		}
	}

	/**
	 * Specify an integer array value for the entry with the specified name.
	 */

	public void setIntegerList(String name, int[] value)
	{
		if (value == null)
			_content.remove(name);
		else
		{
			Vector<String> vect = new Vector<String>();
			vect.ensureCapacity(value.length);
			for (int i = 0; i < value.length; ++i)
				vect.addElement(Integer.toString(value[i]));
			_content.put(name, new Value(name, INT32, vect));
		}
	}

	/**
	 * Return the integer array value of the entry with the specified name.
	 * Returns null if the entry is absent or does not contain an integer
	 * array.
	 */

	public int[] getIntegerList(String name)
	{
		Object rval = getObject(name, INT32);
		if (!(rval instanceof Vector))
			return null;

		Vector<?> vect = (Vector<?>) rval;
		int length = vect.size();
		int[] vals = new int[length];
		for (int i = 0; i < length; ++i)
			try
			{
				vals[i] = Integer.parseInt(vect.elementAt(i).toString()
						.trim());
			}
			catch (Exception e)
			{
				// One unparsable element makes the whole list null.
				return null;
			}
		return vals;
	}

	/**
	 * Specify a string array value for the entry with the specified name.
	 * The values must all be of type java.lang.String.
	 */

	public void setStringList(String name, Vector<?> value)
	{
		if (value == null)
			_content.remove(name);
		else
			_content.put(name, new Value(name, STRING, value));
	}

	/**
	 * Return the string array value of the entry with the specified name.
	 * Returns null if the entry is absent or does not contain a string
	 * array.
	 */

	public Vector<?> getStringList(String name)
	{
		Object rval = getObject(name, STRING);
		return (rval instanceof Vector) ? (Vector<?>) rval : null;
	}

	/**
	 * Return the array value of the entry with the specified name. Returns
	 * null if the entry is absent or does not contain an array.
	 */

	public Vector<?> getValueList(String name)
	{
		Object rval = getObject(name, null);
		return (rval instanceof Vector) ? (Vector<?>) rval : null;
	}

	/**
	 * Specify a container array value for the entry with the specified name.
	 * The values must all be of type ECContainerCommon.
	 */

	public void setContainerList(String name, Vector<?> value)
	{
		if (value == null)
			_content.remove(name);
		else
			_content.put(name, new Value(name, CONTAINER, value));
	}

	/**
	 * Return the container array value of the entry with the specified
	 * name. Returns null if the entry is absent or does not contain a
	 * container array.
	 */

	public Vector<?> getContainerList(String name)
	{
		Object rval = getObject(name, CONTAINER);
		return (rval instanceof Vector) ? (Vector<?>) rval : null;
	}

	// XML output generation.

	/**
	 * Return an XML representation of the contents of the container.
	 */

	public String toString()
	{
		java.util.Enumeration<Value> e;
		StringBuffer buf = new StringBuffer();

		buf.append("<" + CONTAINER + ">");
		e = _content.elements();
		while (e.hasMoreElements())
		{
			Value val = e.nextElement();
			String type = val.type;

			// Names are written unescaped.
			buf.append("<member><name>" + val.name + "</name>");
			if (val.value instanceof String)
				_append(buf, type, val.value);
			else if (val.value instanceof ECContainerCommon)
				_append(buf, null, val.value);
			else if (val.value instanceof Vector)
			{
				// A Vector holding containers is written with the struct type, and each element is
				// written with no type tag.
				String mode = val.isSet ? "set" : "array";
				buf.append("<value><" + mode + "><type>" + type
						+ "</type><data>");
				Vector<?> vect = (Vector<?>) val.value;
				for (int i = 0; i < vect.size(); ++i)
				_append(buf, type, vect.elementAt(i));
				buf.append("</data></" + mode + "></value>");
			}
			else
				Log.warn(logPrefix + "unable to serialize type "
						+ type);
			buf.append("</member>");
		}
		buf.append("</" + CONTAINER + ">");

		return buf.toString();
	}

	private static void _append(StringBuffer buf, String type, Object val)
	{
		boolean useType = !(val instanceof ECContainerCommon)
				&& (type != null);
		buf.append("<value>");
		if (useType)
			buf.append("<" + type + ">");
		if (val == null)
			val = "";
		else if (val instanceof String)
			val = escape((String) val);
		buf.append(val);
		if (useType)
			buf.append("</" + type + ">");
		buf.append("</value>");
	}

	public static String escape(String src)
	{
		// markup and repl are parallel arrays; each character's index selects its replacement.
		String markup = "\"<'>&";
		String[] repl = { "&quot;", "&lt;", "&apos;", "&gt;", "&amp;" };
		String buf = "";
		int last = 0;
		for (int i = 0; i < src.length(); ++i)
		{
			int j = markup.indexOf(src.charAt(i));
			if (j >= 0)
			{
				buf += src.substring(last, i);
				buf += repl[j];
				last = i + 1;
			}
		}
		// When no character needed escaping, the original string is returned unchanged.
		return (last == 0) ? src
				: ((last < src.length()) ? (buf + src.substring(last)) : buf);
	}
}
