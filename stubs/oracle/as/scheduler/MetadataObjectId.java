// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): names a job, schedule or trigger
// definition by type, package and name.
package oracle.as.scheduler;

public class MetadataObjectId {
  public enum MetadataObjectType {
    JOB_DEFINITION
  }

  private final MetadataObjectType m_type;
  private final String m_package;
  private final String m_name;

  private MetadataObjectId(MetadataObjectType type, String pkg, String name) {
    m_type = type;
    m_package = pkg;
    m_name = name;
  }

  public static MetadataObjectId createMetadataObjectId(MetadataObjectType type, String pkg, String name) {
    return new MetadataObjectId(type, pkg, name);
  }

  public String toString() {
    return m_type + ":" + m_package + m_name;
  }
}
