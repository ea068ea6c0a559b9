/*
 * Delivery channel that adds a target directory and file name, taken from PARAMETER1 and
 * PARAMETER2 of the control properties. addDeliveryInfoToProperties turns them into the
 * d_filedirectory and d_filefile_name job keys, and toXMLString writes them into the base
 * document's PARAMETER1 and PARAMETER2 elements.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DestinationFile extends DeliveryChannel
{
  String directory;
  String fileName;
  
  public DestinationFile(Properties controlProps)
  {
    super(controlProps);
    directory = controlProps.getProperty("PARAMETER1") == null? null:controlProps.getProperty("PARAMETER1");
    fileName = controlProps.getProperty("PARAMETER2") == null? null:controlProps.getProperty("PARAMETER2");
  }

  /**
   * Only the shared settings are copied; directory and fileName stay null until set.
   */
  public DestinationFile(DeliveryChannel baseChannelInfo)
  {
    super(baseChannelInfo);
  }
  
  public void addDeliveryInfoToProperties(Properties jobProps)
  {
    super.addDeliveryInfoToProperties(jobProps);
    // Unlike the base class, a blank value removes the key, so any value already in jobProps for
    // it is cleared; a directory of three spaces counts as blank.
    if ( directory != null && directory.trim().length() > 0)
      jobProps.put("d_filedirectory", directory);
    else
      jobProps.remove("d_filedirectory");
    
    if ( fileName != null && fileName.trim().length() > 0)
      jobProps.put("d_filefile_name", fileName);
    else
      jobProps.remove("d_filefile_name");
    
  }
  public String getDirectory()
  {
    return directory;
  }

  public void setDirectory(String directory)
  {
    this.directory = directory;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }
  
  @Override
  public String toXMLString()
  {
    try
    {
      Document doc = getXMLDocument();
      // Relies on getXMLDocument having created PARAMETER1 and PARAMETER2; a null document or a
      // missing element ends in the catch below, which returns null.
      Element param1Elem = (Element)doc.getElementsByTagName("PARAMETER1").item(0);
      param1Elem.appendChild(doc.createTextNode(directory == null?"":directory));
      Element param2Elem = (Element)doc.getElementsByTagName("PARAMETER2").item(0);
      param2Elem.appendChild(doc.createTextNode(fileName == null?"":fileName));
      return super.getStringFromDocument(doc);
    }
    catch (Exception e)
    {
      Logger.log("error converting deliveryChannel document to string." +e, Logger.EXCEPTION);
      return null;
    } 
  }
  
}
