/*
 * Static helpers that carry a report definition from XML text to filtered data. Definitions are
 * parsed into an XDK DOM, and prompt views become parameter Hashtables keyed by name, type,
 * operation and sql-expr. User input matched by name adds a value entry to each chosen parameter.
 * Those parameters become sawx:expr elements ANDed into the saw:filter under saw:criteria. The
 * document is then printed back to text and sent to the xml view service for rowset results. XPath
 * prefixes are resolved by XMLUtil.createNSResolver.
 */
package oracle.xdo.service.report.saw;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;
import oracle.xdo.service.util.XMLUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * 
 * Utility class for accessing data from SAW Report XML Definitions
 * 
 */

public class SawXMLUtil
{
	/**
	 * Scans every parameter without stopping at the first match and reports whether any has type
	 * comboBox; each entry needs a non-null type, since equals is called on it.
	 */
	public static boolean containsLOVValues(Vector reportParameters)
	{
		boolean retVal = false;
		for(int i=0; i < reportParameters.size(); i++)
		{
			Hashtable reportParameter = (Hashtable)reportParameters.elementAt(i);
			String parameterType = (String)reportParameter.get("type");
		    if(parameterType.equals("comboBox"))
			{
				retVal = true;
			}
		}
		return retVal;
	}

	/**
	 * Builds a name usable as an XML element name. A leading digit, dot or hyphen gets an
	 * underscore in front, and every character other than a letter, digit, hyphen, dot or
	 * underscore becomes an underscore, so "1 Qty/Unit" becomes "_1_Qty_Unit". A non-null input
	 * must hold at least one character, because the first character is read before the loop.
	 */
	public static String getXMLColumnName(String formulaName)
	{
		if (formulaName == null) return null;
		StringBuffer sb = new StringBuffer(formulaName.length());
		char ch = formulaName.charAt(0);
		if (Character.isDigit(ch) || ch == '.' || ch == '-') sb.append('_');
		for (int i = 0; i < formulaName.length(); i++)
		{
			ch = formulaName.charAt(i);
			if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '.' && ch != '_')
			{
				sb.append('_');
			}
			else
			{
				sb.append(ch);
			}
		}

