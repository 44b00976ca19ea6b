/*
 * Static factory that returns a new builder on each call, or a parser built from the given message
 * text.
 */
package diameter.message;

import diameter.messageImpl.DiameterBuilderImpl;
import diameter.messageImpl.DiameterParserImpl;

public class DiameterMessageFactory{
	
	public static DiameterBuilder createDiameterBuilder(){
		return new DiameterBuilderImpl();
	}
	
	public static DiameterParser createDiameterParser(String message){
		return new DiameterParserImpl(message);
	}
}
