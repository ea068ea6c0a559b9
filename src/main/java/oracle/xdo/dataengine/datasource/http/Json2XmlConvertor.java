/*
 * Converts a JSON stream into UTF-8 XML, reading it token by token with Gson's JsonReader instead
 * of building a tree. A caller sets the input with setData, its encoding with setDataEncoding and
 * the target with setOutput, then calls process. setData and setOutput each refuse a second call,
 * so one instance serves one conversion. process opens the reader and a buffered writer, then
 * _process walks the tokens recursively: each element is named after the JSON field it came from,
 * and each array is wrapped in a LIST_ element. cancel sets a flag that _process checks before
 * each token, and closes the input.
 */
package oracle.xdo.dataengine.datasource.http;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

public class Json2XmlConvertor {
	private static final String XML_HEADER="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	
	private InputStream inStream;
	private String inStreamEncoding;
	private OutputStream outStream;
	private JsonReader jReader;
	private BufferedWriter bufferdOut;
	private boolean isCancelled=false;
	/**
	 * Scratch buffer reused by escapeXML, which clears it before and after each use, so calls must
	 * not overlap.
	 */
	private StringBuilder strBuilder = new StringBuilder();
	/**
	 * Tag of the top-level value; setRootElementName replaces it only with a non-empty name.
	 */
	private String rootElementName ="ROOT";
	private DataModelProps dmProps;
	
	public Json2XmlConvertor(){
		super();
	}	
	
	public void process(boolean includeXMLHeader) throws XDOException{
		String msg="";
		if(inStream==null) {
			msg="process(): Input stream is null. setData must be called.";
			Logger.log(msg, 4);
			throw new XDOException(msg);
		}
		if(outStream==null) {
			msg="process(): Output stream is null. setOutput must be called.";
			Logger.log(msg, 4);
			throw new XDOException(msg);
		}
		
		// An encoding is required here even though an unknown name later falls back to UTF-8.
		if(inStreamEncoding==null || inStreamEncoding.isEmpty()) {
			msg="process(): inStreamEncoding is null. setOutput must be called.";
			Logger.log(msg, 4);
			throw new XDOException(msg);
		}
		
		try {
			Logger.log("Start Json2XmlConvertor:inStreamEncoding:"+inStreamEncoding+":rootElementName:"+rootElementName+":includeXMLHeader:"+includeXMLHeader, 3);
			// getValidXmlTagName reads dmProps.mXMLTagCase, so a default is created when none was
			// set.
			if(dmProps ==null) {
				dmProps = new DataModelProps();
			}
			Charset dataCharSet=UTF8;
			// An unrecognised or unsupported encoding name falls back to UTF-8 instead of failing
			// the conversion.
			try {
				dataCharSet=Charset.forName(inStreamEncoding);
			} catch (Exception e) {
				dataCharSet=UTF8;
			}
			jReader = new JsonReader(new BufferedReader(new InputStreamReader(inStream, dataCharSet)));
			// Output is always UTF-8, which matches the encoding declared in XML_HEADER, through a
			// 32 KB buffer.
			bufferdOut= new BufferedWriter(new OutputStreamWriter(outStream, UTF8), 32768);
			if(includeXMLHeader) {
				bufferdOut.write(XML_HEADER);
			}
			// A top-level object becomes <ROOT>...</ROOT> with the default name, and a top-level
			// array becomes <LIST_ROOT>.
			_process(rootElementName, false);
			if(isCancelled) {
				bufferdOut.write("<!-- Json2XmlConvertor has being cancelled. -->");
				Logger.log("Json2XmlConvertor has been cancelled.", 4);
			}
		} catch (Exception e) {
			throw new XDOException(e);
		} finally {
			if(jReader!=null) {
				try {
					jReader.close();
				} catch (Exception e) {}
				jReader=null;
			}
			if(inStream!=null) {
				try {
					inStream.close();
				} catch (Exception e) {}
			}
			if(bufferdOut!=null) {
				try {
					bufferdOut.flush();
				} catch (Exception e) {}
			}
			if(outStream!=null) {
				try {
					outStream.flush();
				} catch (Exception e) {}
			}
			
		}
	}	
	
	/**
	 * Replaces the five XML special characters with entities and writes a non-breaking space as
	 * "&#160;", e.g. "a<b" becomes "a&lt;b"; null is returned unchanged.
	 */
	private String escapeXML(String val) {
		String result =val;
		strBuilder.setLength(0);
		if(val!=null) {
			for(int i=0; i<val.length(); i++) {
				int c=val.codePointAt(i);
				switch(c) {
				case 0xA0:
					strBuilder.append("&#160;");
					break;
				case 60:
					strBuilder.append("&lt;");
					break;
				case 62:
					strBuilder.append("&gt;");
					break;
				case 38:
					strBuilder.append("&amp;");
					break;
				case 34:
					strBuilder.append("&quot;");
					break;
				case 39:
					strBuilder.append("&apos;");
					break;
				default: 
					// Supplementary characters become hex references, e.g. U+1F600 becomes
					// "&#x1f600;". The extra ++i skips the low surrogate already covered by
					// codePointAt.
					if(Character.isSupplementaryCodePoint(c)) {
						strBuilder.append("&#x"+Integer.toHexString(c)+";");
						++i;
					} else {
						strBuilder.append((char)c);
					}
				}
			}
			result=strBuilder.toString();
			strBuilder.setLength(0);
		}
		return result;
	}

