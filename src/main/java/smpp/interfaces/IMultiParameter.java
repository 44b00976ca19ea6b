/*
 * A parameter made of named child parameters, kept in insertion order.
 */
package smpp.interfaces;

import java.util.LinkedHashMap;

public interface IMultiParameter extends IParameters {

	LinkedHashMap<String, IParameters> getParameters();
	
}
