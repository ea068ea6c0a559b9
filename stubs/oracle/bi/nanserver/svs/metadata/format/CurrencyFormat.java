// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a currency format.
package oracle.bi.nanserver.svs.metadata.format;

public class CurrencyFormat extends NumberFormat
{
  public String currencySymbol;
  public boolean currencySymbolBefore;

  public String getCurrencySymbol()
  {
    return currencySymbol;
  }

  public boolean isCurrencySymbolBefore()
  {
    return currencySymbolBefore;
  }
}
