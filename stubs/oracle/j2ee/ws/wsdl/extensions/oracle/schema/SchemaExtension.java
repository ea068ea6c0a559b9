// Stand-in for the outside web-service runtime (oracle.j2ee.ws.wsdl.extensions.oracle.schema):
// registers the reading and writing of XML Schema types sections with a wsdl4j registry.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import javax.wsdl.Types;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.schema.Schema;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import com.ibm.wsdl.extensions.schema.SchemaDeserializer;
import com.ibm.wsdl.extensions.schema.SchemaImpl;
import com.ibm.wsdl.extensions.schema.SchemaSerializer;

public class SchemaExtension {
  private SchemaExtension() {
  }

  public static void registerSerializersAndTypes(ExtensionRegistry registry) {
    QName schema = new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "schema");
    registry.registerSerializer(Types.class, schema, new SchemaSerializer());
    registry.registerDeserializer(Types.class, schema, new SchemaDeserializer());
    registry.mapExtensionTypes(Types.class, schema, SchemaImpl.class);
  }
}
