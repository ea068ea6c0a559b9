// Stand-in for the outside view-object framework (oracle.jbo): display hints of an attribute.
package oracle.jbo;

public interface AttributeHints {
  String getLabel(LocaleContext locale);
}
