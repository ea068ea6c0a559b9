// Stand-in for the bursting engine's result record (oracle.xdo.batch.bursting.DocumentStatus): one
// burst document with its status, log, delivery key and type, and the channel it was made for.
package oracle.xdo.batch.bursting;

import java.util.Properties;

public class DocumentStatus
{
  public String status;
  public String log;
  public String key;
  public String deliveryType;
  public String outputFile;
  public Channel deliveryChannel = new Channel();

  /** The control row a document was made for. */
  public static class Channel
  {
    public Object channel;
    public String channelType;
    public String outputFile;
    public String outputFormat;
    public String template;
    public String templateLocation;
    public String templateType;
    public String tempOutputFile;
    public String tempXSLFile;
    private final Properties m_properties = new Properties();

    public Properties getProperties()
    {
      return m_properties;
    }
  }
}
