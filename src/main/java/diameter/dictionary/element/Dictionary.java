package diameter.dictionary.element;

import java.util.LinkedHashMap;

/**************************************************************************************************************************/// <dt>Dictionary</dt>
/**************************************************************************************************************************/public class Dictionary
{
	/**
	 * @brief vender
	 */
	private LinkedHashMap<String, Vendor> vendor = null;
	
	/**
	 * @brief command
	 */
	private LinkedHashMap<String, Command> command = null;

	/**
	 * @brief application
	 */
	private LinkedHashMap<String, Application> application = null;
	
	/**
	 * @brief : Dictionary() // constructor
	 */
	public Dictionary()
	{
		// The maps start empty, so the getters return null only if a setter is given null.
		// LinkedHashMap iterates in the order entries were added.
		this.vendor = new LinkedHashMap<String, Vendor>();
		this.command = new LinkedHashMap<String, Command>();
		this.application = new LinkedHashMap<String, Application>();
	}

	/**
	 * @brief : getVender() // get vendor
	 * 
	 * @return vendor
	 */
	public LinkedHashMap<String, Vendor> getVender()
	{
		return this.vendor;
	}

	/**
	 * @brief : setVender(...) // set vendor
	 * 
	 * @param vender : vendor
	 */
	public void setVender(LinkedHashMap<String, Vendor> vender)
	{
		// Replaces the whole map with the caller's instance; no copy is made.
		this.vendor = vender;
	}

	/**
	 * @brief : getCommand() // get commands
	 * 
	 * @return commands
	 */
	public LinkedHashMap<String, Command> getCommand()
	{
		return this.command;
	}

	/**
	 * @brief : setCommand(...) // set commands
	 * 
	 * @param command : commands
	 */
	public void setCommand(LinkedHashMap<String, Command> command)
	{
		this.command = command;
	}

	/**
	 * @brief : getApplication() // get applications
	 * 
	 * @return applications
	 */
	public LinkedHashMap<String, Application> getApplication()
	{
		return this.application;
	}

	/**
	 * @brief : setApplication(...) // set application
	 * 
	 * @param application : application
	 */
	public void setApplication(LinkedHashMap<String, Application> application)
	{
		this.application = application;
	}
	
}
