/*
 * Contract for producing a label and value set from a user profile map, failing with
 * DataException.
 */
package oracle.xdo.servlet.data.server;

import java.util.HashMap;

import oracle.xdo.servlet.data.DataException;

/**
 * Handle value-label query.
 */
public interface ValueSetHandler {

  public ValueSet get(HashMap userProfile) throws DataException;
}
