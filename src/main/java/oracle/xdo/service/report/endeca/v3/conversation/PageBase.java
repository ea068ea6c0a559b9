/*
 * Serves as the abstract, field-less base for the two paging forms. Its XmlSeeAlso makes Paging
 * and PagingPercent bindable wherever a PageBase is expected.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="PageBase", namespace="http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso({Paging.class, PagingPercent.class})
public abstract class PageBase
extends Node
{}
