/*
 * Rewrites a SAX stream of a rowset report response into a flat XML string held in transformedXML.
 * Schema element definitions come first. Each one adds an entry to mColumnNameMapping, from the
 * element's name to its urn:saw-sql displayFormula as sanitized by SawXMLUtil.getXMLColumnName.
 * Rowset Row elements then become mTagName elements, and each mapped data element becomes an
 * element named by its column that holds its escaped text. Characters collect in mCurrentText and
 * are cleared at every start and end tag. The constructors write the optional declaration and the
 * opening ROWSET tag, and getTransformedData closes it, so it belongs after the parse has ended.
 */
package oracle.xdo.service.report.saw;

import java.util.Hashtable;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.servlet.util.XMLUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * SAX Event Handler for the data Returned by the SAW Report Service.
 * 
 * The data is reformatted and put into an XML data file for use by the
 * XDO Report Templating Engine.
 * 
 */

public class SawRowSetDataHandler extends DefaultHandler
{

	// Members:
	protected Hashtable mColumnNameMapping;
	protected StringBuffer transformedXML;
	/**
	 * Null until characters() runs after a tag; a closing data tag with no collected text
	 * therefore gives an empty element.
	 */
	protected StringBuffer mCurrentText;
	protected String mTagName = "ROW";
        /**
         * Only the three-argument constructor reads this flag, and it does so before writing
         * anything, so setting it later changes no output of this class.
         */
        protected boolean m_appendXMLHeader = true;
	protected int    m_XMLTagCase = 1;

      public void appendXMLHeader(boolean appendIt){
	  m_appendXMLHeader = appendIt;
      }
	
	/**
	 * Instantiates a new SawRowSetDataHandler instance
	 */
	public SawRowSetDataHandler()
		throws Exception
	{
		mColumnNameMapping = new Hashtable (10);
		transformedXML = new StringBuffer ();
		transformedXML.append("<?xml version='1.0' encoding='UTF-8'?>\n");
		transformedXML.append(DEUtil.getStringCase("<ROWSET>", m_XMLTagCase));
		mCurrentText = null;
	}

	public SawRowSetDataHandler(String tagName)
			throws Exception
	{
		// The delegated constructor has already written the declaration and the opening ROWSET
		// tag, so tagName only changes the name of each row element.
		this();
		if(tagName != null && tagName.trim().length() > 0)
			mTagName = tagName;
	}
/**
 * 
 * @param tagName
 * @param appendHeader
 * @param xmlTagCase  case conversion applied to the rowset tags
 * @throws Exception
 */
	public SawRowSetDataHandler(String tagName, boolean appendHeader, int xmlTagCase) throws Exception
	{
		// Set before the opening tag is written so that tag takes this case; calling setXMLTagCase
		// afterwards only affects the closing tag added by getTransformedData.
		m_XMLTagCase = xmlTagCase;
		mColumnNameMapping = new Hashtable (10);
		transformedXML = new StringBuffer ();
		mCurrentText = null;
		if(tagName != null && tagName.trim().length() > 0)
			mTagName = tagName;
		m_appendXMLHeader = appendHeader;
		if (m_appendXMLHeader)
    		transformedXML.append("<?xml version='1.0' encoding='UTF-8'?>\n");
		transformedXML.append(DEUtil.getStringCase("<ROWSET>", m_XMLTagCase));
	}

	/**
	 * Returns the transformed data.
	 *
	 */
	public String getTransformedData ()
	{
		// Each call appends another closing tag, so it is meant to be called once, after parsing.
		transformedXML.append(DEUtil.getStringCase("</ROWSET>", m_XMLTagCase));
		return transformedXML.toString();
	}

	public void startElement (String uri, String localName,
							  String qName, Attributes attributes)
		throws SAXException
	{
		mCurrentText = null;
		if(uri != null && uri.equals("http://www.w3.org/2001/XMLSchema") && localName.equals("element"))
		{
			// xsd element definition
			String elementName = attributes.getValue("name");
			String formulaName = attributes.getValue("urn:saw-sql", "displayFormula");
			formulaName = SawXMLUtil.getXMLColumnName(formulaName);
			mColumnNameMapping.put(elementName, formulaName);
			Logger.log("adding mapping: " + elementName+ " -> " + formulaName, 1);
		} else if(uri != null && uri.equals("urn:schemas-microsoft-com:xml-analysis:rowset")) {
			if(!localName.equals("Report") && !localName.equalsIgnoreCase("rowset")) {
				if(localName.equals("Row")) {
					transformedXML.append("<").append(mTagName).append(">");
				} else {
					// A column with no schema mapping, including one met before its definition,
					// produces neither tags nor text.
					String formulaName = (String)mColumnNameMapping.get(localName);
					if(formulaName != null) {
						transformedXML.append("<");
						transformedXML.append(formulaName);
						transformedXML.append(">");
					}
				}
			}
		}
	}

	public void endElement (String uri, String localName,
			String qName)
		throws SAXException
	{
		if(uri != null && uri.equals("urn:schemas-microsoft-com:xml-analysis:rowset"))
		{
			if(!localName.equals("Report") && !localName.equalsIgnoreCase("rowset"))
			{
				if(localName.equals("Row"))
				{
					transformedXML.append("</").append(mTagName).append(">");
				}
				else
				{
					// data element
					String formulaName = (String)mColumnNameMapping.get(localName);
					if(formulaName != null)
					{
						if(mCurrentText != null)
							transformedXML.append(XMLUtils.escapeXML(mCurrentText.toString()));
						transformedXML.append("</");
						transformedXML.append(formulaName);
						transformedXML.append(">");
					}
				}
			}
		}
		mCurrentText = null;
	}

	public void characters(char[] ch, int start, int length)
		throws SAXException
	{
		if(mCurrentText == null)
			mCurrentText = new StringBuffer ();
		// A SAX parser may deliver one text node in several calls, so pieces are appended rather
		// than replaced.
		mCurrentText.append(ch, start, length);
	}

	public void setXMLTagCase(int tagCase) {
		m_XMLTagCase=tagCase;
	}
}
