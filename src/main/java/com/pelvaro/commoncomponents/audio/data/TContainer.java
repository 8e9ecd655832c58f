/*
 * Stores named values of mixed types in an insertion-ordered map and converts the whole map to and
 * from XML. serialize walks the map recursively, writing each entry as a member holding a name and
 * a typed value element, with struct for nested containers and array for vectors, all under an
 * ecxml root. unserialize parses the text with DOM and rebuilds each value by looking up its
 * element name in a static tag-to-class table, filled on first use, then calling that class's
 * String constructor. Booleans are written as 1 or 0 through the nested Boolean class. Two static
 * helpers write and read length-prefixed, zero-terminated strings in a ByteBuffer.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.universal.foundation.debugging.ECError;
import com.pelvaro.commoncomponents.universal.foundation.debugging.ECResult;
import com.pelvaro.commoncomponents.utils.Log;

import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * This class contains a Hash table that holds values for different
 * types. The values can be any of the following types:
 * 
 * <pre>
 *   * String
 *   * Vector
 *   * TContainer
 *   * Integer
 *   * Short
 *   * Long
 *   * Boolean
 * </pre>
 * 
 */
public class TContainer
{
    
    private static final long serialVersionUID = 0L;
    
    private static final String TAG = TContainer.class.getName();
    
    /**
     * Both constructors supply a LinkedHashMap, so serialize writes members in insertion order,
     * and re-putting an existing key keeps its place.
     */
    private HashMap<String, Object> _dataTable;
    
    /**
     * These are the nested TContainer.Boolean type, not java.lang.Boolean, because the nested
     * class shadows that name throughout this file.
     */
    public final static Boolean FALSE = new Boolean(false);
    
    public final static Boolean TRUE = new Boolean(true);
    
    /**
     * Constructor.
     * 
     */
    public TContainer()
    {
        _dataTable = new LinkedHashMap<String, Object>();
    }    

    /**
     * Constructor.
     * 
     * @param dataTable
     *            Input data
     */
    public TContainer(LinkedHashMap<String, Object> dataTable)
    {
        // Keeps the caller's map itself, so later changes made through either reference show in
        // both.
        _dataTable = dataTable;
    }

    /**
     * Set the value for the key (key can be thought as field name and the value
     * is the value of the field).
     * 
     * @param key
     *            Key used to store value in the hashtable
     * @param value
     *            Object value
     */
    public <T> void set(String key, T value)
    {
        // A null value still stores the key, so has returns true for it.
        _dataTable.put(key, value);
    }

    /**
     * Return value of a field of object.
     * 
     * @param key
     *            Key used to store value in the hash table
     * @return Value
     */
    public <T extends Object> T get(String key)
    {
        // The cast is unchecked, so a type mismatch shows up as ClassCastException where the
        // caller assigns the result. Booleans read by unserialize come back as TContainer.Boolean.
        return (T)_dataTable.get(key);
    }
    
    public boolean has(String key)
    {
        return _dataTable.containsKey(key);
    }
    
    /**
     * For a map holding "n" -> 5 this writes
     * <ecxml><struct><member><name>n</name><value><int>5</int></value></member></struct></ecxml>.
     * Errors are logged rather than thrown, so the writer may hold partial output or none.
     */
    public void serialize(StringWriter writer)
    {
        XmlSerializer serializer = null;
        try {
            serializer = XmlPullParserFactory.newInstance().newSerializer();
        }
        catch (Exception e) {
            Log.error(TAG, e);
        }

        if (serializer == null) {
            return;
        }

        try {
            serializer.setOutput(writer);
            serializer.startDocument(null, null);
            serializer.startTag(NS, ROOT_TAG);
            _serialize(serializer);
            serializer.endTag(NS, ROOT_TAG);
            serializer.endDocument();
        }
        catch (Exception e) {
            Log.error(TAG, e);
        }

        // Puts a double-quoted declaration in place of the first 22 characters, which are expected
        // to hold the declaration written by startDocument. This step also runs after a failure
        // partway through.
        writer.getBuffer().replace(0, 22, "<?xml version=\"1.0\"?>");
    }
    
