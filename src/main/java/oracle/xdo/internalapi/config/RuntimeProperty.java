/*
 * A plain bean for one runtime property: name, type, default value and help text. Each is a string
 * that is set and read through its accessors with no checks, and each stays null until set.
 */
package oracle.xdo.internalapi.config;

/**
 * A runtime property offered to the administrator, as described in runtime-properties.xml: its
 * name, type, default value and help text.
 */
public class RuntimeProperty {

    private String name;
    private String type;
    /**
     * Kept as text, whatever the type says.
     */
    private String defaultValue;
    private String text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
