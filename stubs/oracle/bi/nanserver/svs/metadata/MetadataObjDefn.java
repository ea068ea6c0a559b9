// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): a catalog object, its type
// and whether it failed to load.
package oracle.bi.nanserver.svs.metadata;

public interface MetadataObjDefn
{
  ExtensibleType getExtensibleType();

  boolean isError();

  String getErrorDetails();

  public enum Type
  {
    REPORT("report"), COMPOUND_VIEW("compoundView");

    private final String m_editorValue;

    private Type(String editorValue)
    {
      m_editorValue = editorValue;
    }

    public String getEditorValue()
    {
      return m_editorValue;
    }
  }

  public static class ExtensibleType
  {
    private final Type m_type;

    public ExtensibleType(Type type)
    {
      m_type = type;
    }

    public Type toType()
    {
      return m_type;
    }
  }
}
