/*
 * Final class exposing one shared instance, s_NULL_VALUE, for use as a marker value.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;

public final class NullObject implements Serializable
{
  private static final long serialVersionUID = 1L;

public static final NullObject s_NULL_VALUE = new NullObject();
}
