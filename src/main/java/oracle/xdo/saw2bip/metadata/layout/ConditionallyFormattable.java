/*
 * Exposes a component's conditional formatting rules and how many there are.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.util.List;

public interface ConditionallyFormattable {
  public int getConditionalFormattingCount();
  public List<ConditionalFormatting> getConditionalFormattings();
}
