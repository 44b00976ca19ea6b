/*
 * Value encodings; the lowercase text is written as the radix attribute of a vals entry.
 */
package ldap.enums;

public enum ERadix
{
	HEX("hex"   ),
	ASCII("ascii"),
	BCD("bcd" );
	
	private String attrRadix = null;
	private ERadix(String _attrRadix)
	{
		attrRadix = _attrRadix;
	}

	public String getAttrRadix()
	{
		return attrRadix;
	}
}
