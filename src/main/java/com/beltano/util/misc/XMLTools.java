/*
 * Serializes an object graph to a compact XML form and rebuilds it, using reflection over public
 * getters and setters. toXml writes a root o element naming the class, then traverseObject walks
 * the public no-argument get, has and is methods and writes a p element for each value worth
 * keeping, recursing into nested objects and writing arrays as p elements holding e children.
 * fromXml reads that form with an XmlPullParser, creating objects through their no-argument
 * constructors and calling set methods named after each property through setValue, with text
 * converted by objectValueOf. Both directions share the short type codes and the two static lookup
 * tables filled in the static block.
 */
package com.beltano.util.misc;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLTools {
	/**
	 * Maps each type code to the Java class used to look up setters and to build typed arrays when
	 * reading; a t value not found here is treated as a fully qualified class name.
	 */
	private static Hashtable<String, Class> methodParameterTypes = new Hashtable<String, Class>();
	/**
	 * Maps Java type names to type codes, used only when writing array properties, where the
	 * element type name comes from the canonical array name; scalar properties pick their codes in
	 * traverseObject's own branches.
	 */
	private static Hashtable<String, String> encodePropertyTypeNames = new Hashtable<String, String>();
	
	/**
	 * On p and o elements, n carries the property name, t the type code or class name, and a marks
	 * an array property when it holds the true letter.
	 */
	private static final String XML_ATTRIBUTE_NAME = "n";
	private static final String XML_ATTRIBUTE_TYPE = "t";
	private static final String XML_ATTRIBUTE_ARRAYFLAG = "a";
	
	/**
	 * Boolean values and the array flag are written as these single letters; on reading, anything
	 * other than the exact true letter counts as false.
	 */
	private static final String XML_BOOLEAN_TRUE = "t";
	private static final String XML_BOOLEAN_FALSE = "f";
	
	/**
	 * Public so callers can recognise the three element kinds: o is the root, p a property, e one
	 * array entry.
	 */
	public static final String XML_ELEMENT_OBJECT = "o";
	public static final String XML_ELEMENT_PROPERTY = "p";
	public static final String XML_ELEMENT_ARRAYELEMENT = "e";
	
	/**
	 * Codes are compared case-sensitively: "I" selects a setter taking Integer while "i" selects
	 * one taking int.
	 */
	private static final String OBJECT_STRING_TYPE = "St";
	private static final String OBJECT_INTEGER_TYPE = "I";
	private static final String OBJECT_DOUBLE_TYPE = "D";
	private static final String OBJECT_FLOAT_TYPE = "F";
	private static final String OBJECT_LONG_TYPE = "L";
	private static final String OBJECT_SHORT_TYPE = "S";
	private static final String OBJECT_CHARACTER_TYPE = "C";
	private static final String OBJECT_BOOLEAN_TYPE = "B";
	private static final String OBJECT_BYTE_TYPE = "Bt";
	private static final String OBJECT_DATE_TYPE = "Dt";
	
	private static final String PRIMITIVE_INT_TYPE = "i";
	private static final String PRIMITIVE_DOUBLE_TYPE = "d";
	private static final String PRIMITIVE_FLOAT_TYPE = "f";
	private static final String PRIMITIVE_LONG_TYPE = "l";
	private static final String PRIMITIVE_SHORT_TYPE = "s";
	private static final String PRIMITIVE_BOOLEAN_TYPE = "b";
	private static final String PRIMITIVE_CHAR_TYPE = "c";
	private static final String PRIMITIVE_BYTE_TYPE = "bt";

	// Maximum element nesting depth accepted by fromXml
	private static int MAX_STACK_COUNT = 200;
	
	static {
		// A new type needs an entry in these tables, a branch in objectValueOf and a branch in
		// traverseObject.
		methodParameterTypes.put(PRIMITIVE_INT_TYPE, int.class);
		methodParameterTypes.put(OBJECT_INTEGER_TYPE, Integer.class);
		methodParameterTypes.put(PRIMITIVE_DOUBLE_TYPE, double.class);
		methodParameterTypes.put(OBJECT_DOUBLE_TYPE, Double.class);
		methodParameterTypes.put(PRIMITIVE_LONG_TYPE, long.class);
		methodParameterTypes.put(OBJECT_LONG_TYPE, Long.class);
		methodParameterTypes.put(PRIMITIVE_SHORT_TYPE, short.class);
		methodParameterTypes.put(OBJECT_SHORT_TYPE, Short.class);
		methodParameterTypes.put(PRIMITIVE_FLOAT_TYPE, float.class);
		methodParameterTypes.put(OBJECT_FLOAT_TYPE, Float.class);
		methodParameterTypes.put(PRIMITIVE_BYTE_TYPE, byte.class);
		methodParameterTypes.put(OBJECT_BYTE_TYPE, Byte.class);
		methodParameterTypes.put(PRIMITIVE_BOOLEAN_TYPE, boolean.class);
		methodParameterTypes.put(OBJECT_BOOLEAN_TYPE, Boolean.class);
		methodParameterTypes.put(PRIMITIVE_CHAR_TYPE, char.class);
		methodParameterTypes.put(OBJECT_CHARACTER_TYPE, Character.class);
		methodParameterTypes.put(OBJECT_STRING_TYPE, String.class);
		methodParameterTypes.put(OBJECT_DATE_TYPE, Date.class);
		
		// Keys are the names getName and getCanonicalName give for these types, for example int
		// and java.lang.Integer.
		encodePropertyTypeNames.put("int", PRIMITIVE_INT_TYPE);
		encodePropertyTypeNames.put("java.lang.Integer", OBJECT_INTEGER_TYPE);
		encodePropertyTypeNames.put("double", PRIMITIVE_DOUBLE_TYPE);
		encodePropertyTypeNames.put("java.lang.Double", OBJECT_DOUBLE_TYPE);
		encodePropertyTypeNames.put("long", PRIMITIVE_LONG_TYPE);
		encodePropertyTypeNames.put("java.lang.Long", OBJECT_LONG_TYPE);
		encodePropertyTypeNames.put("short", PRIMITIVE_SHORT_TYPE);
		encodePropertyTypeNames.put("java.lang.Short", OBJECT_SHORT_TYPE);
		encodePropertyTypeNames.put("float", PRIMITIVE_FLOAT_TYPE);
		encodePropertyTypeNames.put("java.lang.Float", OBJECT_FLOAT_TYPE);
		encodePropertyTypeNames.put("boolean", PRIMITIVE_BOOLEAN_TYPE);
		encodePropertyTypeNames.put("java.lang.Boolean", OBJECT_BOOLEAN_TYPE);
		encodePropertyTypeNames.put("byte", PRIMITIVE_BYTE_TYPE);
		encodePropertyTypeNames.put("java.lang.Byte", OBJECT_BYTE_TYPE);
		encodePropertyTypeNames.put("char", PRIMITIVE_CHAR_TYPE);
		encodePropertyTypeNames.put("java.lang.Character", OBJECT_CHARACTER_TYPE);
		encodePropertyTypeNames.put("java.lang.String", OBJECT_STRING_TYPE);
		encodePropertyTypeNames.put("java.util.Date", OBJECT_DATE_TYPE);
	}
	
	/**
	 * Holds keys made of the method name, a bar and the class name for setters already reported
	 * missing, so each pair is logged once per process; only the keys matter, the values are empty
	 * strings.
	 */
	private static Hashtable<String, String> missingMethodHashtable = new Hashtable<String, String>();
	
	/**
	 * Snapshot of the parser's working state taken at each start tag and restored at the matching
	 * end tag, so after a nested element closes the parser again targets the enclosing object, its
	 * class, setter name and flags. For an array entry the snapshot's object is the ArrayList
	 * collecting the entries.
	 */
	private static class StackedTagInfo {
		public Object object = null;
		public Class objectClass = null;
		public boolean objectArrayIndicator = false;
		public boolean objectUserDefinedIndicator = false;
		public String objectSetterMethodName = "";
	}
	
	/**
	 * Throwing, not just being private, also stops construction through reflection; the class is
	 * used only through its static methods.
	 */
	private XMLTools() {
		throw new RuntimeException();
	}
	
	/**
	 * Null or empty text yields null without parsing; otherwise the text is encoded to UTF-8
	 * bytes, read back through a reader, and both are closed after parsing.
	 */
	public static Object fromXml(String xml) throws Exception {
		Object object = null;
		if ((xml != null) && (!xml.equals(""))) {
			StringBuffer xmlBuffer = new StringBuffer(xml);
			InputStream is = new ByteArrayInputStream(xmlBuffer.toString().getBytes("UTF-8"));
			InputStreamReader isr = new InputStreamReader(is);
			object = fromXml(isr);
			isr.close();
			is.close();
		}
		return object;
	}
	
	/**
	 * A null file is logged and a missing file silently gives null; otherwise the file is read
	 * through a FileReader, which uses the platform default charset, and closed after a successful
	 * parse.
	 */
	public static Object fromXml(File xmlFile) throws Exception {
		if (xmlFile != null) {
			if (xmlFile.exists()) {
				FileReader isr = new FileReader(xmlFile);
				Object object = fromXml(isr);
				isr.close();
				return object;
			}
		} else {
			Log.e("exs", "");
		}
		return null;
	}
	
	/**
	 * The stream is wrapped but not closed here, so the caller keeps ownership and must close it.
	 */
	public static Object fromXml(InputStream is) throws Exception {
		InputStreamReader isr = new InputStreamReader(is);
		return fromXml(isr);
	}
	
	/**
	 * Loops over pull-parser events with an explicit stack instead of recursion. The root must be
	 * an o element whose t names a class with an accessible no-argument constructor; that instance
	 * is returned. A p start tag either creates a nested object and attaches it at once, starts an
	 * ArrayList for an array, or records the type code for a value; text events convert and assign
	 * values; end tags pop the saved state and turn collected lists into typed arrays. A null
	 * reader returns null; any exception is logged and rethrown.
	 */
	public static Object fromXml(Reader xmlReader) throws Exception {
		Object object = null;
		if (xmlReader != null) {
			try {
				XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
				// With namespaces off, getName and getAttributeValue(null, ...) see the plain
				// short names that toXml writes.
				xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
				xpp.setInput(xmlReader);
				
				// Check to see if the main element is an object
				xpp.next();
				xpp.require(XmlPullParser.START_TAG, null, XML_ELEMENT_OBJECT);
				// Class.forName and newInstance throw if the class is unknown or lacks an
				// accessible no-argument constructor; the catch below logs and rethrows.
				Class objectClass = Class.forName(xpp.getAttributeValue(null, XML_ATTRIBUTE_TYPE));
				object = objectClass.newInstance();
				
				// Indexed by depth below the root: index 0 holds the state outside any property.
				StackedTagInfo[] stackInfoArray = new StackedTagInfo[MAX_STACK_COUNT];
				// Counts open elements below the root; the root's own end tag drives it to -1,
				// which ends the loop.
				int stackIndicatorPtr = 0;
				boolean objectArrayIndicator = false;
				boolean objectUserDefinedIndicator = true;
				String objectTypeName = "";
				String objectSetterMethodName = "";
				Class propertyParameterClass = null;
				// Holds the converted value of the latest text event; inside an array it waits
				// there until the e end tag adds it to the list.
				Object object2 = null;
				String currentDataValue = "";
				// Working state starts on the root object, treated as user defined and not an
				// array.
				Object currentObject = object;
				// Example for <o t="A"><p n="x" t="i">5</p></o>: the p start saves the root state
				// at index 0 and moves the counter to 1; the text 5 becomes Integer 5 and is
				// passed to setX(int) on the A instance; the p end clears index 1, returns to 0
				// and restores index 0; the o end moves the counter to -1 and the loop stops.
				while (stackIndicatorPtr >= 0) {
					int eventType = xpp.next();
					if (eventType == XmlPullParser.END_DOCUMENT) {
						break;
					}
					String tagName = xpp.getName();
					if (eventType == XmlPullParser.START_TAG) {
						// Checked before storing so the index stays inside the fixed-size array.
						if (stackIndicatorPtr >= MAX_STACK_COUNT) {
							throw new Exception("XML's maximum depth/level is " + MAX_STACK_COUNT);
						}
						// The state saved is the one in force before this element, that is the
						// parent's, so the matching end tag can return to it.
						StackedTagInfo sti = new StackedTagInfo();
						stackInfoArray[stackIndicatorPtr] = sti;
						sti.object = currentObject;
						sti.objectClass = objectClass;
						sti.objectUserDefinedIndicator = objectUserDefinedIndicator;
						sti.objectArrayIndicator = objectArrayIndicator;
						sti.objectSetterMethodName = objectSetterMethodName;
						if (tagName.equals(XML_ELEMENT_PROPERTY)) {
							String fieldName = xpp.getAttributeValue(null, XML_ATTRIBUTE_NAME);
							objectTypeName = xpp.getAttributeValue(null, XML_ATTRIBUTE_TYPE);
							String arrayFlag = xpp.getAttributeValue(null, XML_ATTRIBUTE_ARRAYFLAG);
							// Only the exact true letter marks an array; a missing a attribute
							// means a single value.
							if ((arrayFlag != null) && (arrayFlag.equals(XML_BOOLEAN_TRUE))) {
								objectArrayIndicator = true;
							} else {
								objectArrayIndicator = false;
							}
							// Property names map to setters by upper-casing the first letter, so
							// n="firstName" calls setFirstName; a missing or empty n makes the
							// conversion throw.
							objectSetterMethodName = "set" + convertFirstAlphabetToUpperCase(fieldName);
							// A null lookup means t holds a class name rather than a built-in
							// code.
							propertyParameterClass = methodParameterTypes.get(objectTypeName);
							if (propertyParameterClass == null) {
								objectClass = Class.forName(objectTypeName);
								Object propertyObject;
								// For an array of objects the new ArrayList becomes the current
								// object; each e start creates an element of objectClass and each
								// e end adds it to this list.
								if (objectArrayIndicator) {
									propertyObject = new ArrayList();
								} else {
									// A single nested object is created and attached to its parent
									// now, before its own properties arrive, so the following p
									// elements fill in the already-attached instance.
									propertyObject = objectClass.newInstance();
									if (!(propertyObject instanceof ArrayList)) {
										setValue(currentObject, objectSetterMethodName, objectClass, propertyObject);
									}
								}
								currentObject = propertyObject;
								objectUserDefinedIndicator = true;
							} else {
								// A value array collects boxed values in a new ArrayList; for a
								// single value the current object stays the parent, so the text
								// event calls the parent's setter.
								if (objectArrayIndicator) {
									currentObject = new ArrayList();
								}
								objectClass = propertyParameterClass;
								objectUserDefinedIndicator = false;
							}
						} else if (tagName.equals(XML_ELEMENT_ARRAYELEMENT)) {
							// For object arrays each entry gets a fresh instance of the element
							// class; for value arrays the entry's value comes from its text.
							if (objectUserDefinedIndicator) {
								currentObject = objectClass.newInstance();
							}
						} else {
							// Any other tag below the root is rejected, including a nested o.
							throw new Exception("Invalid opening tag <" + tagName + ">");
						}
						stackIndicatorPtr ++;
					} else if (eventType == XmlPullParser.END_TAG) {
						if (tagName.equals(XML_ELEMENT_PROPERTY)) {
							// Inside an array property this slot holds the state saved at the last
							// e start, whose object is the ArrayList; a p with no entries leaves
							// the slot null and nothing is set.
							if ((objectArrayIndicator && (stackInfoArray[stackIndicatorPtr] != null))) {
								ArrayList arrayList = (ArrayList)stackInfoArray[stackIndicatorPtr].object;
								if ((arrayList != null) && (arrayList.size() > 0)) {
									// Example: t="i" with entries 3 and 4 builds an int[2] through
									// Array.newInstance(int.class, 2), Array.set unboxes each
									// Integer, and the parent's setter taking int[] receives {3,
									// 4}.
									Object array = Array.newInstance(objectClass, arrayList.size());
									for (int i = 0; i < arrayList.size(); i ++) {
										Array.set(array, i, arrayList.get(i));
									}
									// The slot below holds the state from before this p opened,
									// whose object is the parent.
									setValue(stackInfoArray[stackIndicatorPtr - 1].object, objectSetterMethodName, objectClass, array);
								}
							}
						} else if (tagName.equals(XML_ELEMENT_ARRAYELEMENT)) {
							// The e start saved the array state at this slot, whose object is the
							// list being filled.
							ArrayList arrayList = (ArrayList)stackInfoArray[stackIndicatorPtr - 1].object;
							if (objectUserDefinedIndicator) {
								arrayList.add(currentObject);
							} else {
								// object2 is then reset to the type's converted null, so a later
								// entry written as <e/>, which raises no text event, adds that
								// reset value, for example "" for St.
								arrayList.add(object2);
								object2 = objectValueOf(objectTypeName, null);
							}
						} else if (tagName.equals(XML_ELEMENT_OBJECT)) {
							// Do nothing here
						} else {
							throw new Exception("Invalid closing tag </" + tagName + ">");
						}
						// The slot for child state is cleared, then the state saved when this
						// element opened is restored; once the counter drops below zero only the
						// root has closed and nothing is restored.
						stackInfoArray[stackIndicatorPtr] = null;
						stackIndicatorPtr --;
						if (stackIndicatorPtr >= 0) {
							StackedTagInfo sti = stackInfoArray[stackIndicatorPtr];
							currentObject = sti.object;
							objectClass = sti.objectClass;
							objectUserDefinedIndicator = sti.objectUserDefinedIndicator;
							objectArrayIndicator = sti.objectArrayIndicator;
							objectSetterMethodName = sti.objectSetterMethodName;
						}
					} else if (eventType == XmlPullParser.TEXT) {
						// Whitespace is trimmed, so padded text such as " 42 " converts as 42.
						currentDataValue = xpp.getText();
						if (currentDataValue == null) {
							currentDataValue = "";
						} else {
							currentDataValue = currentDataValue.trim();
						}
						// For a single value the result goes straight to the current setter, using
						// the class looked up from the t code; inside an array it stays in object2
						// for the e end tag.
						object2 = objectValueOf(objectTypeName, currentDataValue);
						if (!objectArrayIndicator) {
							setValue(currentObject, objectSetterMethodName, propertyParameterClass, object2);
							object2 = "";
						}
					}
				}
				// After the loop the parser must sit on the root's end tag; reaching END_DOCUMENT
				// early makes this throw.
				xpp.require(XmlPullParser.END_TAG, null, XML_ELEMENT_OBJECT);
			} catch (Exception exs) {
				// Logs the full stack trace under the tag exs and rethrows the same exception.
				Log.e("exs", Log.getStackTraceString(exs));
				throw exs;
			}
		}
		return object;
	}
	
	/**
	 * Finds a one-argument public setter and calls it, trying in order an exact parameter-type
	 * match, a same-named method whose first parameter is a non-primitive abstract type assignable
	 * from the given class, a method taking Object, and one taking data's runtime class. If none
	 * exists the pair is logged once and the value is dropped without error. Example:
	 * setItems(List) with ArrayList.class fails the exact lookup and is found by the abstract-type
	 * scan. Exceptions from the setter itself arrive wrapped in InvocationTargetException.
	 */
	@SuppressWarnings("unchecked")
	private static void setValue(Object object, String methodName, Class propertyParameterClass, Object data) throws Exception {
		Method method = null;
		boolean methodFound = true;
		try {
			// getMethod sees only public methods, inherited ones included.
			method = object.getClass().getMethod(methodName, new Class[] {propertyParameterClass});
		} catch (NoSuchMethodException nsme1) {
			try {
				Method[] methods = object.getClass().getMethods();
				for (Method md : methods) {
					if (methodName.equals(md.getName())) {
						// There could be more overloaded methods that need to be checked against the class name instead of just taking whatever found in this for loop.
						Class parameterClass = md.getParameterTypes()[0];
						// Interfaces report the abstract modifier, so this accepts both interface
						// and abstract-class parameters; the first match in getMethods order wins.
						if ((!parameterClass.isPrimitive()) && (Modifier.isAbstract(parameterClass.getModifiers())) && (parameterClass.isAssignableFrom(propertyParameterClass))) {
							method = md;
							break;
						}
					}
				}
				if (method == null) {
					// If this lookup also fails, its NoSuchMethodException moves on to the
					// runtime-class fallback.
					method = object.getClass().getMethod(methodName, new Class[] {Object.class});
				}
			} catch (NoSuchMethodException nsme2) {
				try {
					method = object.getClass().getMethod(methodName, new Class[] {data.getClass()});
				} catch (NoSuchMethodException nsme) {
					String key = methodName + "|" + object.getClass().getName();
					// The key check keeps repeated misses of the same setter on the same class
					// from flooding the log.
					if (missingMethodHashtable.get(key) == null) {
						Log.e("XMLTools", "******************* Missing Method " + methodName + " in class " + object.getClass().getName());
						missingMethodHashtable.put(key, "");
					}
					// A missing setter is not an error: the value is skipped and parsing
					// continues.
					methodFound = false;
				}
			}
		}
		if (methodFound) {
			method.invoke(object, new Object[] { data });
		}
	}
	
	/**
	 * Converts trimmed text for a type code: numbers through NumberTools, dates through
	 * DateTools.convertDateFromYYYYMMDDhhmmss, characters as the first character or null when
	 * empty, booleans by the true letter. A null string for St becomes "". Codes not listed, which
	 * are class names of user-defined types, give null.
	 */
	private static Object objectValueOf(String objectTypeName, String strValue) {
		Object object = strValue;
		if (objectTypeName.equals(OBJECT_STRING_TYPE)) {
			if (strValue == null) {
				strValue = "";
			}
			object = strValue;
		} else if (objectTypeName.equals(PRIMITIVE_INT_TYPE)) {
			object = NumberTools.toInteger(strValue);
		} else if (objectTypeName.equals(OBJECT_INTEGER_TYPE)) {
			object = NumberTools.toInteger(strValue);
		} else if (objectTypeName.equals(PRIMITIVE_DOUBLE_TYPE)) {
			object = NumberTools.toDouble(strValue);
		} else if (objectTypeName.equals(OBJECT_DOUBLE_TYPE)) {
			object = NumberTools.toDouble(strValue);
		} else if (objectTypeName.equals(PRIMITIVE_FLOAT_TYPE)) {
			object = NumberTools.toFloat(strValue);
		} else if (objectTypeName.equals(OBJECT_FLOAT_TYPE)) {
			object = NumberTools.toFloat(strValue);
		} else if (objectTypeName.equals(PRIMITIVE_LONG_TYPE)) {
			object = NumberTools.toLong(strValue);
		} else if (objectTypeName.equals(OBJECT_LONG_TYPE)) {
			object = NumberTools.toLong(strValue);
		} else if (objectTypeName.equals(PRIMITIVE_SHORT_TYPE)) {
			object = NumberTools.toShort(strValue);
		} else if (objectTypeName.equals(OBJECT_SHORT_TYPE)) {
			object = NumberTools.toShort(strValue);
		} else if (objectTypeName.equals(PRIMITIVE_CHAR_TYPE)) {
			if ((strValue != null) && (strValue.length() > 0)) {
				object = strValue.charAt(0);
			} else {
				object = null;
			}
		} else if (objectTypeName.equals(OBJECT_CHARACTER_TYPE)) {
			if ((strValue != null) && (strValue.length() > 0)) {
				object = strValue.charAt(0);
			} else {
				object = null;
			}
		} else if (objectTypeName.equals(PRIMITIVE_BYTE_TYPE)) {
			object = NumberTools.toByte(strValue);
		} else if (objectTypeName.equals(OBJECT_BYTE_TYPE)) {
			object = NumberTools.toByte(strValue);
		} else if (objectTypeName.equals(OBJECT_DATE_TYPE)) {
			object = DateTools.convertDateFromYYYYMMDDhhmmss(strValue);
		} else if (objectTypeName.equals(PRIMITIVE_BOOLEAN_TYPE)) {
			// Example: "t" gives true; "f", "true" or null give false.
			object = ((XML_BOOLEAN_TRUE.equals(strValue)) ? true : false);
		} else if (objectTypeName.equals(OBJECT_BOOLEAN_TYPE)) {
			object = ((XML_BOOLEAN_TRUE.equals(strValue)) ? true : false);
		} else {
			object = null;
		}
		return object;
	}
	
	/**
	 * Collects the output in a StringWriter with an initial capacity of 4096 characters and
	 * returns its text.
	 */
	public static String toXml(Object object) throws Exception {
		StringWriter writer = new StringWriter(4096);
		toXml(object, writer);
		String xml = "";
		if (writer.getBuffer().length() > 0 ) {
			xml = writer.getBuffer().toString();
		}
		writer.close();
		return xml;
	}
	
	/**
	 * Writes the XML declaration and a root o element whose t is the object's class name, then its
	 * properties, then closes the root; fromXml instantiates that class by name. A null writer
	 * throws, and the writer is neither flushed nor closed here.
	 */
	public static void toXml(Object object, Writer writer) throws Exception {
		if (writer == null) {
			throw new Exception("Writer is null.");
		}
		writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		writer.append("<" + XML_ELEMENT_OBJECT + " " + XML_ATTRIBUTE_TYPE + "=\"" + object.getClass().getName() + "\">");
		if (object != null) {
			traverseObject(writer, object);
		}
		writer.append("</" + XML_ELEMENT_OBJECT + ">");
	}
	
	/**
	 * Visits every public method from getMethods, inherited ones included, and writes one element
	 * for each qualifying getter whose value is worth writing. Numeric zeros, empty strings, nulls
	 * and empty arrays are left out, so on reading their setters are never called and the object
	 * keeps its constructor's values. No whitespace is written between tags.
	 */
	private static void traverseObject(Writer writer, Object object) throws Exception {

		Method[] methods = object.getClass().getMethods();
		for (Method method : methods) {
			String methodName = method.getName();
			int nameLength = methodName.length();
			// Accepts get or has followed by an upper-case character, or is followed by one:
			// getName and isActive pass, while getter and issue fail. A character without case,
			// such as a digit, also passes because it equals its own upper case.
			if (((nameLength > 3) && ((methodName.startsWith("get") || methodName.startsWith("has"))) && (methodName.substring(3, 4).equals(methodName.substring(3, 4).toUpperCase())))
					|| ((nameLength > 2) && (methodName.startsWith("is")) && (methodName.substring(2, 3).equals(methodName.substring(2, 3).toUpperCase())))) {
				// Only zero-argument methods count as getters; getClass is excluded because every
				// object has it.
				if (method.getParameterTypes().length == 0) {
					if (!methodName.equals("getClass")) {
						Class returnType = method.getReturnType();
						
						// For a getter declared to return Object the value's runtime class decides
						// the encoding, so an Integer held as Object is written as I; a null value
						// keeps Object and reaches the fallback branch, which writes nothing for
						// null.
						if (returnType.getName().equals("java.lang.Object")) {
							Object tempObject = method.invoke(object, (Object[]) null);
							if (tempObject != null) {
								returnType = tempObject.getClass();
							}
						}
						
						String returnTypeName = returnType.getName();
						if (!returnTypeName.equals("void")) {
							String methodValue = "";
							String propertyName = "";
							// get and has both drop three letters and is drops two, then the first
							// letter is lower-cased: getChildren and hasChildren both become
							// children, isOpen becomes open.
							if (methodName.startsWith("get") || methodName.startsWith("has")) {
								propertyName = convertFirstAlphabetToLowerCase(methodName.substring(3));
							} else if (methodName.startsWith("is")) {
								propertyName = convertFirstAlphabetToLowerCase(methodName.substring(2));
							}
							if (!returnType.isArray()) {
								boolean additionalObject = false;
								Object addObject = null;
								String methodValueType = "";
								if (returnTypeName.equals("java.lang.String")) {
									methodValue = (String)method.invoke(object, (Object[]) null);
									if ((methodValue == null) || (methodValue.equals("")))
										methodValue = "";
									methodValueType = OBJECT_STRING_TYPE;
								} else if ((returnTypeName.equals("int")) || (returnTypeName.equals("java.lang.Integer"))) {
									// invoke boxes a primitive return, so int and Integer getters
									// share the cast; zero and null both leave the value empty and
									// the property is skipped.
									Integer temp = (Integer)method.invoke(object, (Object[]) null);
									if ((temp == null) || (temp == 0)) {
										methodValue = "";
									} else {
										methodValueType = ((returnTypeName.equals("int")) ? PRIMITIVE_INT_TYPE : OBJECT_INTEGER_TYPE);
										methodValue = Integer.toString(temp);
									}
								} else if ((returnTypeName.equals("double")) || (returnTypeName.equals("java.lang.Double"))) {
									Double temp = (Double)method.invoke(object, (Object[]) null);
									if ((temp == null) || (temp == 0.0)) {
										methodValue = "";
									} else {
										methodValueType = ((returnTypeName.equals("double")) ? PRIMITIVE_DOUBLE_TYPE : OBJECT_DOUBLE_TYPE);
										methodValue = Double.toString(temp);
									}
								} else if ((returnTypeName.equals("boolean")) || (returnTypeName.equals("java.lang.Boolean"))) {
									Boolean temp = (Boolean)method.invoke(object, (Object[]) null);
									if (temp == null) {
										methodValue = "";
									} else {
										methodValueType = ((returnTypeName.equals("boolean")) ? PRIMITIVE_BOOLEAN_TYPE : OBJECT_BOOLEAN_TYPE);
										// Booleans are written even when false, as the false
										// letter; only null is skipped.
										methodValue = ((temp.booleanValue() == true) ? XML_BOOLEAN_TRUE : XML_BOOLEAN_FALSE);
									}
								} else if ((returnTypeName.equals("long")) || (returnTypeName.equals("java.lang.Long"))) {
									Long temp = (Long)method.invoke(object, (Object[]) null);
									if ((temp == null) || (temp == 0)) {
										methodValue = "";
									} else {
										methodValueType = ((returnTypeName.equals("long")) ? PRIMITIVE_LONG_TYPE : OBJECT_LONG_TYPE);
										methodValue = Long.toString(temp);
									}
								} else if ((returnTypeName.equals("short")) || (returnTypeName.equals("java.lang.Short"))) {
									Short temp = (Short)method.invoke(object, (Object[]) null);
									if ((temp == null) || (temp == 0)) {
										methodValue = "";
									} else {
										methodValueType = ((returnTypeName.equals("short")) ? PRIMITIVE_SHORT_TYPE : OBJECT_SHORT_TYPE);
										methodValue = Short.toString(temp);
									}
								} else if (returnTypeName.equals("java.util.Date")) {
									// A null date is skipped; otherwise the text comes from
									// DateTools.convertDateToYYYYMMDDhhmmss, which objectValueOf
									// reads back with the matching converter.
									Date date = (Date)method.invoke(object, (Object[]) null);
									if (date != null) {
										methodValue = DateTools.convertDateToYYYYMMDDhhmmss(date);
									} else {
										methodValue = "";
									}
									methodValueType = OBJECT_DATE_TYPE;
								} else if ((returnTypeName.equals("float")) || (returnTypeName.equals("java.lang.Float"))) {
									Float temp = (Float)method.invoke(object, (Object[]) null);
									if ((temp == null) || (temp == 0)) {
										methodValue = "";
									} else {
										methodValueType = ((returnTypeName.equals("float")) ? PRIMITIVE_FLOAT_TYPE : OBJECT_FLOAT_TYPE);
										methodValue = Float.toString(temp);
									}
								} else if ((returnTypeName.equals("byte")) || (returnTypeName.equals("java.lang.Byte"))) {
									Byte temp = (Byte)method.invoke(object, (Object[]) null);
									if ((temp == null) || (temp == 0)) {
										methodValue = "";
									} else {
										methodValueType = ((returnTypeName.equals("byte")) ? PRIMITIVE_BYTE_TYPE : OBJECT_BYTE_TYPE);
										methodValue = Byte.toString(temp);
									}
								} else if ((returnTypeName.equals("char")) || (returnTypeName.equals("java.lang.Character"))) {
									Character temp = (Character)method.invoke(object, (Object[]) null);
									if ((temp == null) || (temp == 0)) {
										methodValue = "";
									} else {
										methodValueType = ((returnTypeName.equals("char")) ? PRIMITIVE_CHAR_TYPE : OBJECT_CHARACTER_TYPE);
										methodValue = "";
									}
								} else if ((returnTypeName.equals("java.util.List")) || (returnTypeName.equals("java.util.ArrayList")) || (returnTypeName.equals("java.util.Hashtable"))) {
									// Do Nothing here
									methodValue = "";
									methodValueType = "";
								} else {
									// Any other non-null value is treated as a nested object: its
									// runtime class name becomes t and its own getters are written
									// inside the p element by recursion.
									Object objectValue = method.invoke(object, (Object[]) null);
									if (objectValue != null) {
										methodValueType = objectValue.getClass().getName();
										additionalObject = true;
										addObject = objectValue;
									} else {
										methodValue = "";
										methodValueType = "";
									}
								}
								// A property is written only with a non-empty value or a nested
								// object.
								if (((methodValue != null) && (!methodValue.equals(""))) || (additionalObject)) {
									writer.append("<" + XML_ELEMENT_PROPERTY + " " + XML_ATTRIBUTE_NAME + "=\"");
									writer.append(propertyName);
									writer.append("\" " + XML_ATTRIBUTE_TYPE + "=\"");
									writer.append(methodValueType);
									writer.append("\">");								
									if (additionalObject) {
										traverseObject(writer, addObject);
									} else {
										// Special characters are encoded so that the value can be read back from the XML
										StringBuffer methodValueBuffer = new StringBuffer(methodValue);
										StringTools.xmlSafe(methodValueBuffer);
										writer.append(methodValueBuffer.toString());
									}
									writer.append("</" + XML_ELEMENT_PROPERTY + ">");
								}
							} else {
								// Array Type
								if (returnTypeName.startsWith("[[")) {
									// Multi-dimensional array isn't supported
									throw new Exception("Multi-dimensional array type is not supported: " + propertyName);
								}
								// getCanonicalName gives array types with trailing brackets, such
								// as int[] or java.lang.String[], so the text before the first
								// bracket is the element type name.
								String returnTypeWithoutBracket = returnType.getCanonicalName();
								String elementTypeName = returnTypeWithoutBracket.substring(0, returnTypeWithoutBracket.indexOf("["));
								Object tempObject = method.invoke(object, (Object[]) null);
								if (tempObject != null) {
									// Built-in element types are written as their short code;
									// other types keep the class name, which fromXml loads with
									// Class.forName.
									String elementType = encodePropertyTypeNames.get(elementTypeName);
									if (elementType == null) {
										elementType = elementTypeName;
									}
									// A null or empty array writes nothing, so fromXml leaves the
									// setter uncalled.
									if ((tempObject != null) && (Array.getLength(tempObject) > 0)) {
										writer.append("<" + XML_ELEMENT_PROPERTY + " " + XML_ATTRIBUTE_NAME + "=\"");
										writer.append(propertyName);
										writer.append("\" " + XML_ATTRIBUTE_TYPE + "=\"");
										writer.append(elementType);
										writer.append("\" " + XML_ATTRIBUTE_ARRAYFLAG + "=\"");
										writer.append(XML_BOOLEAN_TRUE);
										writer.append("\">");
										// Example: an int[] {3, 0} named values becomes <p
										// n="values" t="i" a="t"><e>3</e><e>0</e></p>; unlike
										// scalar properties, zero elements are written.
										for (int i = 0; i < Array.getLength(tempObject); i ++) {
											// Array.get boxes primitive elements, which is why the
											// casts to Integer, Double and the other wrappers
											// succeed for primitive arrays.
											Object obj = Array.get(tempObject, i);
											if (obj != null) {
												if (elementTypeName.equals("java.lang.String")) {
													StringBuffer strBuf = new StringBuffer((String)obj);
													StringTools.xmlSafe(strBuf);
													if (strBuf.length() > 0) {
														writer.append("<e>" + strBuf.toString() + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else if ((elementTypeName.equals("int")) || (elementTypeName.equals("java.lang.Integer"))) {
													methodValue = Integer.toString((Integer)obj);
													if (methodValue.length() > 0) {
														writer.append("<e>" + methodValue + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else if ((elementTypeName.equals("double")) || (elementTypeName.equals("java.lang.Double"))) {
													methodValue = Double.toString((Double)obj);
													if (methodValue.length() > 0) {
														writer.append("<e>" + methodValue + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else if ((elementTypeName.equals("boolean")) || (elementTypeName.equals("java.lang.Boolean"))) {
													// Boolean elements are written as the true or false
													// letter, matching what objectValueOf reads back.
													if (((Boolean)obj).booleanValue() == true) {
														writer.append("<e>" + XML_BOOLEAN_TRUE + "</e>");
													} else {
														writer.append("<e>" + XML_BOOLEAN_FALSE + "</e>");
													}
												} else if ((elementTypeName.equals("long")) || (elementTypeName.equals("java.lang.Long"))) {
													methodValue = Long.toString((Long)obj);
													if (methodValue.length() > 0) {
														writer.append("<e>" + methodValue + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else if ((elementTypeName.equals("short")) || (elementTypeName.equals("java.lang.Short"))) {
													methodValue = Short.toString((Short)obj);
													if (methodValue.length() > 0) {
														writer.append("<e>" + methodValue + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else if (elementTypeName.equals("java.util.Date")) {
													methodValue = DateTools.convertDateToYYYYMMDDhhmmss((Date)obj);
													if (methodValue.length() > 0) {
														writer.append("<e>" + methodValue + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else if ((elementTypeName.equals("float")) || (elementTypeName.equals("java.lang.Float"))) {
													methodValue = Float.toString((Float)obj);
													if (methodValue.length() > 0) {
														writer.append("<e>" + methodValue + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else if ((elementTypeName.equals("byte")) || (elementTypeName.equals("java.lang.Byte"))) {
													methodValue = Byte.toString((Byte)obj);
													if (methodValue.length() > 0) {
														writer.append("<e>" + methodValue + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else if ((elementTypeName.equals("char")) || (elementTypeName.equals("java.lang.Character"))) {
													// A character element is written as the character
													// itself, and reading takes the first character of
													// the trimmed text.
													methodValue = ((Character)obj).toString();
													if (methodValue.length() > 0) {
														writer.append("<e>" + methodValue + "</e>");
													} else {
														writer.append("<e/>");
													}
												} else {
													// Elements of other types are written as nested
													// properties inside their e element; reading creates
													// one instance per e and fills it from these.
													writer.append("<e>");
													traverseObject(writer, obj);
													writer.append("</e>");
												}
											} else {
												// A null element becomes <e/>; on reading, object
												// arrays get a fresh instance and value arrays get
												// the reset value kept in object2.
												writer.append("<e/>");
											}
										}
										writer.append("</" + XML_ELEMENT_PROPERTY + ">");
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Lower-cases only the first character, so "FirstName" becomes "firstName"; traverseObject
	 * always passes at least one character because getter names are checked to be longer than
	 * their prefix.
	 */
	private static String convertFirstAlphabetToLowerCase(String value) {
		return value.substring(0, 1).toLowerCase() + value.substring(1);
	}
	
	/**
	 * Upper-case counterpart used to build setter names: "firstName" becomes "FirstName"; an empty
	 * string throws StringIndexOutOfBoundsException.
	 */
	private static String convertFirstAlphabetToUpperCase(String value) {
		return value.substring(0, 1).toUpperCase() + value.substring(1);
	}
}
