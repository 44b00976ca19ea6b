/*
 * Stand-in for the ec02 framework, which no registry serves: only the member this project calls.
 */
package ec02.data.interfaces;

import ec02.exception.BuilderParserException;

public interface IMessageBuilder
{
	String buildMessage() throws BuilderParserException;
}
