package diameter.dictionary.element;

import java.util.LinkedList;

/************************************************************************************************/// <dt>DiameterDictionary.xml 의 <avp> 태그요소를 Handling</dt>
/************************************************************************************************/public class AVP
{
	/**
	 * @brief name
	 */
	private String				name = null;

	/**
	 * @brief code
	 */
	private String				code = null;

	/**
	 * @brief vendorId
	 */
	private String				vendorId = "none";

	/**
	 * @brief multiplicity
	 */
	private String				multiplicity = null;

	/**
	 * @brief mayEncrypt
	 */
	private String				mayEncrypt = "no";

	/**
	 * @brief protect
	 */
	private String				protect = null;

	/**
	 * @brief vendorBit
	 */
	private String				vendorBit = null;

	/**
	 * @brief mandatory
	 */
	private String				mandatory = null;

	/**
	 * @brief vendor
	 */
	private String				vendor = null;

	/**
	 * @brief typeName
	 */
	private String				typeName = null;
	
	/**
	 * @brief enums
	 */
	private LinkedList<Enums>	enums = null;

	/**
	 * @brief gavp
	 */
	private LinkedList<String>	gavp = null;

	/**
	 * @brief : getName() // get name
	 * 
	 * @return name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * @brief : setName(...) // set name
	 * 
	 * @param name : name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @brief : getCode() // get code
	 * 
	 * @return code
	 */
	public String getCode()
	{
		return this.code;
	}

	/**
	 * @brief : setCode(...) // set code
	 * 
	 * @param code : code
	 */
	public void setCode(String code)
	{
		this.code = code;
	}

	/**
	 * @brief : getVendorId() // get vendor id
	 * 
	 * @return vendor id
	 */
	public String getVendorId()
	{
		// Returns "none", not null, when no vendor id has been set.
		return this.vendorId;
	}

	/**
	 * @brief : setVendorId(...) // set vendor id
	 * 
	 * @param vendorId : vendor id
	 */
	public void setVendorId(String vendorId)
	{
		this.vendorId = vendorId;
	}

	/**
	 * @brief : getMultiplicity() // get multiplicity
	 * 
	 * @return multiplicity
	 */
	public String getMultiplicity()
	{
		// Multiplicity is kept as raw text, not as EAVPMultiplicityType, and no value is checked
		// on the way in.
		return this.multiplicity;
	}

	/**
	 * @brief : setMultiplicity(...) // set multiplicity
	 * 
	 * @param multiplicity : multiplicity
	 */
	public void setMultiplicity(String multiplicity)
	{
		this.multiplicity = multiplicity;
	}

	/**
	 * @brief : getMayEncrypt() // get may encrypt
	 * 
	 * @return may encrypt
	 */
	public String getMayEncrypt()
	{
		// Returns "no" until another value is set.
		return this.mayEncrypt;
	}

	/**
	 * @brief : setMayEncrypt(...) // set may encrypt
	 * 
	 * @param mayEncrypt : may encrypt
	 */
	public void setMayEncrypt(String mayEncrypt)
	{
		this.mayEncrypt = mayEncrypt;
	}

	/**
	 * @brief : getProtected() // get protected
	 * 
	 * @return protected
	 */
	public String getProtected()
	{
		return this.protect;
	}

	/**
	 * @brief : setProtected(...) // set protected
	 * 
	 * @param protect : protected
	 */
	public void setProtected(String protect)
	{
		// The field is named protect because "protected" is a Java keyword.
		this.protect = protect;
	}

	/**
	 * @brief : getVendorBit() // get vendor bit
	 * 
	 * @return vendor bit
	 */
	public String getVendorBit()
	{
		return this.vendorBit;
	}

	/**
	 * @brief : setVendorBit(...) // set vendor bit
	 * 
	 * @param vendorBit : vendor bit
	 */
	public void setVendorBit(String vendorBit)
	{
		this.vendorBit = vendorBit;
	}

	/**
	 * @brief : getMandatory() // get mandatory
	 * 
	 * @return mandatory
	 */
	public String getMandatory()
	{
		return this.mandatory;
	}

	/**
	 * @brief : setMandatory(...) // set mandatory
	 * 
	 * @param mandatory : mandatory
	 */
	public void setMandatory(String mandatory)
	{
		this.mandatory = mandatory;
	}

	/**
	 * @brief : getVendor() // get vendor
	 * 
	 * @return vendor
	 */
	public String getVendor()
	{
		return this.vendor;
	}

	/**
	 * @brief : setVendor(...) // set vendor
	 * 
	 * @param vendor : vendor
	 */
	public void setVendor(String vendor)
	{
		this.vendor = vendor;
	}

	/**
	 * @brief : getTypeName() // get type name
	 * 
	 * @return type name
	 */
	public String getTypeName()
	{
		return this.typeName;
	}

	/**
	 * @brief : setTypeName(...) // set type name
	 * 
	 * @param typeName : type name
	 */
	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	/**
	 * @brief : getEnums() // get enums
	 * 
	 * @return enums
	 */
	public LinkedList<Enums> getEnums()
	{
		// Null until setEnums is called, not an empty list, so callers must check for null. The
		// returned list is the stored one, so changes to it alter this AVP.
		return this.enums;
	}

	/**
	 * @brief : setEnums(...) // set enums
	 * 
	 * @param enums : enums
	 */
	public void setEnums(LinkedList<Enums> enums)
	{
		// Stores the caller's list itself; later changes to that list show up here.
		this.enums = enums;
	}

	/**
	 * @brief : getGavp() // get gavp
	 * 
	 * @return gavp
	 */
	public LinkedList<String> getGavp()
	{
		// Null until setGavp is called. The returned list is the stored one.
		return this.gavp;
	}

	/**
	 * @brief : setGavp(...) // set gavp
	 * 
	 * @param gavp : gavp
	 */
	public void setGavp(LinkedList<String> gavp)
	{
		this.gavp = gavp;
	}
	
}
