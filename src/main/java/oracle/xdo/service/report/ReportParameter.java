/*
 * Carries one report parameter's settings (name, label, default value, type, a hasAll flag, and
 * two arrays of combo-box labels and values) through plain getters and setters, with a multi-line
 * toString for logs.
 */
package oracle.xdo.service.report;

public class ReportParameter
{
    protected String  name           = null;
    protected String  label          = null;
    protected String  defaultValue   = null;
    protected String  type           = null;
    protected boolean hasAll         = false;
    protected String[] comboBoxLabels = null; 
    protected String[] comboBoxValues = null; 

    public ReportParameter() {
        comboBoxLabels = null; 
    }
    public void setName( String aName )
    {
        name = aName;
    }
    public String getName()
    {
        return name;
    }
    public void setLabel( String aLabel )
    {
        label = aLabel;
    }
    public String getLabel()
    {
        return label;
    }
    public void setDefaultValue( String aValue )
    {
        defaultValue = aValue;
    }
    public String getDefaultValue()
    {
        return defaultValue;
    }
    public void setType( String aType )
    {
        type = aType;
    }
    public String getType()
    {
        return type;
    }
    public void setHasAll( boolean flag )
    {
        hasAll = flag;
    }
    public boolean getHasAll()
    {
        return hasAll;
    }
      
    public String[] getComboBoxValues() {
        return comboBoxValues;
    }
    /**
     * Both combo-box arrays are stored by reference and set independently, so nothing here checks
     * that labels and values have the same length.
     */
    public void setComboBoxValues(String[] values) {
        comboBoxValues = values;
    }
    public String[] getComboBoxLabels() {
        return comboBoxLabels;
    }
    public void setComboBoxLabels(String[] labels) {
        comboBoxLabels = labels;
    }
    public String toString() {
        // The capacity of 1024 only sizes the buffer up front; longer output still grows it.
        StringBuffer sb = new StringBuffer(1024);
        sb.append("ReportParameter=[");
        sb.append("name=").append(name);
        sb.append("\n\tlabel=").append(label);
        sb.append("\n\tdefaultValue=").append(defaultValue);
        sb.append("\n\ttype=").append(type);
        sb.append("\n\thasAll=").append(hasAll);
        sb.append("\n\tcomboBoxLabels=[");
        // A null array prints as empty brackets, and every element, the last included, is followed
        // by a comma and space, so labels {"A","B"} print as [A, B, ].
        if ( comboBoxLabels != null )
        {
          for ( int i = 0; i < comboBoxLabels.length; i++) {
              sb.append( comboBoxLabels[i]).append(", ");
          }
        }
        sb.append("] \n\tcomboBoxValues=[");
        if ( comboBoxValues != null )
        {
          for ( int i = 0; i < comboBoxValues.length; i++) {
              sb.append( comboBoxValues[i]).append(", ");
          }
        }
        sb.append("]]");
        return sb.toString();
    }

}
