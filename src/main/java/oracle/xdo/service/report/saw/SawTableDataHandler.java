package oracle.xdo.service.report.saw;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.common.log.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * SAX Event Handler for the data Returned by the SAW Report Service.
 * 
 * The data is collected into a list of values per column.
 * 
 */

public class SawTableDataHandler extends DefaultHandler
{

	// Members:
	protected Hashtable mColumnNameMapping;
	/**
	 * Maps each column name to a Vector of its values, in the order the values were read.
	 */
	protected Hashtable mTableData;
	protected StringBuffer mCurrentText;
	protected boolean mRemoveDuplicates;
	protected int mRowCount;

	/**
	 * Instantiates a new SawTableDataHandler instance
	 */
	public SawTableDataHandler(boolean removeDups)
	{
		init();
		mRemoveDuplicates = removeDups;
	}

	/**
	 * startDocument also calls this, so each parse replaces the previous results with new tables.
	 * A table returned earlier keeps its old contents.
	 */
	public void init()
	{
		mRowCount = 0;
		mColumnNameMapping = new Hashtable ();
		mTableData = new Hashtable ();
		mCurrentText = null;
	}

	public void startDocument() throws SAXException
	{
		init();
	}

	public int getRowCount()
	{
		return mRowCount;
	}

	public Hashtable getTableData()
	{
		return mTableData;
	}

	public String getXMLColumnName(String colName)
	{
		return SawXMLUtil.getXMLColumnName(colName);
	}

	public Vector getDataForColumn(String columnName)
	{
		// The key is converted the same way the column keys were built, so callers can pass the
		// raw display formula.
		columnName = getXMLColumnName(columnName);
		return  (Vector)mTableData.get(columnName);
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
			formulaName = getXMLColumnName(formulaName);
			mColumnNameMapping.put(elementName, formulaName);
			Logger.log("adding mapping: " + elementName+ " -> " + formulaName, 1);
			// Each column gets its empty list when the schema is read. A second definition with
			// the same column name replaces the list.
			mTableData.put(formulaName, new Vector());
		} else
		{
			if(uri != null && uri.equals("urn:schemas-microsoft-com:xml-analysis:rowset"))
			{
				if(localName.equals("Row"))
				{
					// Rows are counted at the start tag, so the padding at the row's end tag
					// already knows the target length.
					mRowCount++;	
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
			// When duplicates are kept, every list is padded with "" up to mRowCount, so values
			// line up by row index. For example, if row 3 has no value for column B, B gets "" at
			// index 2.
			if(!mRemoveDuplicates && localName.equals("Row"))
			{
				// in the case where duplicates are not removed,
				// we want EACH column to have a data element, but 
				// sometimes there isn't a value for a particular row.
				// so make sure we have added a value for every
				// column
				Enumeration keys = mTableData.keys();
				while(keys.hasMoreElements())
				{
					String key = (String)keys.nextElement();
					Vector columnValues = (Vector)mTableData.get(key);
					while(columnValues.size() < mRowCount)
					{
						columnValues.addElement("");
					}
				}
			}
			else
			{
				// data element
				String formulaName = (String)mColumnNameMapping.get(localName);
				if(formulaName != null)
				{
					Vector columnValues = (Vector)mTableData.get(formulaName);
					String currentData = null;
					// A data element with no text counts as an empty string.
					if(mCurrentText == null)
						currentData = "";
					else
						currentData = mCurrentText.toString();

					if(mRemoveDuplicates)
					{
						// When duplicates are removed, the lists hold distinct values in
						// first-seen order and no longer line up with rows. The early return
						// leaves mCurrentText set, but the next startElement clears it.
						if(columnValues.contains(currentData))
						{
							return;
						}
					}

					// when removing duplicates, only ADD this value if
					// it's not already in the data vector
					columnValues.addElement(currentData);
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
		mCurrentText.append(ch, start, length);
	}

}