	/**
	 * curName holds the name of the value about to be read. A NAME token sets it, and each scalar
	 * resets it to parentName, so array elements reuse the array's field name. For example,
	 * {"a":[1,2]} under ROOT yields <ROOT><LIST_a><a>1</a><a>2</a></LIST_a></ROOT>.
	 */
	private void _process(String parentName, boolean isArray) throws IOException {
		JsonToken jtoken;
		String tagName, s;
		boolean v;
		String curName = parentName;
		while (jReader.hasNext() && !isCancelled) {
			jtoken = jReader.peek();
			switch(jtoken) {
			case BEGIN_OBJECT:
				jReader.beginObject();
				if(curName!=null) {
					bufferdOut.append("<").append(getValidXmlTagName(curName)).append(">\n");
				}
				// The object's fields are read in a nested call that returns when hasNext reports
				// the closing brace; the brace is consumed here afterwards.
				_process(curName, false);
				if(curName!=null) {
					bufferdOut.append("</").append(getValidXmlTagName(curName)).append(">\n");
				}
				// After cancel the reader has been closed, so the closing token is left unread.
				if(!isCancelled) {
					jReader.endObject();
				}
				break;
			case BEGIN_ARRAY:
				jReader.beginArray();
				// Arrays get a wrapper tag with the prefix LIST_, and their elements are then
				// tagged with curName itself.
				bufferdOut.append("<").append(getValidXmlTagName("LIST_"+curName)).append(">\n");
				_process(curName, true);
				bufferdOut.append("</").append(getValidXmlTagName("LIST_"+curName)).append(">\n");
				if(!isCancelled) {
                    jReader.endArray();
                }
				break;
				
			case NAME: 
				curName = jReader.nextName();
				// Only a colon after the first character is replaced, e.g. "ns:id" becomes
				// "ns_id", which keeps it from being read as an XML namespace prefix.
				if (curName.indexOf(":") > 0) {
					curName = curName.replace(":", "_");
				}
				break;
				
			case STRING:
				s = jReader.nextString();
				bufferdOut.append("<").append(getValidXmlTagName(curName)).append(">");
				bufferdOut.append(escapeXML(s)).append("</").append(getValidXmlTagName(curName)).append(">");
				curName = parentName;
				break;
			case BOOLEAN:
				v = jReader.nextBoolean();
				bufferdOut.append("<").append(getValidXmlTagName(curName)).append(">");
				bufferdOut.append(v?"true":"false").append("</").append(getValidXmlTagName(curName)).append(">");
				curName = parentName;
				break;
			case NUMBER:
				// nextString keeps the number's literal text, e.g. 1.50 stays "1.50"; it is
				// written without escaping.
				s = jReader.nextString();
				bufferdOut.append("<").append(getValidXmlTagName(curName)).append(">");
				bufferdOut.append(s).append("</").append(getValidXmlTagName(curName)).append(">");
				curName = parentName;
				break;
			
			case NULL:
				jReader.nextNull();
				// A JSON null becomes an empty element such as <a/>.
				bufferdOut.append("<").append(getValidXmlTagName(curName)).append("/>");
				curName = parentName;
				break;
				
			case END_ARRAY:
				jReader.endArray();
				break;
				
			case END_DOCUMENT:
				return;
				
			case END_OBJECT:
				jReader.endObject();
				break;
				
			default:
				break;
			}
		}
	}

	/**
	 * Only the first stream is accepted; a second call throws rather than replacing it.
	 */
	public void setData(InputStream in) throws XDOException{
		if (inStream != null) {
			throw new XDOException("Trying to call twice, setData('" + 
					inStream.toString() +"') has already been called.");
		}
	  inStream = in;
	}


	public void setOutput(OutputStream out) throws XDOException{
		if (outStream != null) {
			throw new XDOException("Trying to call twice, setOutput('" + 
					outStream.toString() +"') has already been called.");
		}
	  outStream = out;
	}

	public void setDataEncoding(String inDataEncoding){
		inStreamEncoding = inDataEncoding;
	}


	public String getRootElementName() {
		return rootElementName;
	}


	public void setRootElementName(String rootElm) {
		if(rootElm!=null && !rootElm.isEmpty()) {
			rootElementName = rootElm;
		}
	}
	
	/**
	 * Sets the flag first so the conversion loop stops at its next check, then closes the input
	 * and flushes the output; all errors are ignored.
	 */
	public void cancel(){
		isCancelled=true;
		Logger.log("Json convertor cancel invoked.", 3);
		try {
			if(jReader!=null) {
				try {
					jReader.close();
				} catch (Exception e) {}
				jReader=null;
			}
			if(inStream!=null) {
				try {
					inStream.close();
				} catch (Exception e) {}
			}
			if(bufferdOut!=null) {
				try {
					bufferdOut.flush();
				} catch (Exception e) {}
			}
			if(outStream!=null) {
				try {
					outStream.flush();
				} catch (Exception e) {}
			}
		} catch (Exception ex) {}
	}
	
	/**
	 * Applies the case setting from dmProps first and then DEUtil's tag-name rules; dmProps must
	 * be set, which process ensures.
	 */
	protected String getValidXmlTagName(String name)
	{
      return DEUtil.getValidXmlTagName(DEUtil.getStringCase(name,
                                           this.dmProps.mXMLTagCase));
	}


	public DataModelProps getDmProps() {
		return dmProps;
	}


	public void setDmProps(DataModelProps dmProps) {
		this.dmProps = dmProps;
	}

}
