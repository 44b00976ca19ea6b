/*
 * Lists the allowed counts of an element within a message, each constant pairing a short count
 * notation with a sentence that explains it.
 */
package diameter.avp.enums;

public enum EAVPMultiplicityType
{
	NOT_BE_PRESENT("0", " : An AVP must not be present in the message."),
	ZERO_OR_MORE("0+", " : Zero or more instances of the AVP must be present in the message."),
	ZERO_OR_ONE("0-1", " : Zero, or one instance of the AVP may be present in the message. An error occurs if the message contains more than one instance of the AVP."),
	ONE("1", " : One instance of the AVP must be present in the message."),
	ONE_OR_MORE("1+", " : At least one instance of the AVP must be present in the message.");
	
	String value = "";
	/**
	 * The description starts with " : " so it can be appended straight after an element name in a
	 * warning message.
	 */
	String description = "";
	
	EAVPMultiplicityType(String _value, String _description)
	{
		this.value = _value;
		this.description = _description;
	}
	
	public String getValue()
	{
		return this.value;
	}

	public String getDescription()
	{
		return this.description;
	}

}
