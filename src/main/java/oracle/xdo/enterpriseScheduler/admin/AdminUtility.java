/*
 * Turns diagnosis and config item trees into XML strings. Each public entry point creates a
 * document with a BIPScheduler root and adds one element per item, recursing into child items. It
 * then prints the document compactly through MyXMLPrintDriver. The tag-name fields give the
 * element and attribute names for both trees, and printXMLDoc maps the two style constants onto
 * the driver's output style.
 */
package oracle.xdo.enterpriseScheduler.admin;

import java.io.PrintWriter;
import java.io.StringWriter;

import oracle.xdo.enterpriseScheduler.GeneralUtility;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AdminUtility
{
	//*** common tags
	public static String SchedulerXML_Root = "BIPScheduler";
	
	//*** tags for diagnosis
	public static String SchedulerDiagnosisXML_Diagnosis = "DiagnosisItem";
	public static String SchedulerDiagnosisXML_Diagnosis_ID = "ID";
	public static String SchedulerDiagnosisXML_Diagnosis_Name = "Name";
	public static String SchedulerDiagnosisXML_Diagnosis_Value = "Value";
	public static String SchedulerDiagnosisXML_Diagnosis_Result = "Result";
	public static String SchedulerDiagnosisXML_Diagnosis_ResultDetail = "ResultDetail";
	public static String SchedulerDiagnosisXML_ATTR_ResultName = "ResultName";

	//*** tags for config
	public static String SchedulerConfigXML_Config = "ConfigItem";
	public static String SchedulerConfigXML_Config_ID = "ID";
	public static String SchedulerConfigXML_Config_Name = "Name";
	public static String SchedulerConfigXML_Config_Value = "Value";
	public static String SchedulerConfigXML_Config_OriginalValue = "OriginalValue";
	public static String SchedulerConfigXML_Config_ImpactLevel = "ImpactLevel";
	public static String SchedulerConfigXML_ATTR_Changed = "Changed";
	public static String SchedulerConfigXML_ATTR_RuntimeImpact = "RuntimeImpact";
	
	public static final int PRINT_XMLDOC_PRETTY = 1;
	public static final int PRINT_XMLDOC_COMPACT = 2;

	//************************************************************************
	//*** Diagnosis Utility
	//************************************************************************
	public static String DiagnosisItem2XML(DiagnosisItem di) throws Exception
	{
		XMLDocument doc = new XMLDocument();
		XMLElement eleRoot = (XMLElement)doc.createElement(SchedulerXML_Root);
		doc.appendChild(eleRoot);
		DiagnosisItem2XML_AddDiagnosis(di, doc, eleRoot);
		
		return printXMLDoc(doc, PRINT_XMLDOC_COMPACT);
	}
			
	private static void DiagnosisItem2XML_AddDiagnosis(DiagnosisItem di, XMLDocument doc, XMLElement eleParent) throws Exception
	{		
		XMLElement ele = (XMLElement)doc.createElement(SchedulerDiagnosisXML_Diagnosis);
		eleParent.appendChild(ele);
		// Only results numerically greater than RESULT_PASS get a ResultName attribute; the rest
		// carry just the numeric Result node.
		if(di.getResult() > DiagnosisItem.RESULT_PASS)
			ele.setAttribute(SchedulerDiagnosisXML_ATTR_ResultName, DiagnosisItem.getResultName(null, di.getResult()));

		// All five nodes are always written, empty when a value is null, so each item has the same
		// children in the same order before any nested items.
		SchedulerXML_AddNode(di.getID(), SchedulerDiagnosisXML_Diagnosis_ID, doc, ele);
		SchedulerXML_AddNode(di.getName(), SchedulerDiagnosisXML_Diagnosis_Name, doc, ele);
		SchedulerXML_AddNode(di.getValue(), SchedulerDiagnosisXML_Diagnosis_Value, doc, ele);
		SchedulerXML_AddNode(String.valueOf(di.getResult()), SchedulerDiagnosisXML_Diagnosis_Result, doc, ele);
		SchedulerXML_AddNode(di.getResultDetail(), SchedulerDiagnosisXML_Diagnosis_ResultDetail, doc, ele);

		DiagnosisItem[] childs = di.getChildItems();
		if(childs != null)
		{
			// Each child item becomes an element nested inside its parent's element, so the XML
			// nesting follows the item tree's depth.
			for( int i=0; i<childs.length; i++)
			{
				DiagnosisItem2XML_AddDiagnosis(childs[i], doc, ele);
			}
		}
	}

	private static void SchedulerXML_AddNode(String value, String nodeKey, XMLDocument doc,
			XMLElement eleParent)
	{
		XMLElement ele = (XMLElement)doc.createElement(nodeKey);
		eleParent.appendChild(ele);
		// A null value gives an empty element rather than leaving the element out or writing the
		// text "null".
		if(value != null)
		{
			ele.appendChild(doc.createTextNode(value));
		}
	}	
	
	
	
	
	//************************************************************************
	//*** Config Utility
	//************************************************************************
	public static String ConfigItem2XML(ConfigItem ci) throws Exception
	{
		XMLDocument doc = new XMLDocument();
		XMLElement eleRoot = (XMLElement)doc.createElement(SchedulerXML_Root);
		doc.appendChild(eleRoot);
		ConfigItem2XML_AddConfig(ci, doc, eleRoot);
		
		return printXMLDoc(doc, PRINT_XMLDOC_COMPACT);
	}
			
	private static void ConfigItem2XML_AddConfig(ConfigItem ci, XMLDocument doc, XMLElement eleParent) throws Exception
	{		
		XMLElement ele = (XMLElement)doc.createElement(SchedulerConfigXML_Config);
		eleParent.appendChild(ele);
		
		// The Changed and RuntimeImpact attributes appear only on changed items, and
		// checkRuntimeInpact is called only for those.
		boolean bChanged = ci.checkConfigChanged();
		if(bChanged)
		{
			ele.setAttribute(SchedulerConfigXML_ATTR_Changed, GeneralUtility.convertBooleanValue(bChanged));
			int impactLevel = ci.checkRuntimeInpact();
			ele.setAttribute(SchedulerConfigXML_ATTR_RuntimeImpact, String.valueOf(impactLevel));
		}

		SchedulerXML_AddNode(ci.getID(), SchedulerConfigXML_Config_ID, doc, ele);
		SchedulerXML_AddNode(ci.getName(), SchedulerConfigXML_Config_Name, doc, ele);
		// Both the original and the current value are written, OriginalValue first, so the two can
		// be compared side by side.
		SchedulerXML_AddNode(ci.getOriginalValue(), SchedulerConfigXML_Config_OriginalValue, doc, ele);
		SchedulerXML_AddNode(ci.getValue(), SchedulerConfigXML_Config_Value, doc, ele);
		// This is the item's own impact level from getImpactLevel, separate from the RuntimeImpact
		// attribute that checkRuntimeInpact supplies above.
		SchedulerXML_AddNode(String.valueOf(ci.getImpactLevel()), SchedulerConfigXML_Config_ImpactLevel, doc, ele);

		ConfigItem[] childs = ci.getChildItems();
		if(childs != null)
		{
			for( int i=0; i<childs.length; i++)
			{
				ConfigItem2XML_AddConfig(childs[i], doc, ele);
			}
		}
	}	
	
	/**
	 * print the Document to string
	 */
	public static String printXMLDoc(XMLDocument doc, int style) throws Exception
	{
		// output style passed to the print driver: 2 = compact, 1 = pretty
		int iStyle = 2;
		// Any style other than PRINT_XMLDOC_PRETTY, including an unknown value, prints compactly.
		if( style == PRINT_XMLDOC_PRETTY)
			iStyle = 1;
		
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// MyXMLPrintDriver passes the style on to the writer it inherits, which this class cannot
		// reach itself.
		MyXMLPrintDriver pd = new MyXMLPrintDriver(pw);
		pd.setOutputStyle(iStyle);
		// Output goes into the StringWriter through the PrintWriter, and the buffer is read only
		// after the writer is closed, so all printed text is in the result.
		doc.print(pd);
		pw.close();
		pw.flush();

		String s = sw.toString();
		return s;
	}



}
