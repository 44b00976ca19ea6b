/*
 * One change for a mod block: an EModify operation, an attribute type and its ordered values,
 * written by createLDAPModifyMessage and rebuilt by LDAPParser.
 */
package ldap.elements;

import java.util.Collections;
import java.util.LinkedList;

import ldap.enums.EModify;

public class Mod 
{
	private EModify				opt			= null;
	private String				type		= null;
	private LinkedList<String>	valsElements= new LinkedList<String>();
	
	public Mod(EModify _opt, String _type, String _valsValue)
	{
		opt		= _opt;
		type	= _type;
		if(_valsValue != null && !_valsValue.equals(""))
			valsElements.add(_valsValue);
	}
	
	public Mod(EModify _opt, String _type, LinkedList<String> _valsElements)
	{
		opt			= _opt;
		type	    = _type;
		valsElements= _valsElements;		
	}

	/**
	 * Unlike the one-string form, every given value is kept, including empty strings and nulls;
	 * passing no values leaves the list empty.
	 */
	public Mod(EModify _opt, String _type, String ... _valsElements)
	{
		opt			= _opt;
		type		= _type;
		if(_valsElements != null && _valsElements.length > 0)
			Collections.addAll(valsElements, _valsElements);
	}
		
	public EModify getOpt()
	{
		return opt;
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
