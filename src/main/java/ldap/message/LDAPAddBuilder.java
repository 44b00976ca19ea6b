/*
 * Collects Attr elements in the order added and turns them into attr blocks through
 * createLDAPAddMessage.
 */
package ldap.message;

import ec02.data.interfaces.IMessageBuilder;
import ec02.exception.BuilderParserException;

import java.util.LinkedList;

import ldap.elements.Attr;

public final class LDAPAddBuilder extends LDAPBuilder implements IMessageBuilder
{
	private LinkedList<Attr> attrElementsList = null;
	
	public void addElement(Attr _attr)
	{
		if(attrElementsList == null)
			attrElementsList = new LinkedList<Attr>();
		
		attrElementsList.add(_attr);
	}

	public String buildMessage() throws BuilderParserException
	{
		// Returns null when addElement was never called; an exception from the build passes
		// through unchanged.
		if(attrElementsList != null)
		{
			try 
			{
				return createLDAPAddMessage(attrElementsList);
			} 
			catch (BuilderParserException e) 
			{
				throw e;
			}
		}
		else
			return null;
	}
}
