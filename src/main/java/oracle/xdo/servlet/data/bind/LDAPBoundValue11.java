/*
 * Runs an LDAP subtree search against a configured directory and renders the hits as a ROWSET/ROW
 * XML string. The data source name, filter and attribute list are held as StringBoundValue
 * templates set through the setters. All three must be set before getValue, which reads each of
 * them. getValue resolves them against the request, escapes bound filter values, looks up the
 * named LDAP data source, searches and builds one ROW per entry with one element per attribute.
 * getXML calls getValue and copies the UTF-8 bytes of that string to the given stream.
 */
package oracle.xdo.servlet.data.bind;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.ScalableBoundValue;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.XMLUtils;

import org.owasp.esapi.ESAPI;

public class LDAPBoundValue11 implements ScalableBoundValue {

    /**
     * Template for the name looked up in the LDAP data source configuration, resolved per request.
     */
    private StringBoundValue m_dataSourceName;
    private int m_outputType;

    /**
     * Template for a comma-separated list of attribute names; when it resolves to null no
     * returning attributes are set, so the search keeps its default of returning all attributes.
     */
    private StringBoundValue m_queryAttributes;
    /**
     * Filter template read through the parsed parts of StringBoundValue rather than its getValue,
     * so each bound piece can be escaped on its own.
     */
    private StringBoundValue m_queryFilter;

    private int m_timeout;

    public LDAPBoundValue11() {
    }

