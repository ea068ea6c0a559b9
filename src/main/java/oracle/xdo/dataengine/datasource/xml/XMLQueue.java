/*
 * The parser thread and the reader meet on this object's monitor. put blocks while 500 rows are
 * held, and get blocks while none are held and end has not been called. Each change notifies the
 * other side.
 */
package oracle.xdo.dataengine.datasource.xml;

import java.util.Vector;

/**
 * Bounded queue handing parsed rows from the parser thread to the reader.
 */
public class XMLQueue {
  public static final String RCS_ID = 
    "$Header: xdo/src/oracle/xdo/dataengine/datasource/xml/XMLQueue.java /main/9 2008/10/10 17:22:03 devuser2 Exp $";
  
  private int queueLenght = 500;
  private Vector xmlArray;
  private boolean eof = false;

  public XMLQueue() {
    xmlArray = new Vector(queueLenght);
  }

  public synchronized void put(Object data) {

    while (xmlArray.size() >= queueLenght)
      try {
        // Interrupts are swallowed and the loop waits again.
        wait();
      } catch (Exception ex) {
      }

    // Putting null would look like the end of data to a reader, since get also returns null once
    // the queue is ended and empty.
    xmlArray.addElement(data);
    notify();
  }

  public synchronized boolean isEmpty() {
    if (xmlArray.size() == 0)
      return true;
    else
      return false;
  }

  public synchronized Object get() {
    // After end, get drains the remaining rows and then returns null without waiting, which is how
    // readers detect the end.
    while (xmlArray.size() <= 0 && !eof)
      try {
        wait();
      } catch (Exception ex) {
      }
    Object obj = null;
    if (xmlArray.size() > 0) {
      obj = xmlArray.elementAt(0);
      xmlArray.removeElementAt(0);
    }
    notify();
    return obj;
  }

  public synchronized void end() {
    this.eof = true;
    notify();
  }

  public synchronized boolean isEnd() {
    return this.eof;
  }
} // end of class XMLQueue
