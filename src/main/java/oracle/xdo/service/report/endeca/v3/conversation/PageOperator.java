/*
 * Represents a private operator that carries a single required Page attribute. It is a subclass of
 * PrivateOperator and adds no other state.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="PageOperator")
public class PageOperator
extends PrivateOperator
{
	/**
	 * Uses a long because the schema type is unsignedInt, whose range of 0 to 4294967295 exceeds
	 * Java int's maximum of 2147483647. For example, page 3000000000 fits here but would overflow
	 * an int.
	 */
	@XmlAttribute(name="Page", required=true)
	@XmlSchemaType(name="unsignedInt")
	protected long page;

	public long getPage()
	{return page;}

	public void setPage(long value)
	{page = value;}
}
