/*
 * Common parameter name, plus the mandatory and optional block names used throughout.
 */
package smpp.interfaces;

public interface IParameters {
	
	public static final String MANDATORY_DECLARED = "mandatory";
	
	public static final String OPTIONAL_DECLARED = "optional";
	
	String getParamName();

}
