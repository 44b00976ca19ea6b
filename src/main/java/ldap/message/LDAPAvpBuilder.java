/*
 * Collects Avp elements in the order added and turns them into AVP blocks through
 * createLDAPAvpMessage.
 */
package ldap.message;

import ec02.data.interfaces.IMessageBuilder;
import ec02.exception.BuilderParserException;

import java.util.LinkedList;

import ldap.elements.Avp;

public final class LDAPAvpBuilder extends LDAPBuilder implements IMessageBuilder
{
	private LinkedList<Avp> avpElementsList = null;
	
	public void addElement(Avp _avp)
	{
		if(avpElementsList == null)
			avpElementsList = new LinkedList<Avp>();
		
		avpElementsList.add(_avp);
	}

	public String buildMessage() throws BuilderParserException
	{
		// Returns null when addElement was never called; an exception from the build passes
		// through unchanged.
		if(avpElementsList != null)
		{
			try 
			{
				return createLDAPAvpMessage(avpElementsList);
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
