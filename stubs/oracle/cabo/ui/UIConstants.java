// Stand-in for the outside UI toolkit (oracle.cabo): the attribute keys the pages set directly.
package oracle.cabo.ui;

public interface UIConstants
{
  AttributeKey COLUMNS_ATTR = AttributeKey.getAttributeKey("columns");
  AttributeKey DESTINATION_ATTR = AttributeKey.getAttributeKey("destination");
  AttributeKey DISABLED_ATTR = AttributeKey.getAttributeKey("disabled");
  AttributeKey HEIGHT_ATTR = AttributeKey.getAttributeKey("height");
  AttributeKey H_ALIGN_ATTR = AttributeKey.getAttributeKey("hAlign");
  AttributeKey ID_ATTR = AttributeKey.getAttributeKey("id");
  AttributeKey NAME_ATTR = AttributeKey.getAttributeKey("name");
  AttributeKey READ_ONLY_ATTR = AttributeKey.getAttributeKey("readOnly");
  AttributeKey TEXT_ATTR = AttributeKey.getAttributeKey("text");
  AttributeKey TIP_ATTR = AttributeKey.getAttributeKey("tip");
  AttributeKey VALUE_ATTR = AttributeKey.getAttributeKey("value");
}
