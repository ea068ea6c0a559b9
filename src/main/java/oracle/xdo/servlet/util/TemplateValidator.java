/*
 * Profiles an RTF layout for constructs that its messages describe as performance risks. It finds
 * the report's template for a locale, converts it to XSL with TemplateUtil, and SAX-parses the XSL
 * with XslHandler. The handler records sort select expressions, for-each-group select expressions
 * and table open and close events into this instance's sortList, foreachList and tableList, and
 * the validate methods turn each into a localized message joined into one comma-separated string.
 * The three collections are never cleared, so a second applyTemplateProfiling call on the same
 * instance reports the first call's entries again.
 */
package oracle.xdo.servlet.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TemplateValidator {
	StringBuffer sortList = new StringBuffer();
	/**
	 * Holds "startTable:<summary>" for each table opening and ENDTABLE for each closing, in
	 * document order, so nesting can be read from adjacent entries.
	 */
	List<String> tableList = new ArrayList<String>();
	StringBuffer foreachList = new StringBuffer();
	private static final String SORT = "sort";
	private static final String TABLE = "table";
	private static final String FOREACH = "for-each-group";
	private static final String ENDTABLE = "endTable";
	private static final String STARTTABLE = "startTable";
	private static final String NESTEDTABLENAME = "xdofo:table-summary";

	/**
	 * Elements are matched by local name only, so any namespace prefix is ignored; the getters
	 * expose the outer instance's collections.
	 */
	private class XslHandler extends DefaultHandler {
		public XslHandler() {

		}

		public List getTableList() {
			return tableList;
		}
		
		public String getSortList() {
			return sortList.toString();
		}

		public String getForeachList() {
			return foreachList.toString();
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if(localName.equals(SORT)) {
				createSortList(attributes);
			}
			if(localName.equals(TABLE)) { 
				createNestedTableList(attributes);
			}
			if(localName.equals(FOREACH)) {
				createForeachList(attributes);
			}
			
		}
	
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if(localName.equals(TABLE)) { //indicates end of tag
				tableList.add(ENDTABLE);
			}
		}
	}
	
	/**
	 * This method helps applying templateProfiling
	 * @param request
	 * @param reportPath
	 * @param templateName
	 * @param locale
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public String applyTemplateProfiling(HttpServletRequest request,String reportPath,String templateName, String locale, String type) throws Exception {
		TemplateUtil util = new TemplateUtil();
		String profileMsg = null;
		boolean hasPerfIssues = false; 
		try {
			InputStream templInputStream = fetchTemplateStream( templateName, reportPath, locale);
			File outputXslFile = TemporaryStorage.getFile();
			OutputStream templOutputStream = new FileOutputStream(outputXslFile);
			Locale targetLocale = Util.getLocale(locale);
			// With null XLIFF and style streams, TemplateUtil takes its direct path, converting
			// the RTF to XSL without translation, and closes both streams passed here.
			util.translateRTFTemplate(templInputStream,null,templOutputStream,targetLocale.getLanguage(),targetLocale.getCountry(),null,null);
			FileInputStream templateInputStream = new FileInputStream(outputXslFile);
			SAXParser parser = new SAXParser();
			XslHandler handler = new XslHandler();
			parser.setContentHandler(handler);			
			parser.parse(templateInputStream);			
			List<String> validateMsg = new ArrayList<String>(); 
			// Index 0 holds the header, which is replaced by the no-issues text at the end when no
			// check reports anything.
			validateMsg.add(NLSUtils.getString(request, "RTF_TEMPLATE_ISSUES","RTF Template has following issues which could cause performance degradation."));
			String sortList = handler.getSortList(); 
			String sortMsg = validateSort(sortList,request);
			if(sortMsg != null) {
				hasPerfIssues = true;
				validateMsg.add(sortMsg);				
			}
			List<String> tableList = handler.getTableList(); 
			String nestedTblMsg = validateNestedTables(tableList,request);
			if(nestedTblMsg != null) {
				hasPerfIssues = true;
				// A separate "," entry goes before each later message so the final string reads as
				// a comma-joined list.
				validateMsg.add(",");
				validateMsg.add(nestedTblMsg);				
			}
			String foreachList = handler.getForeachList(); 
			String foreachMsg =  validateForeach(foreachList,request);
			if(foreachMsg != null) {
				hasPerfIssues = true;
				validateMsg.add(",");
				validateMsg.add(foreachMsg);				
			} 			
			if(!hasPerfIssues){
				validateMsg.set(0,NLSUtils.getString(request, "RTF_TEMPLATE_NO_ISSUES","RTF Template does not have issues which could cause performance degradation."));
			}
			Gson gson = new Gson();
			Type  collectionType = new TypeToken<List<String>>() {}.getType();
			profileMsg = gson.toJson(validateMsg, collectionType);
		} catch (Exception e) {
			// Only the message is kept, so callers see neither the original exception type nor its
			// stack trace.
			throw new Exception (e.getMessage());
		}
		// Removes every double quote and then the surrounding brackets. For example, ["A",",","B"]
		// becomes [A,,,B] and then A,,,B. Quotes inside the messages are removed too, while any
		// other escapes Gson writes remain.
		String profileMsgUpdated = profileMsg.replaceAll("[\\\"]", ""); 
		return profileMsgUpdated.substring(1, profileMsgUpdated.length()-1);
	}

	/**
	 * Only the Template half of getTemplate's result is used; any XLIFF it finds is dropped, so
	 * the profiled RTF is the untranslated template.
	 */
	InputStream fetchTemplateStream( String templateName, String reportPath, String locale) throws Exception {
		Template templ = null;
		Report report = ReportRepository.getReport(reportPath);
		ReportContext context = report.getReportContext();
		LayoutTemplate t = context.getTemplate(templateName);
		Locale localeObj = Util.getLocale(locale);
		Object[] obj = getTemplate(t,localeObj);
		templ = (Template)obj[0];
		return templ.getInputStream();
	}

	private Object[] getTemplate(LayoutTemplate template,Locale locale) throws IOException {
		Object[] arr = new Object[2];
		Layout layout = template.getCatalogLayout();
		Xliff x = null;
		if( layout == null)
			throw new IOException("Layout not found: " + template.getFileName());

		Template t = null;

		// Direct matches: the default locale gives the default template, the base locale gives the
		// base template, and any other locale gives a localized template if one exists.
		if(locale != null) {
			if(locale.equals(layout.getDefaultLocale()))
				t = layout.getDefaultTemplate();
			else if(locale.equals(layout.getBaseTemplateLocale())) 
				t = layout.getBaseTemplate();
			else
				t = layout.getLocalizedTemplate(locale);
		}

		// Without a direct match, the base template is kept only if it has an XLIFF for the
		// locale, and x holds that XLIFF.
		if(t == null) {
			// last resort, try and find the xliff or template
			t = layout.getBaseTemplate();
			if(t != null) {
				x = t.getXliff(locale);
				if (x == null)
					t = null;
			}
		}
		else if( !locale.equals(t.getLocale())) {
			// could be a template or it could be an xliff
			Template base = layout.getBaseTemplate();
			// Reached only with a non-null locale, because t is set only inside the locale check;
			// a template in another locale is replaced by the base template when the base XLIFF's
			// locale matches exactly.
			if(base != null) {
				x = base.getXliff(locale);
				if(x != null) {
					if(locale.equals(x.getLocale()))
						t = base;
				}
			}
		}
		// The default template is the last fallback, and in that case x may still be null.
		if(t == null)
			t = layout.getDefaultTemplate();
		arr[0] = t;
		arr[1] = x;
		return arr;
	}
	
	/**
	 * This method is used to add the content of the xsl:sort tag to list
	 * @param attributes
	 */
	void createSortList(Attributes attributes) {
		String qN;
		int length = attributes.getLength();
		for (int i = 0;i< length; i++) {
			qN = attributes.getQName(i);
			// Each select attribute adds a comma plus the characters from index 4 up to the first
			// ')'. For abc(DEPT) that is DEPT, giving ",DEPT". A value with no ')', or with one
			// before index 4, throws StringIndexOutOfBoundsException, which ends the parse.
			if (qN.startsWith("select")) {
				sortList.append(",");
				sortList.append(attributes.getValue(i).substring(4,attributes.getValue(i)
						.indexOf(")")));
			}
		}
	}

	/**
	 * This method is used to add a table start entry, with the table summary, to the list. 
	 * @param attributes
	 */	
	void createNestedTableList(Attributes attributes) {
		// Attributes.getValue returns null when the summary attribute is absent, so such a table
		// is recorded as startTable:null and later reported as null.
		tableList.add(STARTTABLE + ":" +attributes.getValue(NESTEDTABLENAME));
	}

	
	/**
	 * This method is used to add the content of the for each group tag to the list
	 * @param attributes
	 */
	void createForeachList(Attributes attributes) {
		String qN;
		int length = attributes.getLength();		
		for (int i = 0; i< length; i++) {			
			qN = attributes.getQName(i);
			// The first three characters of each select value are dropped: abcXYZ adds ",XYZ", and
			// a value shorter than three characters throws.
			if (qN.startsWith("select")) {
				foreachList.append(",");
				foreachList.append(attributes.getValue(i).substring(3));
			}
		}
	}

	/**
	 * This method validates sort within the RTF template.
	 * @param sortList
	 * @param request
	 * @return message
	 */
	String validateSort(String sortList,HttpServletRequest request) {		
		if (sortList == null || sortList.length() == 0) 
			return null;		
		// The list still starts with a comma, so the message shows, for example, ",DEPT,SAL".
		return (NLSUtils.getString(request,"SORT_IS_DEFINED", "* Sort is defined on the following columns: {0}", new Object[]{sortList}));
	}

	/**
	 * This method validates Nested table within the RTF template.
	 * @param tableList
	 * @param request
	 * @return message
	 * @throws IOException 
	 * @throws SAXException 
	 * @throws XMLParseException 
	 */
	String validateNestedTables(List tableList,HttpServletRequest request) throws XMLParseException, SAXException, IOException {
		Iterator it = tableList.iterator();
		String previousNode = null;
		String currentNode = null;
		StringBuilder nestedList = new StringBuilder();
		// Only two consecutive openings count as nesting. [startTable:A, startTable:B, endTable,
		// endTable] gives ",A and B", and three levels give ",A and B,B and C". A table opened
		// after an inner table has already closed is not paired.
		while(it.hasNext()) {
			previousNode = currentNode; 
			currentNode = (String)it.next();
			if( previousNode != null && currentNode !=null && (previousNode.startsWith(STARTTABLE) && currentNode.startsWith(STARTTABLE) )) {
				nestedList.append(",");
				// substring(11) drops the "startTable:" prefix, ten letters plus the colon.
				nestedList.append(previousNode.substring(11)).append(" and ").append(currentNode.substring(11));				
			}
		}
		if(nestedList.length() == 0) {
			return null;
		}
		return (NLSUtils.getString(request,"NESTED_TABLES_FOUND", "* The following Nested tables are found: {0}", new Object[]{nestedList.toString()}));
	}


	/**
	 * This method validates for-each-group within the RTF template.
	 * @param foreachList
	 * @param request
	 * @return message
	 */
	String validateForeach(String foreachList,HttpServletRequest request) {		
		if (foreachList == null || foreachList.length() == 0) {
			return null;
		}
		return (NLSUtils.getString(request,"FOREACH_GROUP_DEFINED", "* For-each-group is defined on the following columns: {0}", new Object[]{foreachList}));
	}

}
