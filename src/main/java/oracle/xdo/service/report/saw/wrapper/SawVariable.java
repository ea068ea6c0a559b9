/*
 * Declares name and value accessors plus getVariable, which returns an untyped Object.
 */
package oracle.xdo.service.report.saw.wrapper;

/**
* Superclass for SAW Variable class
*/
public interface SawVariable {
    public String getName();

    public void setName(String name);

    public Object getValue();

    public void setValue(Object value);

    public Object getVariable();
}
