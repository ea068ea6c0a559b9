/*
 * Static helpers for HTTP and REST data sources. testConnection opens a RestApi in test mode from
 * an HTTPConnection without running a request. convertJson2Xml only configures a
 * Json2XmlConvertor, which the caller must run. convertCsv2Xml turns comma-separated rows into XML
 * written to a stream in chunks of about 10 MB. parseHTMLError gathers the text found in the table
 * cells of an HTML error page.
 */
package oracle.xdo.dataengine.datasource.http;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVDataSet;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;

public class HTTPUtil {

    /**
     * Returns true once the connection opens; on failure the message of a nested XDOException is
     * stripped of its class prefix.
     */
    public static boolean testConnection(HTTPConnection conn,User usrContx)  throws XDOException {
        RestApi request = null;
        try{
            Logger.log("HTTPUtil.testConnection().", 3);
            request = new RestApi();
            request.setConnection(conn);
            request.setMSessionUser(usrContx);
            request.setMDataModelProps(new DataModelProps());
            request.setMXmlSizeTracker(new XmlSizeTracker());
            request.setMTest(true);
            
            // Ten minutes in milliseconds by default; the connection's text is read as whole
            // minutes, so "2" gives 120000.
            int timeout = 600000;
            if(conn.getM_timeoutInMinutes()!=null && !conn.getM_timeoutInMinutes().isEmpty()){
                try {
                    timeout =  Integer.parseInt(conn.getM_timeoutInMinutes())*60*1000;
                } catch (Exception e) {
                    timeout = 600000;
                }
            }
            request.setTimeout(timeout);
            
            // Opens the connection only; no data request is executed.
            request.createConnection();
            Logger.log("Rest API Connection test successful", 3);
        }catch (Exception e) {
            // For example, "wrapped: oracle.xdo.XDOException: Bad host" becomes "Bad host", cut
            // after the last occurrence of the prefix.
            if (e.getMessage() != null && e.getMessage().indexOf("oracle.xdo.XDOException:") > -1)
            // skip the prefix and the following space
            throw new XDOException(e.getMessage().substring(e.getMessage().lastIndexOf("oracle.xdo.XDOException:")+"oracle.xdo.XDOException:".length()+1));
            else
            throw new XDOException(e);

        } finally {
          // Closed whether or not the test succeeded.
          request.close();
        }
        return true;
    }
    
    protected static Json2XmlConvertor convertJson2Xml(InputStream in, OutputStream out,String rootElemName,String encode) throws XDOException {
        Json2XmlConvertor me = null;
        me= new Json2XmlConvertor();
        me.setData(in);
        me.setOutput(out);
        // The root name is upper-cased before DEUtil makes it a valid tag, so "orders" gives a
        // root based on "ORDERS".
        me.setRootElementName(DEUtil.getValidXmlTagName(rootElemName.toUpperCase()));
        me.setDataEncoding(encode);
	    return me;
	}
    
    /**
	 * Converts the CSV data to XML
	 * 
	 * @param in <code>InputStream</code>
	 * @param out <code>OutputStream</code>
	 * @param dsname Dataset name
	 * @param props Data model properties
	 * @throws XDOException Application specific exception
	 */
	protected static void convertCsv2Xml(InputStream in, OutputStream out,
			String dsname, DataModelProps props) throws XDOException {
		CSVDataSet csvDataSet = null;
		RowSet rs = null;
		MetaData md = null;
		int maxRows = -1;
		try {
		    
		    // Zero or a negative value means no row limit in the loop below.
		    maxRows = props.getMSampleDataMaxRows();
		    
			csvDataSet = new CSVDataSet();
			csvDataSet.setConnection(in);
			csvDataSet.open();
			csvDataSet.setCSVDelimiter("COMMA");
			csvDataSet.setColumnHeader("false");
			csvDataSet.setM_xpath("/" + DEUtil.getValidXmlTagName(dsname.toUpperCase()));
			rs = csvDataSet.execute();
			StringBuffer sb = new StringBuffer();
			int len = 0;
            // len counts the bytes of rows added since the last write; once it passes 10 MB the
            // buffer is written, flushed and restarted, and the newline for that row starts the
            // new buffer.
            int bufferSize = 10 * 1024 * 1024;
			if (rs != null) {
				// The root tag comes from the dataset name and the row tag from "ROW", both in the
				// data model's tag case; column tags come from the metadata names.
				sb.append("<" + DEUtil.getValidXmlTagName(DEUtil.getStringCase(dsname, props.getMXMLTagCase())) + ">\n");
				md = rs.getMetaData();
				String line = "";
				long rownum = 0;
				while (rs.next()) {
					line = "<" + DEUtil.getValidXmlTagName(DEUtil.getStringCase("ROW", props.getMXMLTagCase())) + ">";
					for (int i = 1; i <= md.getColumnCount(); i++) {
						// Cell text goes through DEUtil.escapeText so it stays valid inside the
						// element.
						line = line + "<" + DEUtil.getValidXmlTagName(DEUtil.getStringCase(md.getColumnName(i), props.getMXMLTagCase())) + ">" 
						+ DEUtil.escapeText(rs.getString(i)) 
						+ "</" + DEUtil.getValidXmlTagName(DEUtil.getStringCase(md.getColumnName(i), props.getMXMLTagCase())) + ">";
					}

					line = line + "</"
							+ DEUtil.getValidXmlTagName(DEUtil.getStringCase("ROW", props.getMXMLTagCase())) + ">";

					++rownum;
					len += line.getBytes().length;
					sb.append(line);
                    if(len>bufferSize){
                        out.write(sb.toString().getBytes("UTF-8"));
                        out.flush();
                        len = 0;
                        sb = new StringBuffer();
                    }
					sb.append("\n");
					// With maxRows 100, the loop stops right after the 100th row is buffered.
					if (maxRows > 0 && rownum >= maxRows)
					    break;
				}

				// The closing root tag is always added, so the final write below always has at
				// least this tag to send; when rs is null nothing at all is written.
				sb.append("</" + DEUtil.getValidXmlTagName(DEUtil.getStringCase(dsname, props.getMXMLTagCase())) +  ">");
                
				if (!sb.toString().isEmpty()) {
					out.write(sb.toString().getBytes("UTF-8"));
					out.flush();
					len = 0;
					sb = new StringBuffer();
				}
			}
		} catch (Exception e) {
			throw new XDOException(e);
		} finally {
			// Closes the dataset even when conversion fails.
			csvDataSet.close();
		}
	}
    
