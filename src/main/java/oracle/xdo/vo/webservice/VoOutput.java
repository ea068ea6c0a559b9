/*
 * Carries the result of each service call that returns it, assembled by the service's copy step
 * from a data-engine output. Its list-holder fields start as empty objects, so the copy step
 * appends to them directly. The strings and the query results stay null until they are set.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;

public class VoOutput implements Serializable {
  private static final long serialVersionUID = 1L;
  protected String voLogMessage;

  protected String voException;

  /**
   * Created eagerly, like the other holders, so its getter returns null only if a setter stores
   * null.
   */
  protected VoNamesList voNamesList = new VoNamesList();

  protected VoCriteriaList voCriteriaNames = new VoCriteriaList();

  protected String voMetaDataXml;

  protected ViewDefList viewDefList = new ViewDefList();

  protected VoHashMap voMaps = new VoHashMap();

  /**
   * Stays null unless the data-engine output carried query results, so readers must check it
   * before reading data or the finished flag.
   */
  protected QueryResults voQrs = null;

  public String getVoLogMessage() {
    return voLogMessage;
  }

  public void setVoLogMessage(String voLogMessage) {
    this.voLogMessage = voLogMessage;
  }

  public String getVoException() {
    return voException;
  }

  public void setVoException(String voException) {
    this.voException = voException;
  }

  public VoNamesList getVoNamesList() {
    return voNamesList;
  }

  public void setVoNamesList(VoNamesList voNamesList) {
    this.voNamesList = voNamesList;
  }

  public VoCriteriaList getVoCriteriaNames() {
    return voCriteriaNames;
  }

  public void setVoCriteriaNames(VoCriteriaList voCriteriaNames) {
    this.voCriteriaNames = voCriteriaNames;
  }

  public String getVoMetaDataXml() {
    return voMetaDataXml;
  }

  public void setVoMetaDataXml(String voMetaDataXml) {
    this.voMetaDataXml = voMetaDataXml;
  }

  public ViewDefList getViewDefList() {
    return viewDefList;
  }

  public void setViewDefList(ViewDefList viewDefList) {
    this.viewDefList = viewDefList;
  }

  public VoHashMap getVoMaps() {
    return voMaps;
  }

  public void setVoMaps(VoHashMap voMaps) {
    this.voMaps = voMaps;
  }

  public QueryResults getVoQrs() {
    return voQrs;
  }

  public void setVoQrs(QueryResults voQrs) {
    this.voQrs = voQrs;
  }
}
