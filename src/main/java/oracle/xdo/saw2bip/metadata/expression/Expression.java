/*
 * The common contract for expressions: the data type an expression yields, whether it denotes a
 * node set, and a validation hook that throws InvalidExpressionException.
 */
package oracle.xdo.saw2bip.metadata.expression;

import oracle.xdo.saw2bip.metadata.MetadataObjDefn;
import oracle.xdo.saw2bip.util.DataType;

public interface Expression extends MetadataObjDefn
{
  DataType getReturnValueDataType();
  boolean isNodeSet();
  void validate()
    throws InvalidExpressionException;
}
