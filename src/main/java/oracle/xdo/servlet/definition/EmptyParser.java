package oracle.xdo.servlet.definition;

import oracle.xdo.servlet.Report;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Event parser for child segments of elements whose contents
 * should be kept in their original form and thus ignored.
 *
 */
public final class EmptyParser implements DefinitionParser
{
  /**
   * Text is discarded. This class keeps no state, so each callback has no effect.
   */
  @Override
  public void characters(char[] ch, int start, int length, Report r)
    throws SAXException
  {
  }

  /**
   * Called on the parent after the child's endElement, once the parent is current again.
   */
  @Override
  public void endChild(String uri, String localName, String name, Report r)
    throws SAXException
  {
  }

  @Override
  public void endElement(String uri, String localName, String name, Report r)
    throws SAXException
  {
  }

  /**
   * Returns the parser for the child element. ReportRootHandler pushes the current parser and
   * sends the child's startElement to the returned one.
   */
  @Override
  public DefinitionParser startChild(
    String uri, String localName, String name, Attributes attributes, Report r)
    throws SAXException
  {
    // Returning itself means every nested element, at any depth, goes to this same instance and is
    // dropped.
    return this;
  }

  @Override
  public void startElement(
    String uri, String localName, String name, Attributes attributes, Report r)
    throws SAXException
  {
  }
}
