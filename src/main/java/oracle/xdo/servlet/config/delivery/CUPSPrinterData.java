package oracle.xdo.servlet.config.delivery;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * This class contains printer data used by a CUPS server.
 */
public class CUPSPrinterData implements DataObject, Comparable{

  protected String m_name;
  protected String m_uri;
  protected String m_model;
  protected String m_location;
  protected String m_information;

  /**
   * Constructor.
   * Used when identifying printer in a sorted array.
   */
  public CUPSPrinterData(String name){
    // Name-only key for binarySearch. The other fields stay null.
    m_name = name;
  }

  /**
   * Constructor.
   */
  public CUPSPrinterData(String name, String uri, String model, String location, String information){
    m_name = name;
    m_uri = uri;
    m_model = model;
    m_location = location;
    m_information = information;
  }

  public void setName(String name){
    m_name = name;
  }

  public String getName(){
    return m_name;
  }

  public void setURI(String uri){
    m_uri = uri;
  }

  public String getURI(){
    return  m_uri ;
  }

  public void setModel(String model){
    m_model = model;
  }

  public String getModel(){
    return  m_model ;
  }

  public void setLocation(String location){
    m_location = location;
  }

  public String getLocation(){
    return  m_location ;
  }

  public void setInformation(String information){
    m_information = information;
  }

  public String getInformation(){
    return  m_information ;
  }

  /**
   * Implementation of DataObject interface.
   *
   * @param renderingContext not being used.
   * @param key indicates what data to return.
   *
   * @return object requested by key.
   */
  public Object selectValue(RenderingContext renderingContext, Object key)
  {
    // The keys match the XML attribute names. An unknown key returns null.
    if("name".equals(key)){
      return m_name;
    }
    else if("uri".equals(key)){
      return m_uri;
    }
    else if("model".equals(key)){
      return m_model;
    }
    else if("location".equals(key)){
      return m_location;
    }
    else if("information".equals(key)){
      return m_information;
    }
    return null;
  }

  /**
   * Implementation of compare method of Comparable interface.
   *
   * @param o the Object being compared to.
   * @return a negative value if this is earlier, a positive value if later, and 0 if equal.
   */
  public int compareTo(Object o){
    // Equality and order depend on the name only. Two printers with the same name compare as 0
    // whatever their other fields.
    if(this == o){
      return 0;
    }
    if(o instanceof CUPSPrinterData){
      // Plain String.compareTo, so the order is case-sensitive. A null m_name throws
      // NullPointerException.
      return m_name.compareTo(((CUPSPrinterData)o).getName());
    }
    // Any object that is not a printer makes this printer compare as greater.
    return 1;
  }
}
