package oracle.xdo.servlet.config.delivery;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and rewrites the CUPS server list as XML. The root is servers, holding server elements
 * with name, host and port attributes. Each server holds one printers element with printer
 * elements inside. I/O and parse errors are logged and not rethrown, and the file is then left as
 * it was.
 */
public class CUPSConfigHandler {

  public static final String SERVERS   = "servers";
  public static final String SERVER    = "server";
  public static final String PRINTERS  = "printers";
  public static final String PRINTER   = "printer";
  public static final String NAME      = "name";
  public static final String HOST      = "host";
  public static final String PORT      = "port";
  public static final String URI       = "uri";
  public static final String MODEL     = "model";
  public static final String LOCATION  = "location";
  public static final String INFORMATION = "information";

  /**
   * Adds a server to the CUPS config file.
   *
   * @param serverData contains the data of the server being added.
   */
  public static void addServer(final CUPSServerData serverData)
    throws AdminException
  {
    // new server - create instead of update
    writeServer(serverData, true);
  }

  /**
   * Updates a server to the CUPS config file.
   *
   * @param serverData contains the data of the server being updated.
   */
  public static void updateServer(final CUPSServerData serverData)
    throws AdminException
  {
    // existing server - update instead of create
    writeServer(serverData, false);
  }

  /**
   * Writes to the CUPS config file.
   *
   * @param serverData contains the data of the server.
   * @param createNewServer true if a new server is being created.
   */
  private static void writeServer(final CUPSServerData serverData,
                                  boolean createNewServer)
    throws AdminException
  {
    ConfigProvider cp = GlobalContext.getConfigProvider();
    InputStream in1 = null;
    OutputStream out = null;
    try {
      XMLDocument doc = null;
      XMLElement docElement = null;
      try {
        // A missing file is logged and leaves in1 null, so a new document is built below.
        in1 = cp.getCUPSConfig().getInputStream();
      }
      catch(ResourceNotFoundException rnfe){
        // expected
        Logger.log(rnfe, 4);
      }
      if(in1 == null){
        // file does not exist, need to create
        doc = new XMLDocument();
        docElement = (XMLElement) doc.createElement(SERVERS);
        doc.appendChild(docElement);
      }
      else{
        DOMParser parser = new DOMParser();
        parser.parse(in1);
        doc = parser.getDocument();
        docElement = (XMLElement) doc.getDocumentElement();
      }
      // getElementsByTagName matches descendants at any depth, not only direct children.
      NodeList serverNL = docElement.getElementsByTagName(SERVER);
      Element targetServer = null;

      String newServerName = serverData.getNewName();
      for(int i = 0; i < serverNL.getLength(); i++){
        XMLElement currentServer = (XMLElement) serverNL.item(i);
        String currentName = currentServer.getAttribute(NAME);
        String[] token = new String[]{currentName};
        if(createNewServer){
          // if new server, check if name already exists        
          if(currentName.equals(newServerName)){
            throw new AdminException("DUPLICATE_DELIVERY_SERVER_EXCEPTION",
              "A server with the name {0} already exists. Please enter another name.", 0, token);
          }
        }
        else{
          // existing server, need to check if updated server name already exists
          String oldName = serverData.getName();
          // In update mode, a match on the new name is allowed only for the server being edited,
          // so keeping the same name is not a duplicate.
          if(currentName.equals(newServerName) && !currentName.equals(oldName)){
            throw new AdminException("DUPLICATE_DELIVERY_SERVER_EXCEPTION",
              "A server with the name {0} already exists. Please enter another name.", 0, token);
          }
          // If several servers share the old name, the last one becomes the target.
          if(currentName.equals(oldName)){          
            targetServer = currentServer;
          }
        }
      }

      // The new element is added after the duplicate check, so the check never sees it.
      if(createNewServer){
        // new server - need to create
        targetServer = (Element) doc.createElement(SERVER);
        docElement.appendChild(targetServer);
      }

      // need to set attributes, can do both regardless of whether adding or updating
      if(targetServer != null){
        // A null new name keeps the existing name attribute.
        if(newServerName != null)
          targetServer.setAttribute(NAME, newServerName);
        targetServer.setAttribute(HOST, serverData.getHost());
        // Stored as a decimal string. getServers reads it back with Integer.parseInt.
        targetServer.setAttribute(PORT, String.valueOf(serverData.getPort()));
        addPrinterElements(doc, targetServer, serverData.getPrinters());
      }
      // The output is opened only after the whole document is built, so an earlier failure never
      // opens the file for writing.
      out = cp.getCUPSConfig().getOutputStream();
      doc.print(out);

      //commit changes to serverData name
      if(newServerName != null)
        serverData.setName(newServerName);
    }
    catch(ResourceNotFoundException rnfe){
      Logger.log(rnfe, 4);
    }
    catch(IOException ioe){
      Logger.log(ioe, 4);
    }
    catch(XMLParseException xpe){
      Logger.log(xpe, 4);
    }
    catch(SAXException saxe){
      Logger.log(saxe, 4);
    }
    finally{
      if(in1 != null){ try{ in1.close(); } catch(IOException ioex){ Logger.log(ioex, 4); } }
      if(out != null){ try{ out.close(); } catch(IOException ioex){ Logger.log(ioex, 4); } }
    }
  }