    /**
     * Scans the document line by line; from the first line containing "<td" until a line
     * containing "</td>", each run of text between '>' and '<' is collected and the runs are
     * joined. For "<td>Not found</td>" the result is "Not found" followed by a newline. Any
     * exception is printed and an empty string returned, since errorMsg is assigned only after the
     * loop.
     */
    public static String parseHTMLError(String doc) {
		String errorMsg = "";
		InputStream input = null;
		BufferedReader reader = null;
		boolean td = false;
		boolean append = false;
		ArrayList<String> body1 = new ArrayList<String>();
		try {
			StringBuffer sb = new StringBuffer();
			input =new ByteArrayInputStream(doc.getBytes());
			reader=new BufferedReader(new InputStreamReader(input));
			String buffer;
			while((buffer=reader.readLine())!=null){
				if(buffer.toLowerCase().startsWith("<title>")){
					buffer.substring("<title>".length(), buffer.toLowerCase().indexOf("</title>"));
				}
				if(buffer.toLowerCase().startsWith("<body")){
					int i = 1;
				}
				
				if(buffer.toLowerCase().indexOf("<table")>-1){
					int i = 1;
				}
				if(buffer.toLowerCase().indexOf("<tr")>-1){
					int i = 1;
				}
				if(buffer.toLowerCase().indexOf("<td")>-1){
					td = true;
				}
				String s = "";
				// On the line that opens a cell, scanning starts at "<td" and any pending text is
				// saved if longer than two characters; while text is being gathered, following
				// lines are scanned whole.
				if(td&&!append){
					s = buffer.substring(buffer.toLowerCase().indexOf("<td"));
					if(sb.toString().length()>2){
						body1.add(sb.toString());
					}
					sb=new StringBuffer();
				}else if(td&&append){
					s = buffer;
				}
				for(int i = 0; i < s.length(); i++){
					// A run ends at the next '<' and is kept, with a newline added, only when its
					// trimmed length is above one character.
					if(append&&s.charAt(i)=='<'&&sb.toString().trim().length()>1){
						sb.append("\n");
						body1.add(sb.toString());
						sb=new StringBuffer();
					}
					if(s.charAt(i)=='<')
						append = false;
					if(append){
						sb.append(s.charAt(i));
					}
					if(s.charAt(i)=='>'&&!append)
						append = true;
				}
				
				if(buffer.toLowerCase().startsWith("</body>")){
					int i = 0;
				}
				if(buffer.toLowerCase().indexOf("</table>")>-1){
					int i = 0;
				}
				if(buffer.toLowerCase().indexOf("</tr>")>-1){
					int i = 0;
				}
				// On a closing cell tag, any pending text longer than one character is kept and
				// cell mode ends.
				if(buffer.toLowerCase().indexOf("</td>")>-1){
					td = false;
					if(sb.toString().length()>1){
						body1.add(sb.toString());
					}
					sb=new StringBuffer();
				}
			}
			for(String s:body1){
				errorMsg=errorMsg+ s;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeInputStream(input);
		}
		return errorMsg;
    }
    
}
