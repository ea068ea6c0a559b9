package oracle.xdo.das.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASException;

/**
 * This class provides some common methods: 1. substitute XML characters as
 * entity. 2. safe close stream.
 */
public class DASUtil {

	/**
	 * define XML character and its entity
	 */
	private static final String XML_ENTITY_AMP = "&#38;";
	private static final String XML_ENTITY_APOS = "&#39;";
	private static final String XML_ENTITY_LT = "&#60;";
	private static final String XML_ENTITY_GT = "&#62;";
	private static final String XML_ENTITY_QUOT = "&#34;";

	private static final String XML_ENTITY_AMP1 = "&amp;";
	private static final String XML_ENTITY_APOS1 = "&apos;";
	private static final String XML_ENTITY_LT1 = "&lt;";
	private static final String XML_ENTITY_GT1 = "&gt;";
	private static final String XML_ENTITY_QUOT1 = "&quot;";

	/**
	 * substitute the XML characters as entity.
	 * 
	 * @param chs
	 *            characters
	 * @param start
	 *            start number
	 * @param length
	 *            the length of characters
	 * @return substitution information
	 */
	public static String substituteChars(char[] chs, int start, int length) {
		// Escapes the five XML special characters as numeric references, e.g. a<b becomes a&#60;b.
		// Reads chs[start] to chs[start+length-1]; a null array returns null, and length 0 returns
		// an empty string.
		StringBuffer strBuffer = null;
		try {
			if (chs == null) {
				return null;
			}
			strBuffer = new StringBuffer();

			for (int i = 0; i < length; i++) {
				// start and start+length must lie within chs. Otherwise the fallback in the catch
				// throws too, since it reads the same range.
				char ch = chs[i + start];
				if (ch == '<') {
					// substitute < as &#60;
					strBuffer.append(XML_ENTITY_LT);
				} else if (ch == '>') {
					// substitute > as &#62;
					strBuffer.append(XML_ENTITY_GT);
				} else if (ch == '&') {
					// substitute & as &#38;
					strBuffer.append(XML_ENTITY_AMP);
				} else if (ch == '\'') {
					// substitute ' as &#39;
					strBuffer.append(XML_ENTITY_APOS);
				} else if (ch == '"') {
					// substitute " as &#34;
					strBuffer.append(XML_ENTITY_QUOT);
				} else {
					// append common character
					strBuffer.append(ch);
				}
			}
			return strBuffer.toString();
		} catch (Exception exc) {
			exc.printStackTrace();
			// Fallback returns the characters unescaped.
			return new String(chs, start, length);
		}
	}

	/**
	 * Same as substituteChars but with named entities, e.g. a<b becomes a&lt;b. The range rules
	 * and null handling are the same.
	 */
	public static String substituteHTMLChars(char[] chs, int start, int length) {
		StringBuffer strBuffer = null;
		try {
			if (chs == null) {
				return null;
			}
			strBuffer = new StringBuffer();
			strBuffer = new StringBuffer();

			for (int i = 0; i < length; i++) {
				char ch = chs[i + start];
				if (ch == '<') {
					// substitute < as &lt;
					strBuffer.append(XML_ENTITY_LT1);
				} else if (ch == '>') {
					// substitute > as &gt;
					strBuffer.append(XML_ENTITY_GT1);
				} else if (ch == '&') {
					// substitute & as &amp;
					strBuffer.append(XML_ENTITY_AMP1);
				} else if (ch == '\'') {
					// substitute ' as &apos;
					strBuffer.append(XML_ENTITY_APOS1);
				} else if (ch == '"') {
					// substitute " as &quot;
					strBuffer.append(XML_ENTITY_QUOT1);
				} else {
					// append common character
					strBuffer.append(ch);
				}
			}
			return strBuffer.toString();
		} catch (Exception exc) {
			exc.printStackTrace();
			// Fallback returns the characters unescaped.
			return new String(chs, start, length);
		}
	}

	/**
	 * safe close InputStream, if any error raised, produce the exception.
	 * @param inStream
	 * @throws DASException
	 */
	public static void safeClose(InputStream inStream) throws DASException {
		// A null stream is ignored. A close failure is logged, then rethrown as DASException with
		// the IOException as cause.
		if (inStream != null) {
			try {
				inStream.close();
			} catch (IOException e) {
				String msg = "Get IOException on calling DASUtil:safeClose(InputStream inStream).";
				Logger.log(msg, 4);
				throw new DASException(msg, e);
			}
		}
	}

	/**
	 * safe close OutputStream.
	 * @param outStream
	 * @throws DASException
	 */
	public static void safeClose(OutputStream outStream) throws DASException {
		// Same contract as the InputStream version: null is ignored, and an IOException becomes
		// DASException.
		if (outStream != null) {
			try {
				outStream.close();
			} catch (IOException e) {
				String msg = "Get IOException on calling DASUtil:safeClose(OutputStream outStream).";
				Logger.log(msg, 4);
				throw new DASException(msg, e);
			}
		}
	}
        
    /**
     * safe close Writer.
     * @param outStream
     * @throws DASException
     */
    public static void safeClose(Writer outStream) throws DASException {
        // Same contract as the stream versions: null is ignored, and an IOException becomes
        // DASException.
        if (outStream != null) {
            try {
                outStream.close();
            } catch (IOException e) {
                String msg = "Get IOException on calling DASUtil:safeClose(OutputStream outStream).";
                Logger.log(msg, 4);
                throw new DASException(msg, e);
            }
        }
    }
}
