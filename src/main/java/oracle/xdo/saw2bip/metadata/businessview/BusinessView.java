/*
 * Holds a tree of data objects (structures, groups and elements) that describes a data model, and
 * finds nodes in it by path or by key. The tree is created empty when the view is built and cannot
 * be swapped out afterwards; BusinessViewXML fills it by setting its root. Every node is keyed by
 * its name, and a node's path is built by walking up through its parents. Elements also sort their
 * XML Schema type string into number, date or text, using type sets that are filled once when the
 * class loads.
 */
package oracle.xdo.saw2bip.metadata.businessview;

import java.util.HashSet;
import java.util.Set;

import oracle.xdo.saw2bip.model.tree.AbstractTreeModelImpl;
import oracle.xdo.saw2bip.model.tree.AbstractTreeNodeImpl;
import oracle.xdo.saw2bip.model.tree.TreeNode;

public class BusinessView
{
  /**
   * Never null once the constructor returns, because the only setter is private, rejects null and
   * is called only from the constructor.
   */
  private DataObjectTree dataObjectTree = null;

  public BusinessView()
  {
    setDataObjectTree(new DataObjectTree());
  }

  public DataObjectTree getDataObjectTree()
  {
    return dataObjectTree;
  }

  private void setDataObjectTree(DataObjectTree dataObjectTree)
  {
    if (dataObjectTree == null)
    {
      throw new NullPointerException("Data object tree cannot be null.");
    }

    this.dataObjectTree = dataObjectTree;
  }

  /**
   * Returns the DataObject referenced by the specified path or null if no such data object is found.
   * @param path The path of the object to find.
   * @return The DataObject found or null if no match is found.
   */
  public DataObject getDataObjectFromPath(String path)
  {
    DataObject dataObject = null;

    if (path == null)
    {
      throw new NullPointerException("Path cannot be null.");
    }

    // The tree model resolves the path. If no node matches, node is null, the instanceof test is
    // false, and the method returns null without throwing.
    TreeNode<DataObject> node = dataObjectTree.getNodeFromPath(path);

    if (node instanceof DataObject)
    {
      dataObject = (DataObject) node;
    }

    return dataObject;
  }

  /**
   * Returns the DataElement object with the specified name or null if no such element is found.
   * If a DataObject is found with the specified name but is not a DataElement, this method will return null.
   * @param key The name of the data element to find.
   * @return The DataElement found or null if no match is found.
   */
  public DataElement getDataElementFromKey(Object key)
  {
    DataElement dataElement = null;

    if (key == null)
    {
      throw new NullPointerException("Key cannot be null.");
    }

    // The key compared is the node's name, because DataObject.getKey returns getName. A structure
    // or group with that name fails the instanceof test and yields null, as does no match at all.
    TreeNode<DataObject> node = dataObjectTree.getNode(key);

    if (node instanceof DataElement)
    {
      dataElement = (DataElement) node;
    }

    return dataElement;
  }

  /**
   * An inner (non-static) class whose constructor is package-private, so only code in this package
   * can create one, through an enclosing BusinessView.
   */
  public final class DataObjectTree extends AbstractTreeModelImpl<DataObject>
  {
    DataObjectTree()
    {
      super();
    }
  }

  /**
   * Name and label are both required, and the setters reject null. Empty strings are accepted,
   * which is what the XML reader passes for a missing attribute.
   */
  public static abstract class DataObject extends AbstractTreeNodeImpl<DataObject>
  {
    private String name = null;
    private String label = null;

    public DataObject(String name, String label)
    {
      super();

      setName(name);
      setLabel(label);
    }

    @Override()
    public Object getKey()
    {
      // The key is the name, so lookups by key and the segments of getPath both use the name,
      // never the label.
      return getName();
    }

    public String getName()
    {
      return name;
    }

    private void setName(String name)
    {
      if (name == null)
      {
        throw new NullPointerException("Name cannot be null.");
      }

      this.name = name;
    }

    public String getLabel()
    {
      return label;
    }

    private void setLabel(String label)
    {
      if (label == null)
      {
        throw new NullPointerException("Label cannot be null.");
      }

      this.label = label;
    }

    public String getPath()
    {
      // Walks from this node up to the root and prepends "/" plus each key, so the root comes
      // first. For a root "nl" with a child group "g" that holds an element "e", calling this on e
      // gives "/nl/g/e". Each parent is cast to DataObject.
      final StringBuffer buffer = new StringBuffer();

      DataObject currNode = null;

      for (currNode = this; currNode != null; currNode = (DataObject) currNode.getParent())
      {
        buffer.insert(0, "/" + currNode.getKey());
      }

      return buffer.toString();
    }
  }

