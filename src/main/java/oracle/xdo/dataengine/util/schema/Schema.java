/*
 * Collects every part of the schema through setters and createStructure before anything is
 * written. writeSchema then serializes the result to a stream or to a named file. Writing may fail
 * with I/O, XDO or XSL exceptions, which pass to the caller.
 */
package oracle.xdo.dataengine.util.schema;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.XSLException;

/**
 * A data model schema built from its parts (name, description, properties, parameters, data sets,
 * lists of values, the structure of groups) and written out; made by DataSchema.createSchema.
 */
public interface Schema
{
  public void setName(String name);

  public void setDescription(String description);

  public void setProperties(List<Property> props);

  public void setParameters(List<Parameter> parameters);

  public void setDataSets(List<DataSet> dataset);

  public void setLOVs(List<ValueSet> valueSet);

  /**
   * tagName names the root of the structure, and the metadata list supplies the groups and
   * elements under it.
   */
  public void createStructure(String tagName, List<MetaData> metadata);

  public void addRootAttribute(String name, String value);

  public void writeSchema(OutputStream outstream) throws IOException, XDOException, XSLException;

  public void writeSchema(String fileName) throws IOException, XDOException, XSLException;
}