  /**
   * Appends printer elements to the given element node.
   *
   * @param doc the XMLDocument it belongs to.
   * @param server the server element node these printer elements will be added to.
   * @param printers the printers to add into the DOM
   */
  private static void addPrinterElements(final XMLDocument doc, final Element server, final CUPSPrinterData[] printers){
    // The sort is required by the binarySearch below and reorders the caller's array in place.
    boolean hasPrinters = (printers != null && printers.length != 0);
    if(hasPrinters){
      Arrays.sort(printers);
    }

    // if there isn't a "printers" tag, create it
    XMLElement printersNode = null;
    NodeList printersNL = server.getElementsByTagName(PRINTERS);
    // With no printers element and nothing to add, the server element is left untouched.
    if(printersNL == null || printersNL.getLength() == 0)
    {
      if(hasPrinters){
        printersNode = (XMLElement) doc.createElement(PRINTERS);
        server.appendChild(printersNode);
      }
      else{
        // no printers to add and no existing printers
        return;
      }
    }
    else
    {
      // Only the first printers element is used.
      printersNode = (XMLElement) printersNL.item(0);
    }

    // replace or remove existing printer elements
    NodeList printerNL = printersNode.getElementsByTagName(PRINTER);
    // Indexed like the sorted printers array. It marks names already present in the XML, so the
    // second loop appends only new ones. Example: XML holds A and B, printers is [A, C]. B is
    // removed, A is updated, and C is appended.
    boolean[] printerExists = new boolean[hasPrinters ? printers.length : 0];
    for(int i = printerNL.getLength() - 1; i >= 0; i--){
      XMLElement currentPrinter = (XMLElement) printerNL.item(i);
      String currentName = currentPrinter.getAttribute(NAME);
      // binary search to see if printer is in array
      int index = hasPrinters ? Arrays.binarySearch(printers, new CUPSPrinterData(currentName)) : -1;

      // binarySearch returns a negative index when the name is absent.
      if(index < 0){
        // printer not in array, remove this element from XML file
        currentPrinter.getParentNode().removeChild(currentPrinter);
      }
      else{
        // printer is in array, replace its attributes
        setPrinterAttributes(currentPrinter, printers[index]);
        printerExists[index] = true;
      }
    }

    // add printer elements not already existing
    for(int i = 0; i < printerExists.length; i++){
      if(!printerExists[i]){
        XMLElement newPrinter = (XMLElement) doc.createElement(PRINTER);
        setPrinterAttributes(newPrinter, printers[i]);
        printersNode.appendChild(newPrinter);
      }
    }
  }

  /**
   * Sets printer data as attributes to the given element.
   *
   * @param element the element being edited.
   * @param printer the data object storing the printer data
   */
  private static void setPrinterAttributes(final XMLElement element, final CUPSPrinterData printer){
    element.setAttribute(NAME, printer.getName());
    element.setAttribute(URI, printer.getURI());
    element.setAttribute(MODEL, printer.getModel());
    element.setAttribute(LOCATION, printer.getLocation());
    element.setAttribute(INFORMATION, printer.getInformation());
  }

