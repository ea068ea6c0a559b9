/*
 * Handles a scheduler element while the server configuration is parsed with SAX, and keeps none of
 * its content. Character data is dropped. Each start tag only records its local name, namespace
 * URI and qualified name on three stacks. Every child element is sent back to this same handler.
 */
package oracle.xdo.servlet.config;

import oracle.xdo.servlet.ServerConfig;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class SchedulerTagHandler
  extends ConfigHandler
{
  //**************************************************************************
  //**
  //** Public Class Methods
  //**
  //**************************************************************************

  /*
   * Constructor
   */
  public SchedulerTagHandler()
  {
    super();
  }



  //**************************************************************************
  //**
  //**                           Public Instance Interface
  //**
  //**************************************************************************

  //**************************************************************************
  //**
  //** Implementation of ConfigHandler
  //**
  //**************************************************************************

  //**************************************************************************
  //** characters
  //**************************************************************************
  public void characters(final char[] ch, final int start, final int length, ServerConfig ctx)
    throws SAXException
  {
    // Empty method is on purpose: character data is ignored.
  }



  //**************************************************************************
  //** startElement
  //**************************************************************************
  public void startElement(String uri, String localName, String qName,
    Attributes attributes, ServerConfig ctx)
      throws SAXException
  {
    // The three pushes happen together so the stacks stay the same depth. The attributes are never
    // read.
    m_localNameStack.push(localName);
    m_namespaceURIStack.push(uri);
    m_qNameStack.push(qName);
  }



  //**************************************************************************
  //** startChild
  //**************************************************************************
  public ConfigHandler startChild(String uri, String localName, String qName,
    Attributes attributes, ServerConfig ctx)
      throws SAXException
  {
    // Returning this handler means nested elements at any depth also pass through startElement
    // here, so they too are ignored apart from the stack pushes.
    return this;
  }
}
