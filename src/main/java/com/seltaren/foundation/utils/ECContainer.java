/*
 * Parses XML bytes or text into a container. Bytes after the last '>' are dropped, a shared parser
 * reads the document, and the document's first child goes to the inherited struct parser. The
 * parser skips comments and element-content whitespace, merges text and CDATA into single text
 * nodes, and is asked not to load external entities.
 */
package com.seltaren.foundation.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ECContainer extends ECContainerW3C
{
	private static DocumentBuilder _documentBuilder = _makeBuilder();

	private static DocumentBuilder _makeBuilder()
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		factory.setIgnoringComments(true);
		factory.setIgnoringElementContentWhitespace(true);
		factory.setCoalescing(true);
		
		try
		{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e)
		{
			// the parser does not support these features
		}
		
		try
		{
			return factory.newDocumentBuilder();
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * The base parser calls this factory for nested structs, so children are ECContainer instances
	 * and the cast in getContainer holds.
	 */
	protected ECContainerW3C _create()
	{
		return new ECContainer();
	}

	public ECContainer()
	{
		super();
	}
	
	/**
	 * Construct an ECContainer object from the specified byte sequence.
	 */

	public ECContainer(byte[] buf) throws Exception
	{
		super();
		InputStream stream;
		InputSource input;
		
		stream = new ByteArrayInputStream(trim(buf));
		input = new InputSource(stream);
		Document document = _documentBuilder.parse(input);
		Node node = document.getFirstChild();
			// An empty context makes top-level member names appear unprefixed in parse warnings.
			_parseContainer(node, "");
	}
	
	/**
	 * Construct an ECContainer object from the specified string.
	 */
	
	public ECContainer(String text) throws Exception
	{
		this(text.getBytes());
	}
		
	public ECContainer getContainer(String name)
	{
		return (ECContainer) _getContainer(name);
	}
}