  /**
   * Deletes the XML element of the server
   *
   * @param serverName the name of the server being deleted.
   */
  public static void deleteServer(final String serverName){
    // If the file is missing, the exception is logged and nothing is written.
    ConfigProvider cp = GlobalContext.getConfigProvider();
    InputStream in = null;
    OutputStream out = null;
    try {
      in = cp.getCUPSConfig().getInputStream();

      DOMParser parser = new DOMParser();
      parser.parse(in);
      XMLDocument doc = parser.getDocument();
      XMLElement docElement = (XMLElement) doc.getDocumentElement();

      NodeList serverNL = docElement.getElementsByTagName(SERVER);
      for(int i = serverNL.getLength() - 1; i >= 0; i--){
        XMLElement currentServer = (XMLElement) serverNL.item(i);
        String currentName = currentServer.getAttribute(NAME);
        // Every server with this name is removed, not just the first.
        if(currentName.equals(serverName)){
          currentServer.getParentNode().removeChild(currentServer);
        }
      }
      // The file is rewritten even when no server matched.
      out = cp.getCUPSConfig().getOutputStream();
      doc.print(out);
    }
    catch(ResourceNotFoundException rnfe){
      Logger.log(rnfe, 4);
    }
    catch(IOException ioe){
      Logger.log(ioe, 4);
    }
    catch(XMLParseException xpe){
      Logger.log(xpe, 4);
    }
    catch(SAXException saxe){
      Logger.log(saxe, 4);
    }
    finally{
      if(in != null){ try{ in.close(); } catch(IOException ioex){ Logger.log(ioex, 4); } }
      if(out != null){ try{ out.close(); } catch(IOException ioex){ Logger.log(ioex, 4); } }
    }
  }

  /**
   * Parses XML file and gets list of serverData objects
   *
   * @return an array of serverData objects created from parsed config file
   */
  public static CUPSServerData[] getServers(){

    ConfigProvider cp = GlobalContext.getConfigProvider();
    InputStream in = null;
    Vector servers = null;
    try {
      // Servers are added as they are parsed. A failure part-way still returns the ones read so
      // far.
      servers = new Vector();
      in = cp.getCUPSConfig().getInputStream();
      if(in != null){

        DOMParser parser = new DOMParser();
        parser.parse(in);
        XMLDocument doc = parser.getDocument();
        XMLElement docElement = (XMLElement) doc.getDocumentElement();

        NodeList serverNL = docElement.getElementsByTagName(SERVER);
        for(int i = 0; i < serverNL.getLength(); i++){
          XMLElement currentServer = (XMLElement) serverNL.item(i);
          String currentName = currentServer.getAttribute(NAME);
          String host = currentServer.getAttribute(HOST);
          String port = currentServer.getAttribute(PORT);

          // A port that is not an integer throws NumberFormatException. It is caught by the
          // Throwable handler, and the result stops at the servers already read.
          CUPSServerData newServer = new CUPSServerData(currentName, host, Integer.parseInt(port));
          servers.addElement(newServer);

          Vector printerList = new Vector();
          NodeList printersNL = currentServer.getElementsByTagName(PRINTERS);
          if(printersNL != null && printersNL.getLength() != 0){
            // Printers are searched from the server element at any depth.
            NodeList printerNL = currentServer.getElementsByTagName(PRINTER);
            if(printerNL != null && printerNL.getLength() != 0){
              for(int j = 0; j < printerNL.getLength(); j++){
                XMLElement currentPrinter = (XMLElement) printerNL.item(j);
                String printerName = currentPrinter.getAttribute(NAME);
                String uri = currentPrinter.getAttribute(URI);
                String model = currentPrinter.getAttribute(MODEL);
                String location = currentPrinter.getAttribute(LOCATION);
                String information = currentPrinter.getAttribute(INFORMATION);

                CUPSPrinterData newPrinter = new CUPSPrinterData(printerName, uri, model, location, information);

                printerList.addElement(newPrinter);
              }
              // A server with no printer elements keeps null printer data.
              newServer.setPrinterData((CUPSPrinterData[])printerList.toArray(new CUPSPrinterData[0]));
            }
          }
        }
      }
    }
    catch(ResourceNotFoundException rnfe){
      // if resource is not found in this case, the expected behavior is to just return an empty server list
      Logger.log(rnfe, 1);
    }
    catch(IOException ioe){
      Logger.log(ioe, 4);
    }
    catch(XMLParseException xpe){
      Logger.log(xpe, 4);
    }
    catch(SAXException saxe){
      Logger.log(saxe, 4);
    }
    catch(Throwable t){
      Logger.log(t, 4);
    }
    finally{
      if(in != null){ try{ in.close(); } catch(IOException ioex){ Logger.log(ioex, 4); } }
    }
    // Sorted by locale collation of the names, as defined by CUPSServerData.compareTo.
    Collections.sort(servers);
    return (CUPSServerData[]) servers.toArray(new CUPSServerData[0]);
  }

}
