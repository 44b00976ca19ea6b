/*
 * Base type for dictionary entries that a group can hold; subclasses supply the name, and the
 * multiplicity that a group checks when an entry is added.
 */
package diameter.dictionary.abstracts;

import diameter.avp.enums.EAVPMultiplicityType;

/**************************************************************************************************************************/// <dt>Diameter Applicatin가 사용하는 Dictionary를 Handling</dt>
/**************************************************************************************************************************/public abstract class Elements
{
	/**
	 * @return the elementName
	 */
	public abstract String getElementName();
	
	/**
	 * @return the elementMultiplicity
	 */
	public EAVPMultiplicityType getElementMultiplicity()
	{
		// With ZERO_OR_MORE, GroupAVP.addElement neither warns nor tracks duplicates unless a
		// subclass overrides this.
		return EAVPMultiplicityType.ZERO_OR_MORE;
	}
	
}
