/*
 * Wraps a v7 NameValuePair so that callers edit its name and value through SawNameValuePair. Every
 * accessor reads or writes the wrapped object directly, and getNameValuePair returns that same
 * object for use in a SOAP request.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.NameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;

/**
 * Implements SawNameValuePair using NameValuePair of soap v7.
 *
 */
public class SawNameValuePairImpl implements SawNameValuePair {
  private NameValuePair pair;

  public SawNameValuePairImpl() {
    // With no argument, an empty pair comes from the shared JAXB object factory.
    pair = JaxbObjectFactory.getFactory().createNameValuePair();
  }

  public SawNameValuePairImpl(NameValuePair pair) {
    this.pair = pair;
  }

  /**
   * {@inheritDoc}
   */
  public String getName() {
    return pair.getName();
  }

  /**
   * {@inheritDoc}
   */
  public void setName(String name) {
    pair.setName(name);
  }

  /**
   * {@inheritDoc}
   */
  public String getValue() {
    return pair.getValue();
  }

  /**
   * {@inheritDoc}
   */
  public void setValue(String value) {
    pair.setValue(value);
  }

  /**
   * {@inheritDoc}
   */
  public Object getNameValuePair() {
    // Returns the live object, so later setter calls on this wrapper still show in it.
    return pair;
  }
}
