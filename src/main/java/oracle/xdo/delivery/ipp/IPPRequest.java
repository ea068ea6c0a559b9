/*
 * Builds an IPP request: the constructor fills the header and the leading operation attributes,
 * and setJobName appends job-name after them.
 */
package oracle.xdo.delivery.ipp;

/**
 * An IPP request with the operation attributes every request starts with: attributes-charset,
 * attributes-natural-language, printer-uri and requesting-user-name (the last two when given).
 */
public class IPPRequest extends IPPMessage
{
  public static final int PRINT_JOB = 0x0002;
  public static final int CUPS_GET_PRINTERS = 0x4002;

  /** version as major * 256 + minor (0x0101 is IPP/1.1). */
  public IPPRequest(int version, int operation, int requestId, String charset, String language,
                    String printerUri, String userName)
  {
    m_version = version;
    m_code = operation;
    m_requestId = requestId;
    // Charset and language come first because IPP requires them at the start of the operation
    // group, and addAttribute keeps insertion order.
    addAttribute(TAG_OPERATION, CHARSET, "attributes-charset", charset);
    addAttribute(TAG_OPERATION, LANGUAGE, "attributes-natural-language", language);
    // A null printer URI or user name leaves that attribute out, as the CUPS printer listing does
    // for both.
    if (printerUri != null)
      addAttribute(TAG_OPERATION, URI, "printer-uri", printerUri);
    if (userName != null)
      addAttribute(TAG_OPERATION, NAME, "requesting-user-name", userName);
  }

  public void setJobName(String name)
  {
    addAttribute(TAG_OPERATION, NAME, "job-name", name);
  }
}
