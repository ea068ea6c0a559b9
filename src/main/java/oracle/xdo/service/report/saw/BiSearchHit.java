/*
 * Read-only view of one search hit, each attribute a string; BiSearchHitsHandler fills the
 * implementation these getters read.
 */
package oracle.xdo.service.report.saw;

/**
 * BI Search search hit interface
 */
public interface BiSearchHit {
    public String getLastAccessedDate();
    public String getDescription();
    public String getLastModifiedDate();
    public String getNodeType();
    public String getSignature();
    public String name();
    public String getPath();
    public String getLanguage();
    public String getAuthor();
    public String getItemType();
}
