package oracle.xdo.servlet.metadata;

import java.io.Serializable;

/**
 * Object that wraps a report icon as byte array
 */
public class Icon implements Serializable
{
  /**
   * Public field with no copy made, so callers share the same array.
   */
  public byte[] m_bytes;

  /**
   * Constructor
   */
  public Icon()
  {
  }
}
