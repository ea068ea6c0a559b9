/*
 * Represents paging by fractions rather than record counts, with both offset and limit held as
 * doubles. As primitives, both are always written and default to 0.0.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="PagingPercent", namespace="http://www.endeca.com/MDEX/lql_parser/types")
public class PagingPercent
extends PageBase
{
	/**
	 * Unlike Paging's BigInteger fields, these cannot be null, so an unset offset or limit still
	 * appears in the output as 0.0.
	 */
	@XmlAttribute(required=true)
	protected double offset;
	@XmlAttribute(required=true)
	protected double limit;

	public double getOffset()
	{return offset;}

	public void setOffset(double value)
	{offset = value;}

	public double getLimit()
	{return limit;}

	public void setLimit(double value)
	{limit = value;}
}
