/*
 * Turns a JDBC ResultSet into XML text. Each row becomes an element named by the caller, and each
 * column becomes a child element named after a tag-safe form of its column name. Column type codes
 * choose how a value is written: cursor columns are written recursively and character LOBs are
 * streamed in chunks. Every piece passes through writeToStream or writeToStreamLob, which count
 * its bytes with the session XmlSizeTracker. Then, only when the data model asks for output, they
 * send it to the session ObjectRW in runtime mode 1, or else to the buffered writer. setOutput and
 * setDataSet must be called before writeResultSet, which loads the session values before its first
 * write.
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.diagnostic.DMdiagnostic;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.lob.LOBHandler;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

public class NSQueryUtil {
	
	private BufferedWriter m_bufferedWriter;

    protected boolean m_escapeLOBData ;

  public NSQueryUtil ()
    {
        m_escapeLOBData = false;
    }
	
    /** Sets buffered writer.
     * 
     * @param bw
     */
    public synchronized void setOutput(BufferedWriter bw) {
    	m_bufferedWriter = bw;
    }

    /**
     * Writes xml data to the stream
     * @param xmlString
     * @throws XDODataSizeLimitException
     * @throws XDOException
     */
    private void writeToStream ( String xmlString ) throws XDODataSizeLimitException, XDOException
    {
    	// Bytes are counted before the output check, so size tracking applies even when no output
    	// is generated.
    	m_xmlSizeTracker.setM_xmlStrSize(xmlString.getBytes().length);
    	if(m_datamodelProps.isMGenerateOutput())
        {
    	  if(((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1){
    		  ((ObjectRW)DpSession.getSessionValue("OBJECT_RW")).write(xmlString);
    	  }else
    		  IOUtil.writeToStream(xmlString, m_bufferedWriter);
      }
    	
    }

    /**
     * Set RowTagName and RowsetTagName
     * @param rowSetTag
     * @param rowTag
     */
    private void setTagNames ( String rowSetTag, String rowTag )
    {
        m_rowSetTagname = rowSetTag;
        m_rowTagname = rowTag;
    }

    /**
     * Sets the flag for whether the lower level group list tags needs to be included
     * or not.
     * @param flag
     */
    private void includeGroupListTag ( boolean flag )
    {
        setM_includeGrpListTag(flag);
    }

    protected XmlSizeTracker m_xmlSizeTracker;
    protected DataModelProps m_datamodelProps;
    /**
     * Reads the resultset, forms xml and writes it to the stream.
     * @param rs
     * @throws SQLException
     */
    public void writeResultSet (String datasetName, String xmlTagname,  ResultSet rs, DMdiagnostic diagnostic ) throws SQLException, XDOException
    {
    	// Loaded here, before any row is written, because both write helpers use them.
    	m_xmlSizeTracker = (XmlSizeTracker) DpSession.getSessionValue("XML_DATA_SIZE_TACKER");
		m_datamodelProps = (DataModelProps) DpSession.getSessionValue("DATAMODEL_PROPS");

        //tags of each collection element
        ResultSetMetaData metaData = rs.getMetaData();
        // Both arrays are indexed from 1 like JDBC columns; slot 0 is unused.
        String[] xmlTags = validateColumnsName(metaData);
        //data types of each collection element
        int[] columnTypes = getColumnsDataTypes(metaData);

        // Only row elements are written here; no element wraps the whole set.
        while( rs.next() )
        {
        	// Cancel is tested before each row, so output stops at a row boundary.
        	mDs.checkCancelled();
        	diagnostic.setRowIncrement(datasetName);
        	writeRow ( xmlTagname , rs, columnTypes, xmlTags);
        }

    }

    /**
     * Writes a row
     * @param xmlTagname
     * @param rset
     * @param columnTypes
     * @param xmlTags
     */
    private void writeRow( String xmlTagname, ResultSet rset, int[] columnTypes, String[] xmlTags )  throws XDOException
    {
        String colName = null;
        int colType = 0;

        writeToStream ( "<" + xmlTagname + ">" );
        try {
           // Starts at 1 and stops at length - 1 to match the 1-based arrays. If metadata failed
           // and the arrays have length 1, the row element is written empty.
           for (int i=1; i<columnTypes.length;i++)
           {
                colName = xmlTags [i];

                colType = columnTypes [i];
                // Only the code 5 branch streams. The code 3, 6 and 8 branches write their value
                // without DEUtil.escapeText, while the fallback escapes text.
                if ( colType == 3 )
                {
                    writeToStream ( "<" + colName + ">"
                            + Format.formatToCanonicalTimestamp ( rset.getTimestamp ( i ) ) +
                            "</" + colName + ">" );
                }
                else if ( colType == 10 )
                {
                    // Tags for the cursor's columns are computed once here, while its types are
                    // re-read per row inside writeNestedResultSet.
                    ResultSet nestedRSet = (ResultSet)rset.getObject ( i );
                    String[] nestedTags = validateColumnsName ( nestedRSet.getMetaData ());
                    writeNestedResultSet (nestedRSet, colName, nestedTags);
                }
                else if( colType == 6 )
                {
                	writeToStream("<"+colName+">"+LOBHandler.getBlobAsImage(rset.getObject(i))+"</"+colName+">");
                }else if( colType == 5){
                	writeLobStream(LOBHandler.getCharacterStream(rset, i), colName);

                }else if( colType == 8){
                	writeToStream("<"+colName+">"+LOBHandler.getBfileAsImage(rset.getObject(i))+"</"+colName+">");
                }
                else
                {
                    writeToStream ( "<" + colName + ">" +
                            DEUtil.escapeText ( rset.getString ( i ) ) +
                            "</" + colName + ">" );
                }
            }
        }catch(Exception e) {
          // Any column failure, including a RuntimeException from a nested cursor, leaves this
          // method as XDOException.
          throw new XDOException(e);
        }

        writeToStream ( "</" + xmlTagname + ">" );
    }

    /**
     * Helper function to write the nested resultsets (cursors)
     * @param rset
     * @param rname
     * @param xmlTags
     * @throws XDODataSizeLimitException
     */
    private void writeNestedResultSet ( ResultSet rset, String rname, String[] xmlTags ) throws XDODataSizeLimitException
    {
        // Any exception here, including a cancel detected at this point, is logged and passed
        // on to the caller.
        try {
        	mDs.checkCancelled();
           writeToStream ( "<" + rname + ">" );

           // For a column tagged DEPTS, the output is <DEPTS><DEPTS_ROW>…</DEPTS_ROW>…</DEPTS>.
           String  rowTagName = rname+"_ROW";

           while ( rset.next () )
           {
                int[] cTypes = getColumnsDataTypes ( rset.getMetaData () );

                writeRow ( rowTagName, rset, cTypes, xmlTags );
           }

           writeToStream ( "</" + rname + ">" );

           // Reached only when all nested rows were written.
           rset.close ();
        } catch (XDODataSizeLimitException e)
        {
            Logger.log(e);
            throw e;
        } catch (Exception e)
        {
            // The RuntimeException is caught by the enclosing writeRow and rewrapped as
            // XDOException.
            Logger.log(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Helps for validating column names to be used as XML tags
     * @param metaData
     * @return
     */
    private String[] validateColumnsName ( ResultSetMetaData metaData )
    {
        // Holds the tag for column n at index n. A metadata error is only logged, and the array
        // comes back with length 1 or partly filled, leaving later tags null.
        String[] table = new String[1];
        try {
            table = new String[metaData.getColumnCount () + 1];

            int colCnt = metaData.getColumnCount ();
            // This single-column case stores the same tag the loop below would.
            if ( colCnt == 1 && metaData.getColumnType ( 1 ) == -10 )
            {
            	table[1] = DEUtil.getValidXmlTagName ( metaData.getColumnName ( 1 ) );
                return table;
            }
            for ( int i = 0; i < colCnt; i++ )
            {
                table[i + 1] = DEUtil.getValidXmlTagName ( metaData.getColumnName ( i + 1 ) );
            }
        } catch ( Exception e )
        {
            Logger.log(e);
        }
        return table;
    }
    
    /**
     * Helper function to write clob streams to stream
     * @param data
     * @param colName
     * @throws XDOException
     */
    private void writeLobStream ( Reader data, String colName ) throws XDOException
    {
    	// Reads up to 32768 characters at a time; with escaping on, each chunk is escaped on its
    	// own.
    	char[] buff =  new char[32768];
    	int count = 0;
    	try {
    		writeToStream ( "<" + colName + ">" );
    		// A null reader still produces an empty element.
    		if ( data != null)
    		{
       		   while ( ( count = data.read (buff, 0, buff.length)) != -1 )
    		   {
                 if (!m_escapeLOBData)
                   writeToStreamLob ( new String ( buff, 0, count ) );
                 else
                   writeToStreamLob ( DEUtil.escapeText(new String ( buff, 0, count )) );
    	   }
    		}
           writeToStream ( "</" + colName + ">" );
    	} catch (IOException e)
    	{
    		throw new XDOException(e);
    	} finally{
    		// The reader is closed on every path; a close failure is only printed.
    		if ( data != null )
    		{
    			try {
    				data.close();
    			}
    			catch( IOException e){
    				e.printStackTrace();
    			}
    		}
    	}
    	

    }

    private void writeToStreamLob ( String xmlString ) throws XDOException
    {
    	// Same counting and routing as writeToStream, but it ends in IOUtil.writeToStreamLob.
    	m_xmlSizeTracker.setM_xmlStrSize(xmlString.getBytes().length);
    	if(m_datamodelProps.isMGenerateOutput())
        {
    	  if(((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1){
    		  ((ObjectRW)DpSession.getSessionValue("OBJECT_RW")).write(xmlString);
    	  }else
    		  IOUtil.writeToStreamLob(xmlString, m_bufferedWriter);
      }
    	
    }

    /**
     * Getter function to return the colum data types.
     * @param md
     * @return
     */
    private int[] getColumnsDataTypes ( ResultSetMetaData md)
    {
        
        int[] columntype = new int[1];
        try
        {
            columntype = new int[md.getColumnCount() + 1];

            int colCnt = md.getColumnCount ();

            // One column of JDBC type -10 is forced to code 10, which writeRow handles as a nested
            // cursor. Other columns are mapped by DataMTypes.convertJDBCType2DE for the current
            // driver type. On error, unset slots stay 0 and fall to the text branch in writeRow.
            if ( colCnt == 1 && md.getColumnType(1) == -10)
            {

                columntype[1] = 10;
                return columntype;
            }

            for (int i = 0; i < colCnt; i++)
            {

                columntype[i+1] = DataMTypes.convertJDBCType2DE(md.getColumnType(i+1), mJdbcDriverType);
            }
        }catch ( Exception e )
        {
            Logger.log(e);
        }
        return columntype;
    }
    
    

    public boolean isEscapeLOBData ( )
    {
        return m_escapeLOBData;
    }

    public void setEscapeLOBData ( boolean flag )
    {
        m_escapeLOBData = flag;
    }

  	protected boolean m_includeGrpListTag = false;
    /**
     * @return Returns the m_includeGrpListTag.
     */
    public boolean isM_includeGrpListTag ()
    {
        return m_includeGrpListTag;
    }
    /**
     * @param m_includeGrpListTag The m_includeGrpListTag to set.
     */
    public void setM_includeGrpListTag ( boolean m_includeGrpListTag )
    {
        this.m_includeGrpListTag = m_includeGrpListTag;
    }
    
    public int getMJdbcDriverType() {
	    return mJdbcDriverType;
    }
    public void setMJdbcDriverType(int jdbcDriverType) {
	    mJdbcDriverType = jdbcDriverType;
    }
    
    protected String m_rowSetTagname = null;
    protected String m_rowTagname = null;
    /**
     * Starts as ConnectionSettings.ORACLE_DRIVER; NSQueryDataSet sets it to the connection's
     * driver type before writing.
     */
    protected int mJdbcDriverType = ConnectionSettings.ORACLE_DRIVER;
	/**
	 * Source of the per-row cancel check; writeResultSet needs it set first.
	 */
	protected NSQueryDataSet mDs;
	protected void setDataSet(NSQueryDataSet ds) {
		mDs = ds;
	}
    
}
