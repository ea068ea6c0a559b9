/*
 * Hands finished XML data chunk files from a producer to a consumer that reads them in the order
 * added.
 */
package oracle.xdo.common.xml;

import oracle.xdo.XDOException;

/**
 * A queue of XML data files: the data engine adds each finished chunk file of its output, and
 * the consumer (e.g. a formatting job) picks them up in order.
 */
public interface XMLDataQueue
{
  void addDataFileName(String xmlDataFileName) throws XDOException;

  /** The producer stopped; the queue drops what it holds. */
  void cancelProcess();
}