  /**
   * The node type that the XML reader makes from a nodeList tag and the writer writes back as
   * nodeList. Unlike a group, it carries a data type.
   */
  public static final class DataStructure extends DataObject
  {
    private String dataType = null;

    public DataStructure(String name, String label, String dataType)
    {
      super(name, label);

      setDataType(dataType);
    }

    public String getDataType()
    {
      return dataType;
    }

    private void setDataType(String dataType)
    {
      if (dataType == null)
      {
        throw new NullPointerException("Data type cannot be null.");
      }

      this.dataType = dataType;
    }
  }

  public static final class DataGroup extends DataObject
  {
    public DataGroup(String name, String label)
    {
      super(name, label);
    }
  }

  public static final class DataElement extends DataObject
  {
    private String dataType = null;

    public DataElement(String name, String label, String dataType)
    {
      super(name, label);

      setDataType(dataType);
    }

    public String getDataType()
    {
      return dataType;
    }

    private void setDataType(String dataType)
    {
      if (dataType == null)
      {
        throw new NullPointerException("Data type cannot be null.");
      }

      this.dataType = dataType;
    }

    /**
     * An exact, case-sensitive match against names that carry the "xsd:" prefix. For example,
     * "xsd:int" is a number, while "int" or "XSD:int" match no set, so all three checks return
     * false.
     */
    public boolean isNumberType()
    {
      return numberTypes.contains(dataType);
    }

    public boolean isDateType()
    {
      return dateTypes.contains(dataType);
    }

    public boolean isTextType()
    {
      return textTypes.contains(dataType);
    }

    /**
     * These sets are shared by all elements and filled once by the static block below. A type
     * found in none of them, or only in unknownTypes, makes isNumberType, isDateType and
     * isTextType all return false.
     */
    private static Set<String> numberTypes = new HashSet<String>();
    private static Set<String> dateTypes;
    private static Set<String> textTypes;
    private static Set<String> unknownTypes;

    static
    {
      numberTypes.add("xsd:float");
      numberTypes.add("xsd:decimal");
      numberTypes.add("xsd:integer");
      numberTypes.add("xsd:nonPositiveInteger");
      numberTypes.add("xsd:negativeInteger");
      numberTypes.add("xsd:long");
      numberTypes.add("xsd:int");
      numberTypes.add("xsd:short");
      numberTypes.add("xsd:byte");
      numberTypes.add("xsd:nonNegativeInteger");
      numberTypes.add("xsd:unsignedLong");
      numberTypes.add("xsd:unsignedInt");
      numberTypes.add("xsd:unsignedShort");
      numberTypes.add("xsd:unsignedByte");
      numberTypes.add("xsd:positiveInteger");
      numberTypes.add("xsd:double");

      dateTypes = new HashSet<String>();
      dateTypes.add("xsd:dateTime");
      dateTypes.add("xsd:time");
      dateTypes.add("xsd:date");

      textTypes = new HashSet<String>();
      textTypes.add("xsd:string");
      textTypes.add("xsd:normalizedString");
      textTypes.add("xsd:token");
      textTypes.add("xsd:language");
      textTypes.add("xsd:Name");
      textTypes.add("xsd:NCName");
      textTypes.add("xsd:ID");
      textTypes.add("xsd:IDREF");
      textTypes.add("xsd:IDREFS");
      textTypes.add("xsd:ENTITY");
      textTypes.add("xsd:ENTITIES");
      textTypes.add("xsd:NMTOKEN");
      textTypes.add("xsd:NMTOKENS");

      unknownTypes = new HashSet<String>();
      unknownTypes.add("xsd:boolean");
      unknownTypes.add("xsd:base64Binary");
      unknownTypes.add("xsd:hexBinary");
      unknownTypes.add("xsd:anyURI");
      unknownTypes.add("xsd:QName");
      unknownTypes.add("xsd:NOTATION");
      unknownTypes.add("xsd:duration");
      unknownTypes.add("xsd:gYearMonth");
      unknownTypes.add("xsd:gYear");
      unknownTypes.add("xsd:gMonthDay");
      unknownTypes.add("xsd:gDay");
      unknownTypes.add("xsd:gMonth");
    }
  }
}
