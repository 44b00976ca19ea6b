/*
 * Stand-in for the ec02 framework, which no registry serves: only the constructors this project calls.
 */
package ec02.exception;

public class BuilderParserException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public BuilderParserException(String message)
	{
		super(message);
	}

	public BuilderParserException(Throwable cause)
	{
		super(cause);
	}
}
