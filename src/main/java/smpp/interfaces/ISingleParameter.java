/*
 * A parameter holding one string value, read when building and set when parsing.
 */
package smpp.interfaces;

public interface ISingleParameter extends IParameters {

	public String getValue();

	public void setValue(String value);

}
