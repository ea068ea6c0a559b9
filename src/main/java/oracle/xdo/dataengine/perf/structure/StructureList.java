/*
 * Base list for the structure pools. Every data operation of StructurePoolList is an empty default
 * here: size and getColumnByField give 0 and get gives null, so a subclass overrides only what it
 * supports. It keeps the XML header, the parameter node and the root open and close strings, which
 * InternalPoolList writes through its pool's ObjectRW. writeRootTag only raises a flag that
 * isWriteRootTag reports; nothing here writes the root element itself.
 */
package oracle.xdo.dataengine.perf.structure;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.StructurePoolList;
import oracle.xdo.dataengine.perf.StringList;

public class StructureList extends StringList
  implements StructurePoolList
{
  protected String m_xmlHeaderNode;
  protected String m_parameterNode;
  protected String m_rootNodeOpenTag;
  /**
   * Holds the closing root tag, read by getRootNodeEndTag and set by setRootNodeEndTag.
   */
  protected String m_rootNodeClsoeTag;
  /**
   * Stays false until writeRootTag is called, and nothing in this class resets it.
   */
  protected boolean m_writeRootNode = false;

  public void add(String str) throws XDOException
  {
  }

  public void add(String prefix, String body, String suffix) throws XDOException
  {
  }

  public void addAll(StringList anotherList) throws XDOException
  {
  }

  public void remove(int indexToRemove) throws XDOException
  {
  }

  /**
   * Subclasses that do not override this report an empty list.
   */
  public int size()
  {
    return 0;
  }

  public String get(int index)
  {
    return null;
  }

  public void removeAllElements() throws XDOException
  {
  }

  public void selectDataSet(String xpath) throws XDOException
  {
  }

  public void setColumnName(String columnName, String datatype) throws XDOException
  {
  }

  public int getColumnByField(String columnName)
  {
    return 0;
  }

  public void insertRow() throws XDOException
  {
  }

  public void setString(int columnId, String value) throws XDOException
  {
  }

  public void setObject(int columnId, Object value) throws XDOException
  {
  }

  public void close() throws XDOException
  {
  }

  public void insertXML(InputStream fin) throws XDOException
  {
  }

  public void cleanup()
  {
  }

  public void setXML(InputStream fin) throws XDOException
  {
  }

  public void writeXML(OutputStream out) throws XDOException
  {
  }

  public void selectDataSet(String xpath, boolean root) throws XDOException
  {
  }

  public String getXmlHeaderNode() {
    return this.m_xmlHeaderNode;
  }
  public void setXmlHeaderNode(String m_xmlHeaderNode) {
    this.m_xmlHeaderNode = m_xmlHeaderNode;
  }
  public String getParameterNode() {
    return this.m_parameterNode;
  }
  public void setParameterNode(String m_parameterNode) {
    this.m_parameterNode = m_parameterNode;
  }
  public String getRootNodeOpenTag() {
    return this.m_rootNodeOpenTag;
  }
  public void setRootNodeOpenTag(String m_rootNodeOpenTag) {
    this.m_rootNodeOpenTag = m_rootNodeOpenTag;
  }
  public String getRootNodeEndTag() {
    return this.m_rootNodeClsoeTag;
  }
  public void setRootNodeEndTag(String m_rootNodeClsoeTag) {
    this.m_rootNodeClsoeTag = m_rootNodeClsoeTag;
  }

  public void writeHeaders() throws XDOException
  {
  }
  public void writeParameters() throws XDOException
  {
  }
  public void writeRootOpenTag() throws XDOException
  {
  }
  public void writeRootEndTag() throws XDOException
  {
  }

  /**
   * Only records the request; the tag itself is written by a subclass's writeRootOpenTag and
   * writeRootEndTag.
   */
  public void writeRootTag() throws XDOException
  {
    this.m_writeRootNode = true;
  }
  public boolean isWriteRootTag() {
    return this.m_writeRootNode;
  }
  public void commit(OutputStream out) throws XDOException
  {
  }
  public void setChildDataSet(String parentxpath, String childxpath) throws XDOException {
  }
  public void cancel() throws XDOException {
  }
}
