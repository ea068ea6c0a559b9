/*
 * Holds only a message; being an IllegalArgumentException, it can be caught by any handler for
 * that broader type.
 */
package oracle.xdo.saw2bip.metadata.expression;

/**
 * A call with a missing or wrongly typed parameter or operand. Unchecked: the parameter and
 * operand setters throw it without declaring it.
 */
public class InvalidExpressionException extends IllegalArgumentException
{
  public InvalidExpressionException(String message)
  {
    super(message);
  }
}