    public ECResult unserialize(Reader reader)
    {
        ECResult ecResult = ECError.eBadParameter;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating( false ); // don't check against a DTD
            // Leaves entity references unexpanded and, where the parser supports it, turns
            // external entities off. A parser that lacks these features throws
            // ParserConfigurationException, which is ignored so parsing still goes ahead.
            factory.setExpandEntityReferences(false);
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException e) {
                // the parser does not support these features
            }

            Document document = factory.newDocumentBuilder().parse(
                    new InputSource(reader));
            Element root = document.getDocumentElement();
            if (null == root)
                return ecResult;

            // Accepts either a bare struct root or an ecxml root wrapping one. Any whitespace
            // between tags becomes a text node, and that node fails the member or name checks.
            if (root.getNodeName().equals(TContainer.STRUCT_TAG))
                ecResult =  _unserializeStruct(root);
            else if (root.getNodeName().equals(TContainer.ROOT_TAG))
                ecResult = _unserializeStruct(root.getFirstChild());
            else
            {
                Log.error(TAG + ": Unexpected root node name: " + root.getNodeName());
                return ECError.eBadParameter;
            }
        }
        catch(Exception e)
        {
            ecResult = ECError.eBadParameter;
            Log.error(TAG, e);
        }  
        return ecResult;
    }
    
    /**
     * Reads each member into this container in turn and stops at the first failure, keeping the
     * members already read. A child that is not a member returns eBadParameter at once. A struct
     * with no children also returns eBadParameter, because the loop never runs.
     */
    ECResult _unserializeStruct(Node root)
    {
        ECResult ecResult = ECError.eBadParameter;
        NodeList memberList = root.getChildNodes();
        Node memberNode;
        for(int i=0; i<memberList.getLength(); i++)
        {
            memberNode = memberList.item(i);
            if (!memberNode.getNodeName().equals(TContainer.MEMBER_TAG))
                return ECError.eBadParameter;
            
            ecResult = _unserializeMember(memberNode);
            if(ecResult!=ECError.eNoError)
                break;
        }
        return ecResult;
    }
    
    /**
     * Needs name as the first child and value as the last. The name's text becomes the key,
     * overwriting any existing entry, and a null decoded value is reported as eBadParameter.
     */
    ECResult _unserializeMember(Node memberNode) 
    {
        if(false==memberNode.hasChildNodes())
            return ECError.eBadParameter;
        if(!memberNode.getFirstChild().getNodeName().equals(TContainer.NAME_TAG)
                || !memberNode.getLastChild().getNodeName().equals(TContainer.VALUE_TAG))
            return ECError.eBadParameter;
        String nameStr = memberNode.getFirstChild().getFirstChild().getNodeValue();
        Object value = _getValue(memberNode.getLastChild().getFirstChild());
        if(null!=value)
        {
            _dataTable.put(nameStr, value);
            return ECError.eNoError;
        }
        return ECError.eBadParameter;
    }
    
    /**
     * Picks the class from the lowercased element name, so <int>42</int> gives Integer 42 and
     * <boolean>0</boolean> gives a false TContainer.Boolean. A childless element, such as an empty
     * string, gives null, as does an unknown name. A constructor error, such as Byte from "300",
     * is logged and also gives null.
     */
    private Object _getValue(Node root)
    {
        Object value = null;
        if(null==root||false==root.hasChildNodes())
            return value;
        if(null==_nodeTypes)
            _populateNodeTypes();
        Class<?> clazz = _nodeTypes.get(root.getNodeName().toLowerCase());
        if(null==clazz)
            return null;
        if(clazz==TContainer.class)
            return _unserializeMContainer(root);
        if(clazz==Vector.class)
            return _unserializeVector(root);
        try {
            Constructor<?> constructor = clazz.getConstructor(String.class);
            value = constructor.newInstance(root.getFirstChild().getNodeValue());
        }
        catch (Exception e) {
            Log.error(TAG, e);
        }
        return value;
    }

    /**
     * The nested struct's result is not checked, so the container is returned with whatever
     * members were read before any failure.
     */
    Object _unserializeMContainer(Node root)
    {
        TContainer nestedContainer = new TContainer();
        nestedContainer._unserializeStruct(root);
        return nestedContainer;
    }
    
    /**
     * The type element's text is never used. Each element is decoded from its own tag inside its
     * value wrapper, and an element that decodes to null is still added as a null entry.
     */
    Object _unserializeVector(Node root)
    {
        Vector<Object> vector = new Vector<Object>();
        
        Node typeNode = root.getFirstChild();
        if(!typeNode.getNodeName().equals(TContainer.TYPE_TAG))
        {
            Log.error(TAG + ": Expecting type tag, got " + typeNode.getNodeName());
            return null;
        }
        
        Node dataNode = root.getLastChild();
        if(!dataNode.getNodeName().equals(TContainer.DATA_TAG))
        {
            Log.error(TAG + ": Expecting data tag, got " + dataNode.getNodeName());
            return null;
        }
        
        Object value;
        NodeList valueNodes = dataNode.getChildNodes();
        for(int i=0; i<valueNodes.getLength(); i++)
        {
            value = _getValue(valueNodes.item(i).getFirstChild());
            vector.add(value);
        }
        return vector;
    }
    
    /**
     * Keys are lowercase and are matched against the lowercased node name. The String constructor
     * of the nested Boolean treats only "0" as false.
     */
    private static void _populateNodeTypes()
    {
        _nodeTypes = new HashMap<String, Class<?>>();
        _nodeTypes.put(ARRAY_TAG, Vector.class);
        _nodeTypes.put(STRUCT_TAG, TContainer.class);
        _nodeTypes.put("string", String.class);
        _nodeTypes.put("int", Integer.class);
        _nodeTypes.put("long", Long.class);
        _nodeTypes.put("short", Short.class);
        _nodeTypes.put("byte", Byte.class);
        _nodeTypes.put("char", Character.class);
        _nodeTypes.put("boolean", Boolean.class);
        _nodeTypes.put(BASE64_TAG, Base64.class);
    }

    private void _serialize(XmlSerializer serializer) throws Exception
    {
        serializer.startTag(NS, STRUCT_TAG);
        // A member set to null is left out, as a missing key reads back as null too.
        for (Map.Entry<String, Object> entry : _dataTable.entrySet())
            if (entry.getValue() != null)
                _serialize(serializer, entry.getKey(), entry.getValue());
        serializer.endTag(NS, STRUCT_TAG);
    }

    void _serialize(XmlSerializer serializer, String name, Object value) throws Exception
    {
        serializer.startTag(NS, MEMBER_TAG);
        serializer.startTag(NS, NAME_TAG);
        serializer.text(name);
        serializer.endTag(NS, NAME_TAG);
        serializer.startTag(NS, VALUE_TAG);
        _serializeValue(serializer, value);
        serializer.endTag(NS, VALUE_TAG);
        serializer.endTag(NS, MEMBER_TAG);
    }

    /**
     * The tag is the simple class name passed through _transformType and then lowercased, so Long
     * gives long and TContainer.Boolean gives boolean. The text is toString.
     */
    private <T> void _serialize(XmlSerializer serializer, T value) throws Exception
    {
        String type = _transformType(value.getClass().getSimpleName()).toLowerCase();
        serializer.startTag(NS, type);
        // A null element of a vector throws here; null members are left out before this.
        serializer.text(value.toString());
        serializer.endTag(NS, type);
    }
    
    /**
     * The type text is not lowercased, so a Vector of Long writes Long there. Nested values
     * recurse through _serializeValue.
     */
    private <T> void _serializeVector(XmlSerializer serializer, Vector<T> vector) throws Exception 
    {
        serializer.startTag(NS, ARRAY_TAG);
        serializer.startTag(NS, TYPE_TAG);
        // The type tag comes from the first element only; an empty vector has an empty one.
        serializer.text(vector.isEmpty() ? "" : _transformType(vector.elementAt(0).getClass().getSimpleName()));
        serializer.endTag(NS, TYPE_TAG);
        serializer.startTag(NS, DATA_TAG);
        for(T val : vector)
        {
            serializer.startTag(NS, VALUE_TAG);
            _serializeValue(serializer, val);
            serializer.endTag(NS, VALUE_TAG);
        }
        serializer.endTag(NS, DATA_TAG);
        serializer.endTag(NS, ARRAY_TAG);
    }
    
    /**
     * Maps only the names whose lowercase form differs from their tag.
     */
    private String _transformType(String type) 
    {
        if(type.equals("Character"))
            return "char";
        if(type.equals("Integer"))
            return "int";
        if(type.equals("TContainer"))
            return STRUCT_TAG;
        return type;
    }


    /**
     * A java.lang.Boolean is wrapped in the nested Boolean so it is written as 1 or 0, which the
     * boolean tag reads back.
     */
    private void _serializeValue(XmlSerializer serializer, Object value)
        throws Exception
    {
        if(value instanceof TContainer)
            ((TContainer)value)._serialize(serializer);
        else if (value instanceof Vector)
            _serializeVector(serializer, (Vector)value);
        else if(value instanceof java.lang.Boolean)
            _serialize(serializer, new Boolean((java.lang.Boolean)value));
        else
            _serialize(serializer, value);

    }
    
    static final String NS = "";

    static final String DATA_TAG = "data";

    static final String TYPE_TAG = "type";

    static final String ROOT_TAG = "ecxml";
    
    static final String NAME_TAG = "name";
    
    static final String VALUE_TAG = "value";
    
    static final String MEMBER_TAG = "member";
    
    static final String STRUCT_TAG = "struct";
    
    private static final String BASE64_TAG = "base64";
    
    private static final String ARRAY_TAG = "array";
    
    /**
     * Built on first use by _getValue and shared by all instances.
     */
    private static HashMap<String, Class<?>> _nodeTypes = null;
    
    public static class Boolean
    {
        private boolean _bool;
        
        public Boolean(String val)
        {
            _bool  = !val.equals("0");
        }
        
        public Boolean(boolean val)
        {
            _bool = val;
        }
        
        public Boolean(java.lang.Boolean val)
        {
            _bool = val;
        }
        
        public Boolean(int val)
        {
            _bool = (val != 0);
        }
        
        @Override
        public String toString()
        {
            return (_bool ? "1" : "0");
        }
        
    }
    
    /**
     * Carries its text unchanged; nothing here encodes or decodes it.
     */
    public static class Base64
    {
        private String _encoding;
        
        public Base64(String val)
        {
            _encoding = val;
        }
        
        @Override
        public String toString()
        {
            return _encoding;
        }
    }

    /**
     * Uses the platform default charset. In a single-byte charset, "ab" writes the int 3, then
     * 'a', 'b' and 0, seven bytes in all; BufferOverflowException is thrown if they don't fit.
     */
    public static void putString(ByteBuffer bb, String val)
    {
        // Writes the encoded byte length including the trailing zero byte, then all encoded bytes.
        byte[] bytes = val.getBytes();
        bb.putInt(bytes.length + 1);
        bb.put(bytes, 0 , bytes.length);
        bb.put((byte)0);
    }

    /**
     * If the terminator is not zero, null is returned after the bytes have already been consumed.
     * A stored length of 0 gives a negative array size, which throws.
     */
    public static String getString(ByteBuffer bb)
    {
        byte[] bytes = new byte[bb.getInt()-1];
        bb.get(bytes);
        if (0!=bb.get()) {
            return null;
        }
        return new String(bytes);
    }

    /**
     * Returns the XML text, or an empty string if no serializer could be created.
     */
    public String toString() {
        StringWriter writer = new StringWriter();
        serialize(writer);
        return writer.toString();
    }
}
