/*
 * The code is fixed at construction, while the mask can be replaced through setCurrencyFormat.
 * Nothing checks either value for null or format.
 */
package oracle.xdo.servlet.config.runtime;

import java.io.Serializable;

/**
 * A currency format of xdo.cfg: an ISO currency code and its format mask.
 */
public class CurrencyFormat implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_currencyCode;
  private String m_currencyFormat;

  public CurrencyFormat(String currencyCode, String currencyFormat)
  {
    m_currencyCode = currencyCode;
    m_currencyFormat = currencyFormat;
  }

  public String getCurrencyCode() { return m_currencyCode; }

  public String getCurrencyFormat() { return m_currencyFormat; }

  public void setCurrencyFormat(String mask) { m_currencyFormat = mask; }
}
