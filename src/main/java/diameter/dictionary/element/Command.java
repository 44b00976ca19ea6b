/*
 * Plain holder for one command entry of the dictionary: a name and a code as text, and a request
 * flag. The flag is a boxed Boolean, so it has three states and stays null until setRequest is
 * called. It has no getter, so nothing in this class reads it back.
 */
package diameter.dictionary.element;

/************************************************************************************************/// <dt>DiameterDictionary.xml 의 <command> 태그요소를 Handling</dt>
/************************************************************************************************/public class Command
{
	/**
	 * @brief name
	 */
	private String name = null;

	/**
	 * @brief code
	 */
	private String code = null;

	/**
	 * @brief request
	 */
	private Boolean request = null;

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
	 * @brief : setRequest(...) // set request flag
	 * 
	 * @param request : request flag
	 */
	public void setRequest(Boolean request)
	{
		this.request = request;
	}
}
