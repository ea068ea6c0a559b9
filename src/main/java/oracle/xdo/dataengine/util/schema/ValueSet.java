/*
 * The name and type are set through the two setters, and getValueSetElement renders them. It
 * builds a valueSet whose id is the name and, for the Semantic type, a semantic child whose path
 * repeats the same name.
 */
package oracle.xdo.dataengine.util.schema;

import java.util.List;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * A list of values of a data model schema, written as a valueSet element. A semantic list takes
 * its values from the semantic-model column named like the value set (the parameter it serves).
 */
public class ValueSet
{
  /**
   * Semantic is both the only constant and the default, so every value set gets the semantic child
   * unless the type is set to null.
   */
  public static enum Type { Semantic }

  protected String m_name;
  protected Type m_valueSetType = Type.Semantic;

  public void setM_name(String name)
  {
    m_name = name;
  }

  public void setM_valueSetType(Type type)
  {
    m_valueSetType = type;
  }

  /**
   * The parameters of the schema (which may be null) are passed along; a semantic list does not
   * need them.
   */
  public Element getValueSetElement(XMLDocument doc, List<Parameter> parameters)
  {
    // A null name gives a null id and path, because setAttribute receives it unchanged.
    Element vs = XDMSchema.createElement(doc, "valueSet");
    vs.setAttribute("id", m_name);
    if (m_valueSetType == Type.Semantic)
    {
      Element semantic = XDMSchema.createElement(doc, "semantic");
      semantic.setAttribute("path", m_name);
      vs.appendChild(semantic);
    }
    return vs;
  }
}
