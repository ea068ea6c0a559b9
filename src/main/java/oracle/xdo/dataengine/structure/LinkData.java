/*
 * Collects integer link values for one link id in a vector; each value passed to set is appended
 * in call order, with null stored as Integer.MIN_VALUE as a marker.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;
import java.util.Vector;

import oracle.xdo.XDOException;

public class LinkData implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected long m_linkId = -1; 
                                
  protected int m_numVector = 0;
                               
  protected Vector<Integer> m_lnkdata;
  
  protected boolean iscommited = false; 
                 
  protected long mLinkBlockId=-1;
  
   

public LinkData(long id)
{
  super();
  m_linkId = id;
  m_lnkdata = new Vector<Integer>();
}

public void setNumVector(int i)
{
   m_numVector = i;
  
}

/**
 * This form leaves the link id at -1.
 */
public LinkData()
{
  super();
  m_lnkdata = new Vector<Integer>();
}

public void set(Object value)
  throws XDOException
{
  convertValue(value); 
}

/**
 * Any non-null value must be an Integer, otherwise the cast throws ClassCastException.
 */
public void convertValue(Object o) throws XDOException
{
  if (o == null)
  {
    this.m_lnkdata.add(Integer.MIN_VALUE);
    return;
      
  }
   
  this.m_lnkdata.add((Integer)o);
}

public long getLinkId()
{
  return m_linkId;
}



public Vector<Integer> getM_lnkdata()
{
  return m_lnkdata;
}
public void setM_lnkdata(Vector<Integer> m_lnkdata)
{
  this.m_lnkdata = m_lnkdata;
}
}
