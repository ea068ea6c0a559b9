package oracle.xdo.dataengine;

import oracle.xdo.XDOException;

/**
 * An interface that defines the trigger event.
 *
 */
public interface EventTrigger {
  /**
   * Compare the field.id value with the userVal.
   *
   * @param field the object that holds the meta information.
   * @param userVal user defined value.
   * @param dataTable contains the meta information(field) and the data of the tables.
   * @throws XDOException Throws data engine generated exception
   *
   * @return true if the field.id and userVal matches.
   */
  public boolean evaluate(DataTrigger field, Object userVal,
      DataContext dataTable) throws XDOException;
}
