/*
 * Modify operations; the lowercase text is written as the opt attribute of a mod block.
 */
package ldap.enums;

public enum EModify
{
	ADD("add"),
	DELETE("delete"),
	REPLACE("replace");
	
	private String opt = null;
	
	private EModify(String _opt)
	{
		this.opt = _opt;
	}
	
	public String getOpt()
	{
		return this.opt;
	}
}
