// Stand-in for the outside XML parser (oracle.xml.parser.schema): compiles an XML Schema with the
// JDK's javax.xml.validation; included schemas are found through the entity resolver.
package oracle.xml.parser.schema;

import java.io.IOException;

import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.ls.LSInput;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XSDBuilder
{
  private EntityResolver m_resolver;

  public void setEntityResolver(EntityResolver resolver)
  {
    m_resolver = resolver;
  }

  public XMLSchema build(InputSource in) throws SAXException
  {
    SchemaFactory factory = SchemaFactory.newDefaultInstance();
    if (m_resolver != null)
    {
      factory.setResourceResolver((type, namespaceURI, publicId, systemId, baseURI) ->
      {
        try
        {
          InputSource src = m_resolver.resolveEntity(publicId, systemId);
          return src == null ? null : new Input(src, publicId, baseURI);
        }
        catch (SAXException | IOException e)
        {
          throw new IllegalStateException(e.getMessage(), e);
        }
      });
    }
    return new XMLSchema(factory.newSchema(new SAXSource(in)));
  }

  /** A resolved input in the form the schema factory asks for. */
  private static class Input implements LSInput
  {
    private final InputSource m_src;
    private final String m_publicId;
    private final String m_baseURI;

    Input(InputSource src, String publicId, String baseURI)
    {
      m_src = src;
      m_publicId = publicId;
      m_baseURI = baseURI;
    }

    public java.io.Reader getCharacterStream()
    {
      return m_src.getCharacterStream();
    }

    /**
     * Like the other setters of this class, this one ignores its argument, so each getter keeps
     * answering from the resolved InputSource or the values given to the constructor; under the
     * LSInput contract, a setter sets what its getter returns.
     */
    public void setCharacterStream(java.io.Reader r)
    {
    }

    public java.io.InputStream getByteStream()
    {
      return m_src.getByteStream();
    }

    public void setByteStream(java.io.InputStream in)
    {
    }

    public String getStringData()
    {
      return null;
    }

    public void setStringData(String s)
    {
    }

    public String getSystemId()
    {
      return m_src.getSystemId();
    }

    public void setSystemId(String s)
    {
    }

    public String getPublicId()
    {
      return m_src.getPublicId() != null ? m_src.getPublicId() : m_publicId;
    }

    public void setPublicId(String s)
    {
    }

    public String getBaseURI()
    {
      return m_baseURI;
    }

    public void setBaseURI(String s)
    {
    }

    public String getEncoding()
    {
      return m_src.getEncoding();
    }

    public void setEncoding(String s)
    {
    }

    public boolean getCertifiedText()
    {
      return false;
    }

    public void setCertifiedText(boolean b)
    {
    }
  }
}
