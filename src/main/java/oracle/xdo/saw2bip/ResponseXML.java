/*
 * Converts a Response, with its optional result, error and warning list, to and from XML. read
 * parses a stream into a DOM, turns each element's tag into a class through a fixed three-entry
 * tag table, and builds the objects recursively. write walks the object tree, makes one DOM
 * element per object, and serializes the document with a Transformer. The same tag table drives
 * both directions, so editing a tag name there changes both the produced and the accepted format.
 * Parse and serialization failures reach callers as an IOException wrapping the cause.
 */
package oracle.xdo.saw2bip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ResponseXML {

	/**
	 * Fixed mapping between the three types and their tag names, read-only after class
	 * initialization; the values are distinct, so the reverse scan in elemName2class can match at
	 * most one key.
	 */
	private static final Map<Class<?>, String> elemNameMap;
	static {
		Map<Class<?>, String> map = new HashMap<>();

		map.put(Response.class         , "response");
		map.put(Response.Error.class   , "error");
		map.put(Response.Warning.class   , "warning");

		elemNameMap = Collections.unmodifiableMap(map);
	}


	/**
	 * Exact-class lookup used by the writer; a class absent from the table throws RuntimeException
	 * instead of yielding an unnamed element.
	 */
	private static String class2elemName(Class<?> clazz) {
		String elemName = null;

		elemName = elemNameMap.get(clazz);
		if(elemName == null) {
			throw new RuntimeException("Unsupported object type. " + clazz.getCanonicalName());
		}

		return elemName;
	}

	/**
	 * Reverse lookup by linear scan of the three entries; any other tag, such as "result", throws,
	 * so every element handed to parseXMLElement must be a response, error or warning element.
	 */
	private static Class<?> elemName2class(String elemName) {
		Class<?> clazz = null;
		for (Map.Entry<Class<?>, String> entry : elemNameMap.entrySet()) {
			if (entry.getValue().equals(elemName)) {
				clazz = entry.getKey();
				break;
			}
		}
		if (clazz == null) {
			throw new RuntimeException("Unknown element found. " + elemName);
		}

		return clazz;
	}



	/**
	 * Each call uses a fresh Reader, so nothing is shared between reads.
	 */
	public static Response read(InputStream is) throws IOException {
		Reader reader = new Reader();
		return reader.read(is);
	}

	public static void write(Response response, OutputStream os) throws IOException{
		Writer writer = new Writer();
		writer.write(response, os);
	}

	// Nested classes -----------------------------------------------------------------------------

	private static class Reader {

		Reader() {
		}

		/**
		 * Works in two phases, DOM parsing and then object mapping, each wrapping failures in its
		 * own IOException message.
		 */
		Response read(InputStream is) throws IOException {
			Response response = null;              // Result.

			if(is == null) {
				throw new NullPointerException();
			}

			Document doc = null;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Restrict external entity and DTD access while parsing.
				factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				doc = builder.parse(is);
			} catch(Exception ex) {
				throw new IOException("Failed to read Response XML.", ex);
			}

			try {
				// The root must be a response element: a root <error> maps to Response.Error, the
				// cast fails, and the caller sees "Failed to parse Response XML."
				response = (Response)parseXMLElement(doc.getDocumentElement());
			} catch(Exception ex) {
				throw new IOException("Failed to parse Response XML.", ex);
			}

			return response;
		}

		/**
		 * The tag picks the class and parseObjectXml picks the builder; parseResponseXml calls
		 * back here for the result value, the error and each warning, which gives the recursion.
		 */
		Object parseXMLElement(Element elem) {                  // Returns an instantiated object, never returns null.
			Object obj = null;

			Class<?> clazz = elemName2class(elem.getTagName());
			obj = parseObjectXml(elem,clazz);


			return obj;
		}

		private Object parseObjectXml(Element elem, Class<?> clazz) {
			Object obj = null;

			// The class always comes from the tag table, so one of the three branches always
			// matches and obj is never left null.
			if(Response.class.isAssignableFrom(clazz)) {
				obj = parseResponseXml(elem, clazz);
			} else
				if(Response.Error.class.isAssignableFrom(clazz)) {
					obj = parseResponseErrorXml(elem, clazz);
				} else
					if(Response.Warning.class.isAssignableFrom(clazz)) {
						obj = parseResponseWarningXml(elem, clazz);
					}

			return obj;
		}

		private Response parseResponseXml(Element elem, Class<?> clazz) {

			Response response = new Response();
			// Only direct children are searched, and only the first one with each name is used;
			// later duplicates of result, error or warnings are ignored.
			Element resultElem = ResponseXML.getChildElementByTagName(elem, "result");
			if (resultElem != null) {
				Object result = null;
				// The value is the first child element of result, and text or further elements are
				// ignored; an empty <result/> still calls setResult(null), while a missing result
				// element leaves the result untouched.
				Element valueElem = ResponseXML.getFirstChildElement(resultElem);
				if (valueElem != null) {
					result = parseXMLElement(valueElem);
				}
				response.setResult(result);
			}
			Element errorElem = ResponseXML.getChildElementByTagName(elem, "error");
			if (errorElem != null) {
				response.setError((Response.Error)parseXMLElement(errorElem));
			}
			Element warningsElem = ResponseXML.getChildElementByTagName(elem, "warnings");
			if (warningsElem != null) {
				// Warnings are added in document order, and children of warnings with any other
				// tag are skipped.
				for( Element warningElem : ResponseXML.getChildElementsByTagName(warningsElem, "warning")) {
					Response.Warning warning = (Response.Warning)parseXMLElement(warningElem);
					response.addWarning(warning);
				}
			}

			return response;
		}

		private Response.Error parseResponseErrorXml(Element elem, Class<?> clazz) {
			
			Response.Error error = new Response.Error();

			// Every attribute of the element is copied as a name/value pair, mirroring the writer,
			// which emits each stored attribute as an XML attribute.
			NamedNodeMap attrs = elem.getAttributes();
			for(int i = 0; i < attrs.getLength(); i ++) {
				Attr attr = (Attr)attrs.item(i);
				error.setAttribute(attr.getName(), attr.getValue());
			}

			// getTextContent joins all text beneath the element, so an empty <message/> yields an
			// empty string rather than null.
			Element messageElem = ResponseXML.getChildElementByTagName(elem, "message");
			String message = messageElem.getTextContent();
			error.setMessage(message);

			// The stack trace is optional, matching the writer, which emits it only when it is
			// set.
			Element stacktraceElem = ResponseXML.getChildElementByTagName(elem, "stacktrace");
			if (stacktraceElem != null) {
				String stacktrace = stacktraceElem.getTextContent();
				error.setStacktrace(stacktrace);
			}

			return error;
		}

		private Response.Warning parseResponseWarningXml(Element elem, Class<?> clazz) {
			
			Response.Warning warning = new Response.Warning();

			NamedNodeMap attrs = elem.getAttributes();
			for(int i = 0; i < attrs.getLength(); i ++) {
				Attr attr = (Attr)attrs.item(i);
				warning.setAttribute(attr.getName(), attr.getValue());
			}

			Element messageElem = ResponseXML.getChildElementByTagName(elem, "message");
			String message = messageElem.getTextContent();
			warning.setMessage(message);

			return warning;
		}

	}

	private static class Writer {
		
		Writer() {
		}
	
		/**
		 * The whole DOM is built before anything reaches the stream, and build errors and
		 * serialization errors get distinct IOException messages.
		 */
		void write(Response response, OutputStream os) throws IOException {
			if(response == null) {
				throw new NullPointerException();
			}

			if(os == null) {
				throw new NullPointerException();
			}

			Document doc = null;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				
				doc = builder.newDocument();

				Element responseElem         = buildXMLElement(response, doc);
				if (responseElem != null) {
					doc.appendChild(responseElem);
				}
			} catch(Exception ex) {
				throw new IOException("Failed to build Response XML.", ex);
			}

			try {
				TransformerFactory factory = TransformerFactory.newInstance();
				Transformer transformer = factory.newTransformer();
				// A Transformer made without a stylesheet copies the DOM unchanged; encoding and
				// indentation follow the implementation's default output properties.
				transformer.transform(new DOMSource(doc), new StreamResult(os));
			} catch(Exception ex) {
				throw new IOException("Failed to write Response XML.", ex);
			}
		}

		Element buildXMLElement(Object obj, Document doc) {
			Element elem = null;

			if(obj == null) {
				throw new NullPointerException();
			}

			if(doc == null) {
				throw new NullPointerException();
			}

			if(obj instanceof Object) {       
				elem = buildObjectXml(obj, doc);
			}

			return elem;
		}

		private Element buildObjectXml(Object obj, Document doc) {
			Element elem = null;

			// Any type other than the three mapped ones becomes an "object" element carrying only
			// its canonical class name, so a String result "abc" is written as <object
			// type="java.lang.String"/> and its value is not written.
			if(obj instanceof Response) {
				Response response = (Response)obj;
				elem = buildResponseXml(response, doc);
			} else 
				if(obj instanceof Response.Error) {
					Response.Error error = (Response.Error)obj;
					elem = buildResponseErrorXml(error, doc);
				} else 
					if(obj instanceof Response.Warning) {
						Response.Warning warning = (Response.Warning)obj;
						elem = buildResponseWarningXml(warning, doc);
					}else {
				elem = doc.createElement("object");
				elem.setAttribute("type", obj.getClass().getCanonicalName());
			}

			return elem;
		}

		private Element buildResponseXml(Response response, Document doc) {
					Element elem = null;                                  // Result.

					elem = doc.createElement(class2elemName(Response.class));

					Element resultElem = doc.createElement("result");
					Object result = response.getResult();
					// The result element is always emitted, with type "null" when there is no
					// result; the reader does not look at this attribute.
					resultElem.setAttribute("type", result != null ? result.getClass().getCanonicalName() : "null");
					if (result != null) {
						Element valueElem = buildXMLElement(result, doc);  
						resultElem.appendChild(valueElem);

					}
					elem.appendChild(resultElem);

					Response.Error error = response.getError();
					if (error != null) {
						Element errorElem = buildXMLElement(error, doc);
						if (errorElem != null) {
							elem.appendChild(errorElem);
						}
					}

					List<Response.Warning> warnings = response.getWarnings();
					// A non-null list always produces a warnings element, even when empty
					// (<warnings/>), and reading that back adds no warnings.
					if (warnings != null) {
						Element warningsElem = doc.createElement("warnings");
						for ( Response.Warning warning : warnings) {
							Element warningElem = buildXMLElement(warning, doc);
							if (warningElem != null) {
								warningsElem.appendChild(warningElem);
							}
						}
						elem.appendChild(warningsElem);
					}

					return elem;
				}

		private Element buildResponseErrorXml(Response.Error error, Document doc) {
			Element elem = null;                                  // Result.

			elem = doc.createElement(class2elemName(Response.Error.class));
			
			// Each name must be a legal XML attribute name, otherwise setAttribute throws a
			// DOMException that surfaces as "Failed to build Response XML."
			for (String name : error.getAttributeNames()) {
				String value = error.getAttribute(name);
				elem.setAttribute(name, value);
			}

			String msg = error.getMessage();
			Element messageElem = doc.createElement("message");
			// The message element is always written, so a null message is read back as an empty
			// string.
			if (msg != null) {
				messageElem.appendChild(doc.createTextNode(msg));
			}
			elem.appendChild(messageElem);

			String stacktrace = error.getStacktrace();
			// Written only when non-null, which the reader's null check mirrors.
			if (stacktrace != null) {
				Element stacktraceElem = doc.createElement("stacktrace");
				stacktraceElem.appendChild(doc.createTextNode(stacktrace));
				elem.appendChild(stacktraceElem);
			}

			return elem;
		}

				/**
				 * Builds the same attribute and message layout as buildResponseErrorXml, without
				 * the stack trace.
				 */
				private Element buildResponseWarningXml(Response.Warning warning, Document doc) {
					Element elem = null;                                  // Result.

					elem = doc.createElement(class2elemName(Response.Warning.class));
					
					for (String name : warning.getAttributeNames()) {
						String value = warning.getAttribute(name);
						elem.setAttribute(name, value);
					}

					String msg = warning.getMessage();
					Element messageElem = doc.createElement("message");
					if (msg != null) {
						messageElem.appendChild(doc.createTextNode(msg));
					}
					elem.appendChild(messageElem);

					return elem;
				}



	}



	/**
	 * Scans direct children only and returns the first whose tag matches exactly, or null when
	 * none does.
	 */
	private static Element getChildElementByTagName(Element elem, String tagName) {
		Element result = null;

		for (Node node = elem.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element childElem = (Element)node;
				if (childElem.getTagName().equals(tagName)) {
					result = childElem;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Collects every direct child with a matching tag in document order, and returns an empty
	 * list, never null, when none match.
	 */
	private static List<Element> getChildElementsByTagName(Element elem, String tagName) {
		List<Element> result = new ArrayList<Element>();

		for (Node node = elem.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element childElem = (Element)node;
				if (childElem.getTagName().equals(tagName)) {
					result.add(childElem);
				}
			}
		}

		return result;
	}

	/**
	 * Skips text, whitespace and comment nodes and returns the first child element, or null when
	 * the element has none.
	 */
	private static Element getFirstChildElement(Element elem) {
		Element result = null;

		for (Node node = elem.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				Element childElem = (Element)node;
				result = childElem;
				break;
			}
		}

		return result;
	}

}
