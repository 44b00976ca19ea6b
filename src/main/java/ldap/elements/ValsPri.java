/*
 * One vals entry of a PRI block: an id, a value and its radix.
 */
package ldap.elements;

import ldap.enums.ERadix;

public class ValsPri 
{
	public ValsPri(String _id, String _value)
	{
		this.id		= _id;
		this.value	= _value;
	}

	public ValsPri(String _id, String _value, ERadix _eRadix)
	{
		id		= _id;
		value	= _value;
		eRadix	= _eRadix;
	}

	private String	id		= null;
	private String	value	= null;
	/**
	 * Field initializers run before either constructor body, so the two-argument form leaves radix
	 * at ASCII while the three-argument form overwrites it.
	 */
	private ERadix	eRadix	= ERadix.ASCII;
	
	public String getId()
	{
		return id;
	}

	public ERadix getERadix()
	{
		return eRadix;
	}
	
	public String getValue()
	{
		return value;
	}
}