		// The test looks at the original name in lower case, so "XmlTotal" becomes "xXmlTotal".
		if (formulaName.toLowerCase().startsWith("xml"))
		{
			formulaName = "x" + sb.toString();
		}
		else
		{
			formulaName = sb.toString();
		}
		return formulaName;
	}

	/**
	 * Keeps only the criteria columns whose formula attribute exactly equals the sql-expr of some
	 * comboBox parameter, and deletes the rest. With no comboBox parameter the document is left as
	 * is and false is returned; otherwise true is returned, even when nothing was removed.
	 */
	public static boolean removeSAWUnusedReportColumns(XMLDocument reportDoc, Vector reportParameters) throws Exception
	{
		NSResolver nsResolver = XMLUtil.createNSResolver();
		String reportColumnsXPath = "/saw:report/saw:criteria/saw:columns/saw:column";
		NodeList columnNodes = reportDoc.selectNodes(reportColumnsXPath, nsResolver);
		int columnCount = columnNodes.getLength();
		Vector columns = new Vector();
		Hashtable queriedLOVFormulas = new Hashtable();
		for(int i=0; i < reportParameters.size(); i++)
		{
			Hashtable reportParameter = (Hashtable)reportParameters.elementAt(i);	
			String parameterType = (String)reportParameter.get("type");
			String formula = (String)reportParameter.get("sql-expr");
		    if(parameterType.equals("comboBox"))
			{
				// an LOV, let's not ignore this report column
				queriedLOVFormulas.put(formula, formula);
			}
		}
		if(queriedLOVFormulas.size() == 0) return false;
		for(int i=0; i < columnCount; i++)
		{
			columns.addElement(columnNodes.item(i));
		}
		// Nodes were copied into the Vector first, so this pass removes elements from their
		// parents while walking a list that the removals do not change.
		for(int i=0; i < columnCount; i++)
		{
			XMLElement column = (XMLElement)columns.elementAt(i);
			String columnFormula = column.getAttribute("formula");
			if(!queriedLOVFormulas.containsKey(columnFormula))
			{
				column.getParentNode().removeChild(column);
			}	
		}
		return true;
	}
	
	
	public static XMLDocument getSAWReportDocumentFromPath(SawCatalogService catalogService, String reportPath, String sessionID) throws Exception
	{
		return getXMLObjectFromPath(catalogService, reportPath, sessionID);
	}
	
	public static XMLDocument getXMLObjectFromPath(SawCatalogService catalogService, String objectPath, String sessionID) 
        throws Exception
	{
		// The catalog service returns the stored object as XML text, which is then parsed like any
		// other definition.
		String reportXML = catalogService.readObject(objectPath, true, sessionID);
		return getDocumentForXML(reportXML);
	}

	public static XMLDocument getSAWReportDocument(String reportXML) throws Exception
	{
		return getDocumentForXML(reportXML);
	}

	public static XMLDocument getDocumentForXML(String reportXML) throws Exception
	{
		// The Oracle XDK DOMParser yields an XMLDocument, whose selectNodes and selectSingleNode
		// XPath calls the rest of this class relies on.
		DOMParser domParser = new DOMParser();
		StringReader reader = new StringReader(reportXML);
		domParser.parse(reader);
		reader.close();
		return domParser.getDocument();
	}

	/**
	 * Each saw:view prompt turns into one Hashtable whose name and label both come from the
	 * caption text. A browse control with maxChoices exactly "1" gives a single-valued text
	 * parameter. Any other browse control gives a multi-valued comboBox with empty lovLabels and
	 * lovValues. A dropDown gives a single-valued comboBox, with hasAll set when promptAllowSkip
	 * is "true". Other control types are logged and left out. Browse and dropDown views need a
	 * caption, because getText is called on it.
	 */
	public static Vector getSAWReportParameters(XMLDocument reportDocument) throws Exception
	{
		NSResolver nsResolver = XMLUtil.createNSResolver();
		Vector reportParameters = new Vector();
		String reportParamXPath = "/saw:report/saw:prompts/saw:view";
		NodeList paramNodes = reportDocument.selectNodes(reportParamXPath, nsResolver);
		int paramCount = paramNodes.getLength();
		for(int i=0; i < paramCount; i++)
		{
			XMLElement viewElement = (XMLElement)paramNodes.item(i);
			String captionXPath = "./saw:promptCaption/saw:caption/saw:text";
			String descriptionXPath = "./saw:promptDescription/saw:caption/saw:text";
			XMLElement label = (XMLElement)viewElement.selectSingleNode(captionXPath, nsResolver);
			XMLElement description = (XMLElement)viewElement.selectSingleNode(descriptionXPath, nsResolver);
			String controlType = viewElement.getAttribute("controlType");
			String operation = viewElement.getAttribute("op");
			String formula	= viewElement.getAttribute("formula");
			Hashtable parameter = null;
			if(controlType.equals("browse"))
			{
				// browse input, single or multiple values depending on maxChoices
				String name = label.getText();
				String maxChoices = viewElement.getAttribute("maxChoices");
				parameter = new Hashtable();
				parameter.put("name", name);
				parameter.put("label", name);
				parameter.put("default-value-label", "");
				parameter.put("operation", operation);
				parameter.put("sql-expr", formula);
				if(description != null)
				{
					parameter.put("description", description.getText());
				}
				// DOM getAttribute returns an empty string for a missing attribute, so a view
				// without maxChoices, or with "3", becomes a multi-valued comboBox.
				if(maxChoices != null && maxChoices.equals("1"))
				{
					parameter.put("isMultiValue", "false");
					parameter.put("type","text");

				}	
				else
				{
					parameter.put("isMultiValue", "true");
					parameter.put("type","comboBox");	
					parameter.put("lovLabels", new Vector());
					parameter.put("lovValues", new Vector());
				}

			}
			else if(controlType.equals("dropDown"))
			{
				// list of values select
				String name = label.getText();
				String promptAllowSkip = viewElement.getAttribute("promptAllowSkip");
				parameter = new Hashtable();
				parameter.put("name", name);
				parameter.put("label", name);
				parameter.put("type", "comboBox");
				parameter.put("default-value-label", "");
				parameter.put("isMultiValue", "false");
				parameter.put("operation", operation);
				parameter.put("sql-expr", formula);
				if(promptAllowSkip != null && promptAllowSkip.equals("true"))
				{
					parameter.put("hasAll", "true");
				}
				if(description != null)
				{
					parameter.put("description", description.getText());
				}
				parameter.put("lovLabels", new Vector());
				parameter.put("lovValues", new Vector());
			}
			else
			{
				Logger.log("Unknown SAW control type encountered: " + controlType + "!!!!!", 1);
			}
			if(parameter != null)
			{
				reportParameters.addElement(parameter);
			}
		}
		return reportParameters;
	}

	/**
	 * Builds one filter expression. The outer sawx:expr takes an xsi:type from its operation group
	 * (comparison, list or rank), while other operations get only the op attribute. Its children
	 * are a sqlExpression holding the column formula, then one untypedLiteral per value. For
	 * operation "in" with values {"A","B"}, the list expression holds the formula and two
	 * literals. The value must be a String or a String[], since anything else fails the String
	 * cast.
	 */
	public static XMLElement createSAWExprElement(XMLDocument reportDocument, Hashtable newParameter)
	{
		String newParamSQLExpr = (String)newParameter.get("sql-expr");
		String paramOp = (String)newParameter.get("operation");
		Object newObject = newParameter.get("value");
		XMLElement newExprElement = (XMLElement)reportDocument.createElement("sawx:expr");
		if(paramOp.equals("less") || paramOp.equals("greater")
			|| paramOp.equals("lessOrEqual") || paramOp.equals("greaterOrEqual")
			||paramOp.equals("between")) {
	  		newExprElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type", "sawx:comparison");
		}
		else if(paramOp.equals("in") || paramOp.equals("notIn")
			|| paramOp.equals("containsAny") || paramOp.equals("beginsWith")
			|| paramOp.equals("endsWith") || paramOp.equals("like"))
		{
	  		newExprElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type", "sawx:list");
		}
		else if(paramOp.equals("top") || paramOp.equals("bottom"))
		{
	  		newExprElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type", "sawx:rank");
		}
		newExprElement.setAttribute("op", paramOp);

		XMLElement sqlExprElement =
			(XMLElement)reportDocument.createElement("sawx:expr");
		sqlExprElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
			"type", "sawx:sqlExpression");
		sqlExprElement.appendChild(reportDocument.createTextNode(newParamSQLExpr));
		newExprElement.appendChild(sqlExprElement);

		// if it is a list of values then create a list of sub expression elements
		if(newObject instanceof String[])
		{
			String[] newValues = (String[])newObject;
			for(int i=0; i < newValues.length; i++)
			{
				String newValue = newValues[i];
				XMLElement newValueElement = (XMLElement)reportDocument.createElement("sawx:expr");
				newValueElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type", "sawx:untypedLiteral");
				newValueElement.appendChild(reportDocument.createTextNode(newValue));
				newExprElement.appendChild(newValueElement);
			}
		}
		else
		{
			// a single value was given so create an expression for it
			XMLElement newValueElement = (XMLElement)reportDocument.createElement("sawx:expr");
			newValueElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type", "sawx:untypedLiteral");
			newValueElement.appendChild(reportDocument.createTextNode((String)newObject));
			newExprElement.appendChild(newValueElement);
		}
		return newExprElement;
	}
	
	/**
	 * A single parameter yields its expression unchanged; otherwise every parameter's expression
	 * is wrapped in one logical and, and an empty Vector would give an and element with no
	 * children.
	 */
	public static XMLElement createSAWExprElement(XMLDocument reportDocument, Vector newParameters)
	{
		// check if there are multiple new parameters
		// if so we need to wrap these expressions in a conjunction element
		if(newParameters.size() == 1)
		{
			// only one expression
			return createSAWExprElement(reportDocument, (Hashtable)newParameters.elementAt(0) );
		}
		else
		{
			// multiple values, we have to AND them together
			XMLElement newAndExprElement = (XMLElement)reportDocument.createElement("sawx:expr");
			newAndExprElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type", "sawx:logical");
			newAndExprElement.setAttribute("op", "and");
			for(int i=0; i < newParameters.size(); i++)
			{
				XMLElement newExprElement = createSAWExprElement(reportDocument, (Hashtable)newParameters.elementAt(i));
				newAndExprElement.appendChild(newExprElement);	
			}
			return newAndExprElement;
		}
	}
	/**
	 * Takes a vector of new values (one for each selected parameter);
	 * Adds the appropriate expressions to the given report document
	 */
	public static void applySAWReportValues(XMLDocument reportDocument, Vector newParameters)  throws Exception
	{
		// Returning early on null or empty input keeps an empty and element out of the document.
		if(newParameters == null || newParameters.size() == 0)
			return;
		
		// based upon the selection of new parameter values;
		// add filters to the given document
		// first we need to see if a filter element exists
		NSResolver nsResolver = XMLUtil.createNSResolver();
		String reportCriteriaFilterXPath = "/saw:report/saw:criteria/saw:filter";
		String exprXPath =	"./sawx:expr";
		XMLElement filterElement = (XMLElement)reportDocument.selectSingleNode(reportCriteriaFilterXPath, nsResolver);
		// A new filter is appended to saw:criteria and copies its subjectArea; the report must
		// have a criteria element, because its attribute is read without a null check.
		if(filterElement == null)
		{
			// there was no filter element, so add one!!!
			// find the criteria element
			String reportCriteriaXPath = "/saw:report/saw:criteria";
			XMLElement criteriaElement = (XMLElement)reportDocument.selectSingleNode(reportCriteriaXPath, nsResolver);
			// create a new filter element
			filterElement = (XMLElement)reportDocument.createElement("saw:filter");
			filterElement.setAttribute("subjectArea", criteriaElement.getAttribute("subjectArea"));
			// append the new filter to the criteria element
			criteriaElement.appendChild(filterElement);
		}
		XMLElement newExprElement = createSAWExprElement(reportDocument, newParameters);
		// Only the first sawx:expr child of the filter is looked at, and it is the one combined
		// with the new expression.
		XMLElement existingExprElement = (XMLElement)filterElement.selectSingleNode(exprXPath, nsResolver);
		if(existingExprElement == null)
		{	
			// now add the new expression element to the report
			filterElement.appendChild(newExprElement);
		}
		else
		{
			// The existing expression is moved under a new logical and, followed by the new one.
			// With existing E and new N the filter holds and(E, N); a second call with N2 gives
			// and(and(E, N), N2).
			XMLElement newAndExprElement = (XMLElement)reportDocument.createElement("sawx:expr");
			newAndExprElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type", "sawx:logical");
			newAndExprElement.setAttribute("op", "and");
			filterElement.removeChild(existingExprElement);
			filterElement.appendChild(newAndExprElement);
			newAndExprElement.appendChild(existingExprElement);
			newAndExprElement.appendChild(newExprElement);
		}
	}

	/**
	 * For each of the report parameters, check to see if we have a new value
	 * for it. Returns the parameters that were given a new value.
	 */
	public static Vector applySAWReportValues(XMLDocument reportDoc, Hashtable userInputValues)  throws Exception
	{
		// Reads the prompt parameters from the document, then matches them against the input by
		// name.
		Vector reportParameters = getSAWReportParameters(reportDoc);
		return applySAWReportValues(reportParameters, userInputValues);
	}
	
	public static Vector applySAWReportValues(Vector reportParameters, Hashtable userInputValues)  throws Exception
	{
		// A String[] input is always taken, while a single String is taken unless it is "*", which
		// adds no filter for that parameter. Chosen parameters get a value entry in the same
		// Hashtable, so the caller's parameter Vector is changed in place. Inputs of any other
		// type fail the String cast.
		Vector newValues = new Vector();	
		for(int i=0; i < reportParameters.size(); i++)
		{
			Hashtable reportParameter = (Hashtable)reportParameters.elementAt(i);	
			String parameterName = (String)reportParameter.get("name");
			Object userInputValue = userInputValues.get(parameterName);
			if(userInputValue != null)
			{
				// value was selected, lets add it to the parameter
				if(userInputValue instanceof String[])
				{
					reportParameter.put("value", userInputValue);
					newValues.addElement(reportParameter);	
				}
				else
				{
					String userValue = (String)userInputValue;
					if(!userValue.equals("*"))
					{
						reportParameter.put("value", userValue);
						newValues.addElement(reportParameter);	
					}
				}
			}	
		}
		return newValues;	
	}

	public static String getSAWReportXMLData(SawXmlViewService xmlViewService, XMLDocument reportDoc, String sessionID)
		throws Exception
	{
		// No extra parameter object is passed on to getResults.
		return getSAWReportXMLData(xmlViewService, reportDoc, null, sessionID);
	}

	public static String getSAWReportXMLData(SawXmlViewService xmlViewService, XMLDocument reportDoc, Object params, String sessionID)
		throws Exception
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The DOM is printed to bytes, which are then decoded with the encoding the document
		// reports.
		reportDoc.print(baos);
		baos.flush();
		baos.close();
		return getSAWReportXMLData(xmlViewService, baos.toString(reportDoc.getEncoding()), params, sessionID);
	}

	public static String getSAWReportXMLData(SawXmlViewService xmlViewService, String reportXML, Object params, String sessionID)
		throws Exception
	{
		Object reportRef = xmlViewService.createReportRefForXML(reportXML);
		String returnFormat = null;
		String returnData = null;
		// Results are always requested in the SAWRowset.both format, and the returned object is
		// cast to String before its length is logged.
		returnFormat = "SAWRowset.both";
		returnData = (String)xmlViewService.getResults(reportRef, returnFormat, true, params, sessionID);
		Logger.log("Report data size: " + returnData.length(), 1);
		return returnData;
	}

	public static Hashtable getReportCriteriaNodes(XMLDocument reportDoc)  throws Exception
	{
		Hashtable reportCriteriaNodes = new Hashtable();
		NSResolver nsResolver = XMLUtil.createNSResolver();
		// Maps the formula text of every sqlExpression expression to its enclosing expression
		// element; when one formula appears more than once, the later match in the node list
		// overwrites the earlier entry.
		String reportCriteriasXPath = "//sawx:expr[@xsi:type='sawx:sqlExpression']";
		NodeList reportCriterias = reportDoc.selectNodes(reportCriteriasXPath, nsResolver);
		int criteriaCount = reportCriterias.getLength();
		for(int i=0; i < criteriaCount; i++)
		{
			XMLElement criteriaElement = (XMLElement)reportCriterias.item(i);
			String columnFormula = criteriaElement.getText();
			reportCriteriaNodes.put(columnFormula, criteriaElement.getParentNode());	
		}
		return reportCriteriaNodes;	
	}

    /** The return value is map which contains the column names and formulas used in this report in the criteria
     * section.
     * @param pXmlDocument the document to parse
     * @return a map in the form column name --> formula
     */
    public static Hashtable getCriteriaColumns(String pXmlDocument) throws Exception{
        // The handler builds its mapping during the SAX parse, so getMapping is read only after
        // parseDataWithSAXParser has returned.
        SawCriteriaColumnHandler handler = new SawCriteriaColumnHandler();
        XMLUtil.parseDataWithSAXParser(pXmlDocument, handler);
        return handler.getMapping();
    }
	
}
