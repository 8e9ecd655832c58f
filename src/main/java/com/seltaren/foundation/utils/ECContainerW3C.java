/*
 * Fills a container from a DOM tree in the struct/member/name/value layout that
 * ECContainerCommon.toString writes. _parseContainer walks member elements, and _parseMember pairs
 * a name with the first element inside value. _parseValue then turns that element into a nested
 * container, an array or set vector, or a scalar string keyed by its tag. Text nodes between
 * elements are skipped, and context strings only prefix warnings.
 */
package com.seltaren.foundation.utils;

import com.seltaren.foundation.basicLogger.Log;

import java.util.Vector;

import org.w3c.dom.Node;

public abstract class ECContainerW3C extends ECContainerCommon
{
	protected abstract ECContainerW3C _create();
	
	protected void _parseContainer(Node container, String context)
	{
		Node child = container.getFirstChild();
		while (child != null)
		{
			if (child.getNodeType() != Node.TEXT_NODE)
			{
				String tag = child.getNodeName();
				if (tag.equals("member"))
					_parseMember(child, context);
				else
					Log.warn(unexpected + context + tag);
			}
			child = child.getNextSibling();
		}
	}

	/**
	 * A repeated name or value child overwrites the earlier one; a member lacking either is logged
	 * and dropped.
	 */
	private void _parseMember(Node container, String context)
	{
		Node child = container.getFirstChild();
		String name = null;
		Node value = null;
		while (child != null)
		{
			if (child.getNodeType() != Node.TEXT_NODE)
			{
				String tag = child.getNodeName();
				if (tag.equals("name"))
					name = _getNodeValue(child);
				else if (tag.equals("value"))
					value = _firstElement(child);
				else
					Log.warn(unexpected + context + tag);
			}
			child = child.getNextSibling();
		}
		if (name != null && value != null)
		{
			Value v = _parseValue(value, name, context);
			if (v != null)
				_content.put(name, v);
		}
		else
			Log.warn(logPrefix + "truncated member " + context);
	}

	private Node _firstElement(Node node)
	{
		Node first = node.getFirstChild();
		for (Node n = first; n != null; n = n.getNextSibling())
			if (n.getNodeType() != Node.TEXT_NODE)
				return n;
		// With no element child, the first child itself is returned, so <value>abc</value> yields
		// a text node whose DOM name #text becomes the type; an empty value gives null.
		return first;
	}

	private String _getNodeValue(Node node)
	{
		String value = node.getNodeValue();
		// Elements have a null DOM node value, so for them the first child's text is used;
		// <name>x</name> gives x.
		return (value != null) ? value : (
			(node = node.getFirstChild()) == null) ? null : node.getNodeValue();
	}
	
	private Value _parseValue(Node ref, String name, String context)
	{
		String type = ref.getNodeName();
		if (type.equals(CONTAINER))
		{
			ECContainerW3C container = _create();
			container._parseContainer(ref, context + name + ".");
			return new Value(name, type, container);
		}
		else if (type.equals("array"))
			return _parseArray(ref, name, false, context + ".");
		else if (type.equals("set"))
			return _parseArray(ref, name, true, context + ".");
		else
		{
			String value = _getNodeValue(ref);
			// An empty scalar element such as <string/> is stored as the empty string rather than
			// dropped.
			return new Value(name, type, (value == null) ? "" : value);
		}
	}
	
	private Value _parseArray(Node ref, String name, boolean isSet,
		String context)
	{
		Vector<Object> vect = new Vector<Object>();
		// The element type comes from the first type tag or, failing that, the first parsed item;
		// later mismatches are only logged and the items are still kept. With neither, the result
		// stays null and _parseMember drops the member.
		Value wrapper = null;
		String mismatch = logPrefix + context + " array type mismatch";
		
		Node child = ref.getFirstChild();
		while (child != null)
		{
			if (child.getNodeType() != Node.TEXT_NODE)
			{
				String tag = child.getNodeName();
				if (tag.equals("type"))
				{
					String type = _getNodeValue(child);
					if (wrapper == null)
						wrapper = new Value(name, type, vect, isSet);
					else if (!wrapper.type.equals(type))
						Log.warn(mismatch);
				}
				else if (tag.equals("data"))
				{
					Node item = child.getFirstChild();
					while (item != null)
					{
						if (item.getNodeType() != Node.TEXT_NODE)
						{
							tag = item.getNodeName();
							if (!tag.equals("value"))
								Log.warn(unexpected + context + tag);
							else
							{
								Node first = _firstElement(item);
								Value value = (first == null) ? null : _parseValue(
									first, name, context);
								if (value != null)
								{
									if (wrapper == null)
										wrapper = new Value(name, value.type, vect, isSet);
									else if (!wrapper.type.equals(value.type))
										Log.warn(mismatch);
									vect.addElement(value.value);
								}
							}
						}
						item = item.getNextSibling();
					}
				}
				else
					Log.warn(unexpected + context + tag);
			}
			child = child.getNextSibling();
		}
		return wrapper;
	}
	
}
