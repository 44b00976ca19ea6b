/*
 * Base for dictionary entries that carry a text value, adding the value and an XML-like toString
 * to Elements. The value stays null until it is set, either by the String constructor or, after
 * the no-argument constructor, by setValue.
 */
package diameter.dictionary.abstracts;

/**************************************************************************************************************************/// <dt>값을 가지는 AVP의 상위 Class</dt>
/**************************************************************************************************************************/public abstract class AVP extends Elements
{
	/**
	 * @brief value
	 */
	private String value = null;

	/**
	 * @brief : AVP() // constructor, DiameterParserImpl creates AVPs by reflection and sets the value
	 */
	public AVP()
	{
	}

	/**
	 * @brief : AVP(...) // constructor
	 * 
	 * @param value : value
	 */
	public AVP(String value)
	{
		this.value = value;
	}

	/**
	 * @brief : getValue() // get value
	 * 
	 * @return value
	 */
	public String getValue()
	{
		return this.value;
	}

	/**
	 * @brief : setValue(...) // set value
	 * 
	 * @param value : value
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * @brief : toString()
	 * 
	 * @return xml representation of the avp, e.g. <Origin-Host value="abc"/>
	 */
	@Override
	public String toString()
	{
		// A null value prints as value="null", and the tag name comes from getElementName.
		return "<" + getElementName() + " value=\"" + this.value + "\"/>";
	}
}
