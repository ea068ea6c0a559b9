/*
 * A Runnable that parses an XML stream with XMLParserHandler on its own thread, feeding rows into
 * the XMLQueue it shares with the reader. The stream and bind parameters must be set before the
 * thread starts.
 */
package oracle.xdo.dataengine.datasource.xml;

import java.io.InputStream;
import java.util.ArrayList;

public class ParseThread implements Runnable {
  public static final String RCS_ID = 
    "$Header";
  
  private XMLQueue queue;
  private InputStream xmlStream = null;
  private ArrayList bindParameters;

  public void setXmlData(InputStream xmlData) {
    this.xmlStream = xmlData;
  }

  public ParseThread(XMLQueue queue) {
    this.queue = queue;
  }

  public void run() {
    try {
      XMLParserHandler parser = new XMLParserHandler(xmlStream, queue);
      parser.setParameters(bindParameters);
      parser.parse();
    } finally {
      if (!queue.isEnd()) {
        queue.end();
      }
    }
  }
  
  void setParameters(ArrayList parameters) {
    this.bindParameters = parameters;
  }
} // end of class ParseThread
