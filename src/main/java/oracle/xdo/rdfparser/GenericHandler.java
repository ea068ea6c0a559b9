package oracle.xdo.rdfparser;

import oracle.xdo.saw2bip.metadata.layout.Component;

/**
 * Implemented per report object type. FrameHandler calls it on each child and passes the frame as
 * the parent.
 */
public interface GenericHandler
{
  /**
   * Converts a parsed report object into a layout component.
   *
   * @param obj the object to convert
   * @param parent the enclosing object
   * @return the resulting component
   * @throws Exception
   */
  public Component handle(Object obj, Object parent) throws Exception;

}
