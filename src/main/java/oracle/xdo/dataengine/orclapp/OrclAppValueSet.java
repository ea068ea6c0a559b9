/*
 * Mutable bean describing a value set, with plain accessors and no validation. Getters return the
 * stored references, so callers share any arrays or lists they pass in or read back.
 */
package oracle.xdo.dataengine.orclapp;

import java.util.ArrayList;
import java.util.List;

public class OrclAppValueSet {
  public OrclAppValueSet() {
  }
  /**
   * The kinds of menu a value set can have; this class itself only ever assigns the default.
   */
  public enum MenuType {Sql, Fixed, Mdx, Dv};

  public MenuType getType() {
      return type;
  }

  public void setType(MenuType type) {
      this.type = type;
  }


  public List<String[]> getNvPair() {
      return nvPair;
  }

  public void setNvPair(List<String[]> nvPair) {
      this.nvPair = nvPair;
  }

  protected String searchNameColumn;
  protected String searchValueColumn;
  protected String datasourceRef;
  protected String name;
  protected String label;
  protected String[] value;
  protected List<String[]> input;
  protected String dmPath;
  /**
   * Stays Sql unless setType is called.
   */
  protected MenuType type = MenuType.Sql;
  /**
   * Starts as an empty list, so getNvPair() is non-null until setNvPair replaces it, possibly with
   * null.
   */
  protected List<String[]> nvPair = new ArrayList<String[]>();

  public void setDatasourceRef(String datasourceRef) {
    this.datasourceRef = datasourceRef;
  }

  public String getDatasourceRef() {
    return datasourceRef;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public void setValue(String[] value) {
    this.value = value;
  }

  public String[] getValue() {
    return value;
  }

  public void setInput(List<String[]> input) {
    this.input = input;
  }

  public List<String[]> getInput() {
    return input;
  }

  public void setDmPath(String dmPath) {
    this.dmPath = dmPath;
  }

  public String getDmPath() {
    return dmPath;
  }

    public void setSearchNameColumn(String searchColumnName) {
        this.searchNameColumn = searchColumnName;
    }

    public String getSearchNameColumn() {
        return searchNameColumn;
    }

    public void setSearchValueColumn(String searchValuecol) {
        this.searchValueColumn = searchValuecol;
    }

    public String getSearchValueColumn() {
        return searchValueColumn;
    }
}