    @Override
    public void getXML( ReportRequest request, ReportContext ctx, OutputStream out )
        throws DataException {
        InputStream in = null;
        // The whole result is built in memory by getValue before any byte is written to out.
        String resultString = (String)getValue( request, ctx, DataTypes.XML);
        try {
            in = new ByteArrayInputStream(resultString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        
        try {
            // Copy errors are logged and not rethrown, and the input stream is closed either way.
            IOUtil.readWrite( in, out );
        } 
        catch (IOException e) {
            Logger.log(e,4);        
        }
        finally{
            IOUtil.closeInputStream( in );
        }    
        
        return;
    }

    @Override
    public Object getValue( ReportRequest request, ReportContext ctx, int type )
        throws DataException {
        
        // Only STRING and XML are accepted; both get the same XML text.
        if ((type != DataTypes.STRING) && (type != DataTypes.XML)) {
            java.lang.StringBuffer buf  = new StringBuffer();
            buf.append("Requested data type does not match with existing data type:");
            buf.append(type);
            Logger.log(buf.toString(),6);
            throw new DataException("Requested data type does not match with existing data type");
        }

        String dataSourceRef = (String)m_dataSourceName.getValue( request, ctx, DataTypes.STRING );

        // Only the values bound into the filter go through ESAPI's LDAP encoder; the filter's own
        // parentheses and wildcards stay as written.
        StringBuffer filter = new StringBuffer();
        // m_parsedStrings holds the template's pieces in order and m_isBindVar flags which pieces
        // are variable names to look up; a null parts array yields an empty filter.
        for (int i = 0; m_queryFilter.m_parsedStrings != null && i < m_queryFilter.m_parsedStrings.length; i++) {
            String part = m_queryFilter.m_parsedStrings[i];
            if (m_queryFilter.m_isBindVar[i]) {
                part = ctx.getString( part, request );
                // A variable that resolves to null contributes nothing rather than the text null.
                part = (part == null) ? "" : ESAPI.encoder().encodeForLDAP( part );
            }
            filter.append(part);
        }
        String queryFilter = filter.toString().trim();
        // A filter that is empty after trimming matches every entry.
        if ("".equals(queryFilter))
        {
        	queryFilter = "(objectclass=*)";
        }
        String queryAttributes = (String)m_queryAttributes.getValue( request, ctx, DataTypes.STRING );
        String[] parsedQueryAttributes = null;
        if (queryAttributes != null) {
            parsedQueryAttributes = parseQueryAttributes(queryAttributes);
        }

        DataSourceConfig dsConfig = 
            GlobalContext.getConfigProvider().getDataSourceConfig();

        DirContext context = null;

        // An unknown name that yields a null data source leaves context null, which leads to the
        // connection DataException below.
        DataSource ds = dsConfig.getLdapDataSource( dataSourceRef );

        StringBuffer resultbuffer = new StringBuffer();

        try{
            if ( ds != null ){
                context = (DirContext)ds.getInitialContext();
            }

            if ( context != null ){  
                
                Logger.log("LDAP: Attributes" + queryAttributes ,1);
                Logger.log("LDAP: Filter" + queryFilter ,1);

                SearchControls ctls = new SearchControls();
                if (parsedQueryAttributes != null && parsedQueryAttributes.length > 0) {
                    ctls.setReturningAttributes(parsedQueryAttributes);
                }
                // Subtree scope covers the base entry and everything beneath it; the empty name
                // passed to search makes that base the context itself.
                ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

                NamingEnumeration resultEnum = context.search( "", queryFilter, ctls );
                
                resultbuffer.append("<ROWSET>\n");
                while ( resultEnum.hasMore()) {
                    // Each entry becomes one ROW and each attribute an element named by its ID. An
                    // element holds all of the attribute's string values joined with no separator,
                    // so mail with values a and b gives <mail>ab</mail>.
                    resultbuffer.append("<ROW>");
                    SearchResult sr = (SearchResult)resultEnum.next();
                     
                    Attributes attributes = sr.getAttributes();
                    NamingEnumeration ne = attributes.getAll();
                    
                    while(ne.hasMoreElements()) {
                        Attribute attr = (Attribute)ne.next();
                        String attrId = attr.getID();
                        resultbuffer.append("<"+attrId+">");
                        Enumeration values = attr.getAll();
                        
                        while(values.hasMoreElements()) {
                            Object value = values.nextElement();
                            // Only String values are written, XML-escaped; other value types add
                            // nothing, which can leave the element empty.
                            if (value instanceof String)
                               resultbuffer.append(XMLUtils.escapeXML(value.toString())); 
                            
                        }
                          
                        resultbuffer.append("</"+attrId+">");
                    }
                    resultbuffer.append("</ROW>\n");
                } 
                
                resultbuffer.append("</ROWSET>\n");
                return resultbuffer.toString();
            }   
            else{
                  // The handler below catches this and passes it on to the caller.
                  throw new DataException( "Can not establish LDAP connection("+dataSourceRef+")");
            }
        }
        catch(Exception e){
            // Any failure is logged and passed to the caller as a DataException.
            Logger.log(e.toString(),4);        
            e.printStackTrace();
            // A DataException, such as the connection failure above, is rethrown as is so its
            // message is not wrapped a second time.
            if (e instanceof DataException) throw (DataException)e;
            throw new DataException(e);
        }
    }
    /**
     * Splits on commas and trims each name; with no comma the input is returned whole and
     * untrimmed. For example "cn, mail ,uid" gives cn, mail, uid. A trailing comma, as in "cn,",
     * leaves the remainder empty and ends the loop, so no empty name is added.
     */
    private String[] parseQueryAttributes( String queryAttributes){    
        
        int comma = queryAttributes.indexOf(",");
        if (comma < 0){
            String[] tempresult = new String[1];
            tempresult[0] = queryAttributes;
            return tempresult;
        }
        List parsedAttributes = new ArrayList();
        int i = 0;
        while(  comma > -1||queryAttributes.length() > 0){
            if ( comma > -1){
                parsedAttributes.add(queryAttributes.substring(0,comma).trim());
                queryAttributes = queryAttributes.substring(comma+1).trim();
                comma = queryAttributes.indexOf(",");
                i++;
            }
            else{
                parsedAttributes.add(queryAttributes.trim());
                queryAttributes = "";
                i++;
            }
            
        }
        String[] result = new String[parsedAttributes.size()];
        for(i = 0; i < parsedAttributes.size(); i ++){
            result[i] = (String)parsedAttributes.get(i);
        }
        return result;
        
    }
    
    /**
     * Each setter wraps its text in a new StringBoundValue, replacing any earlier one.
     */
    public void setQueryAttributes( String queryAttributes ) {
        m_queryAttributes = new StringBoundValue( queryAttributes );
    }
    
    
    public void setQueryFilter( String queryFilter ) {
        m_queryFilter = new StringBoundValue( queryFilter );
    }
    

    public void setDataSourceName(String dataSourceRef) {
        m_dataSourceName = new StringBoundValue( dataSourceRef );
    }
    

    public void setOutput(String name) {
    }

    public void setCacheEnabled(boolean cacheEnabled) {
    }

    public void setTimeout(int timeout) {
        m_timeout = timeout;
    }
}
