/*
 * Carries one named attribute and its ordered string values; LDAPBuilder writes it as an attr
 * block and LDAPParser rebuilds it from one.
 */
package ldap.elements;

import java.util.Collections;
import java.util.LinkedList;

public class Attr 
{
	private String				name			= null;
	private LinkedList<String>	valElements		= new LinkedList<String>();
	
	/**
	 * A null or empty value adds nothing. A call with exactly one String argument binds to this
	 * constructor, not to the varargs form.
	 */
	public Attr(String _name, String _valValue)
	{
		name	= _name;
		if(_valValue != null && !_valValue.equals(""))
			valElements.add(_valValue);
	}
	
	public Attr(String _name, LinkedList<String> _valElements)
	{
		name	    = _name;
		valElements = _valElements;		
	}

	public Attr(String _name, String ... _valsElements)
	{
		name			= _name;
		if(_valsElements != null && _valsElements.length > 0)
			Collections.addAll(valElements, _valsElements);
	}
		
	public String getName()
	{
		return name;
	}
	
	public LinkedList<String> getValElements()
	{
		return valElements;
	}
}
