package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Class GroupBase. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupBase", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso( { GroupByList.class, GroupAll.class })
public abstract class GroupBase extends Node {

}
