/*
 * One AVP entry: a type and its ordered string values, written as an AVP block by LDAPBuilder and
 * read back by LDAPParser.
 */
package ldap.elements;

import java.util.Collections;
import java.util.LinkedList;

public class Avp
{
	private String				type		  		= null;
	private LinkedList<String>	valsElements		= new LinkedList<String>();
	
	public Avp(String _type, String _valsValue)
	{
		type	= _type;
		if(_valsValue != null && !_valsValue.equals(""))
			valsElements.add(_valsValue);
	}
	
	/**
	 * Keeps the caller's list object itself rather than a copy, so later changes to that list show
	 * through getValsElements.
	 */
	public Avp(String _type, LinkedList<String> _valsElements)
	{
		type	    = _type;
		valsElements = _valsElements;		
	}

	public Avp(String _type, String ... _valsElements)
	{
		type			= _type;
		if(_valsElements != null && _valsElements.length > 0)
			Collections.addAll(valsElements, _valsElements);
	}
		
	public String getType()
	{
		return type;
	}
	
	public LinkedList<String> getValsElements()
	{
		return valsElements;
	}
}
