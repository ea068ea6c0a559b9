/*
 * Declares the operations for building and emitting a data structure. It selects a data set by
 * name, optionally creating it, names columns, and inserts rows with values set by string or
 * object. It loads or appends XML from input streams, and writes headers, parameters, root tags
 * and the assembled XML to output streams. It also declares close, commit and cancel methods.
 * Eighteen of the twenty-three methods declare XDOException; the root, header and parameter name
 * setters and getColumnByField declare none.
 */
package oracle.xdo.dataengine;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDOException;

/**
 * This interface defines the DataStructure methods.
 */
public interface StructurePoolList {

   public void selectDataSet(String dsname) throws XDOException;

   public void setColumnName(String field, String value) throws XDOException;
  
   public int getColumnByField(String field);
    
   public void insertRow() throws XDOException;
    
   public void setString(int column, String value) throws XDOException;
    
   public void setObject(int column, Object value) throws XDOException;
    
   public void insertXML(InputStream instream) throws XDOException;
    
   public void close() throws XDOException;
    
   public void setXML(InputStream instream) throws XDOException;
 
   public void writeXML(OutputStream outstream) throws XDOException;
    
   public void selectDataSet(String dsname, boolean create) throws XDOException;

   public void setChildDataSet(String dsname, String gpname) throws XDOException;
    
   public void setXmlHeaderNode(String rootName);
    
   public void setParameterNode(String paramName );
    
   public void setRootNodeOpenTag(String openTag);
    
   public void setRootNodeEndTag(String closeTag);
    
   public void writeHeaders() throws XDOException;
    
   public void writeParameters() throws XDOException;
    
   public void writeRootOpenTag() throws XDOException;
    
   public void writeRootEndTag() throws XDOException;
    
   public void writeRootTag() throws XDOException;
    
   public void commit(OutputStream out) throws XDOException; 
  
   public void cancel() throws XDOException;

}
