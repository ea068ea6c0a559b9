// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a number format.
package oracle.bi.nanserver.svs.metadata.format;

public class NumberFormat extends DataFormat
{
  public boolean useThousandSeparator;
  public int minDigits;
  public int maxDigits;
  public NegativeType negativeType;

  public boolean getUseThousandSeparator()
  {
    return useThousandSeparator;
  }

  public int getMinDigits()
  {
    return minDigits;
  }

  public int getMaxDigits()
  {
    return maxDigits;
  }

  public NegativeType getNegativeType()
  {
    return negativeType;
  }

  public enum NegativeType
  {
    RED, RED_MINUS, PARENTHESIS, RED_PARANTHESIS
  }
}
