/*
 * Plain holder for one application entry of the dictionary: id, name, uri and its AVPs. uri and
 * the AVP map have setters only, so nothing in this class reads them back. The map is stored as
 * passed, without copying, and LinkedHashMap keeps its entries in insertion order. AVP here
 * resolves to the class in this package, because diameter.dictionary.abstracts.AVP is not
 * imported.
 */
package diameter.dictionary.element;

import java.util.LinkedHashMap;

/************************************************************************************************/// <dt>DiameterDictionary.xml 의 <application> 태그요소를 Handling</dt>
/************************************************************************************************/public class Application
{
	/**
	 * @brief id
	 */
	private String id = null;

	/**
	 * @brief name
	 */
	private String name = null;

	/**
	 * @brief uri
	 */
	private String uri = null;

	/**
	 * @brief avp
	 */
	private LinkedHashMap<String, AVP> avp = null;

	/**
	 * @brief : getId() // get application id
	 * 
	 * @return application id
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * @brief : setId(...) // set application id
	 * 
	 * @param id : application id
	 */
	public void setId(String id)
	{
		this.id = id;
	}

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
	 * @brief : setUri(...) // set uri
	 * 
	 * @param uri : uri
	 */
	public void setUri(String uri)
	{
		this.uri = uri;
	}

	/**
	 * @brief : setAvp(...) // set avps keyed by avp code
	 * 
	 * @param avp : avps
	 */
	public void setAvp(LinkedHashMap<String, AVP> avp)
	{
		this.avp = avp;
	}
}
