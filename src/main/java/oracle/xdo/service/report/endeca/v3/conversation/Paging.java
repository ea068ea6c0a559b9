/*
 * Represents absolute paging: an offset and a count, both written as attributes. Using BigInteger
 * lets values exceed long's range and allows either field to be null.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="Paging", namespace="http://www.endeca.com/MDEX/lql_parser/types")
public class Paging
extends PageBase
{
	/**
	 * Objects start with offset and count null. A null field is simply not written, because
	 * nothing in this class checks the required flag.
	 */
	@XmlAttribute(required=true)
	protected BigInteger offset;
	@XmlAttribute(required=true)
	protected BigInteger count;

	public BigInteger getOffset()
	{return offset;}

	public void setOffset(BigInteger value)
	{offset = value;}

	public BigInteger getCount()
	{return count;}

	public void setCount(BigInteger value)
	{count = value;}
}
