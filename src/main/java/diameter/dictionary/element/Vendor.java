/*
 * Holds one vendor entry as three strings, id, code and name, each null until its setter runs.
 * Values are stored exactly as passed, with no parsing, trimming or checks, so a numeric code
 * stays text and whoever reads it must convert it.
 */
package diameter.dictionary.element;

/************************************************************************************************/// <dt>DiameterDictionary.xml 의 <vendor> 태그요소를 Handling</dt>
/************************************************************************************************/public class Vendor
{
	/**
	 * @brief id
	 */
	private String id = null;

	/**
	 * @brief code
	 */
	private String code = null;

	/**
	 * @brief name
	 */
	private String name = null;

	/**
	 * @brief : getId() // get vendor id
	 * 
	 * @return vendor id
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * @brief : setId(...) // set vendor id
	 * 
	 * @param id : vendor id
	 */
	public void setId(String id)
	{
		this.id = id;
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
	 * @brief : setName(...) // set name
	 * 
	 * @param name : name
	 */
	public void setName(String name)
	{
		this.name = name;
	}
}
