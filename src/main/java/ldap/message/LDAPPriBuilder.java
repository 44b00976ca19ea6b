package ldap.message;

import ec02.data.interfaces.IMessageBuilder;
import ec02.exception.BuilderParserException;

import java.util.LinkedList;

import ldap.elements.Pri;
import ldap.elements.ValsPri;

/**
 * 
 * 
 * LDAPPriBuilder is the object that add all Pri element into <pri></pri> tag
 * before generate message
 * 
 */
public final class LDAPPriBuilder extends LDAPBuilder implements
		IMessageBuilder {

	private String id = null;

	private LinkedList<ValsPri> valsElementsList = null;

	/**
	 * 
	 * Constructor for LDAPPriBuilder object
	 * 
	 * @param _id
	 *            is the Pri attribute 'id'
	 * 
	 */
	public LDAPPriBuilder(String _id) {
		this.id = _id;
	}

	/**
	 * 
	 * 
	 * @param _valPri
	 *            ValsPri object that add into <pri></pri> tag
	 */
	public void addElement(ValsPri _valPri) {
		// The list is created only on the first add, which is how buildMessage tells that nothing
		// was added.
		if (valsElementsList == null) {
			valsElementsList = new LinkedList<ValsPri>();
		}

		valsElementsList.add(_valPri);
	}

	/**
	 * Returns null when addElement was never called, so no empty Pri is built. Otherwise all added
	 * ValsPri, in the order they were added, go into one Pri with this id.
	 */
	public String buildMessage() throws BuilderParserException {

		if (valsElementsList != null) {
			try {
				Pri priElement = new Pri(id, valsElementsList);
				return createLDAPPriMessage(priElement);
			} catch (BuilderParserException e) {
				throw e;
			}
		}

		return null;
	}

}
