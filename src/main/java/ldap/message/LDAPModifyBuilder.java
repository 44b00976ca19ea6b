/*
 * Collects Mod elements in the order added and turns them into mod blocks through
 * createLDAPModifyMessage.
 */
package ldap.message;

import ec02.data.interfaces.IMessageBuilder;
import ec02.exception.BuilderParserException;

import java.util.LinkedList;

import ldap.elements.Mod;

public final class LDAPModifyBuilder extends LDAPBuilder implements IMessageBuilder
{
	private LinkedList<Mod> modElementsList = null;
	
	public void addElement(Mod _mod)
	{
		if(modElementsList == null)
			modElementsList = new LinkedList<Mod>();
		
		modElementsList.add(_mod);
	}

	public String buildMessage() throws BuilderParserException
	{
		// Returns null when addElement was never called; an exception from the build passes
		// through unchanged.
		if(modElementsList != null)
		{
			try 
			{
				return createLDAPModifyMessage(modElementsList);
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
