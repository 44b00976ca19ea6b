/*
 * Turns builder-style text back into element objects with regular expressions instead of an XML
 * parser. Each method first finds whole blocks with a lazy pattern that ignores case and lets the
 * dot match newlines. Inside each block it finds attributes written as whitespace, key, equals
 * sign and quoted text, then strips the key part and every double quote to leave the bare value.
 * One shared instance is handed out, and every method keeps its working data in local variables,
 * so calls do not affect each other. Blank input is rejected with BuilderParserException. Text
 * with no matching block gives an empty list, except in PRI parsing, which throws.
 */
package ldap.message;

import ec02.exception.BuilderParserException;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ldap.elements.Attr;
import ldap.elements.Avp;
import ldap.elements.Mod;
import ldap.elements.Pri;
import ldap.elements.ValsPri;
import ldap.enums.EModify;
import ldap.enums.ERadix;

public final class LDAPParser 
{
	private static LDAPParser ldapParser = null;

	private LDAPParser(){}
	
	/**
	 * Lazy creation under the class lock returns the same instance on every call; the private
	 * constructor and the clone override stop new and clone from making another.
	 */
	public static synchronized LDAPParser getInstance()
	{
		if(ldapParser == null) 
			ldapParser = new LDAPParser();
		
		return ldapParser;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}
	
	public Pri createLDAPPriElement(String ldapMessage) throws BuilderParserException
	{
	
		Pattern	pLDAPMsg		 					= Pattern.compile("(?is)<PRI.*?>.*?</PRI>");
		Matcher	mLDAPMsg			 				= pLDAPMsg.matcher(ldapMessage);
		String  priElementStr						= null;
		String	priID								= null;
		String  valsID								= null;
		String  valsRadix							= null;
		String  valsValue							= null;
		
		// Only the first PRI block in the text is read; any later ones are ignored.
		if(mLDAPMsg.find())
		{
			priElementStr					   		= mLDAPMsg.group();
			//Prepare LDAP pri element id(Name)
			Pattern pPriID						= Pattern.compile("(?is)\\s+id\\s{0,}\\=\\s{0,}\".*?\"");
			Matcher mPriID						= pPriID.matcher(priElementStr);
			// The first id attribute in the block is taken, which in builder output is the one on
			// the PRI tag itself; for example  id = "p1" becomes p1.
			if(mPriID.find())
					priID				       	= mPriID.group().replaceAll("\\s+id\\s{0,}\\=\\s{0,}|\"","");
			//Prepare vals msg
			Pattern pPriValsMsg					= Pattern.compile("(?is)<vals.*?/>");
			// The lazy match stops at the first />. escapeXml turns > into &gt;, so values written
			// by LDAPBuilder cannot end a match early.
			Matcher mPriValsMsg					= pPriValsMsg.matcher(priElementStr);
			LinkedList<ValsPri> valsElementsList= new LinkedList<ValsPri>();		
			while(mPriValsMsg.find())
			{
				//Attributes of one vals element must not leak into the next one
				valsID							= null;
				valsRadix						= null;
				valsValue						= null;
				
				String priValsStr				= mPriValsMsg.group();
				Pattern pValsID				= Pattern.compile("(?is)\\s+id\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mValsID				= pValsID.matcher(priValsStr);
				// Text between the quotes is kept as written, with no entity decoding, and an
				// absent id or value stays null in the ValsPri.
				if(mValsID.find())
					valsID		       			= mValsID.group().replaceAll("\\s+id\\s{0,}\\=\\s{0,}|\"", "");
		
				Pattern pValsRadix				= Pattern.compile("(?is)\\s+radix\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mValsRadix				= pValsRadix.matcher(priValsStr);
				if(mValsRadix.find())
					valsRadix					= mValsRadix.group().replaceAll("\\s+radix\\s{0,}\\=\\s{0,}|\"", "");
				
				Pattern pValsValue				= Pattern.compile("(?is)\\s+value\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mValsValue				= pValsValue.matcher(priValsStr);
				if(mValsValue.find())
					valsValue					= mValsValue.group().replaceAll("\\s+value\\s{0,}\\=\\s{0,}|\"", "");

				// A radix such as hex is upper-cased to the constant HEX, and text that names no
				// ERadix constant throws IllegalArgumentException. An absent or blank radix falls
				// back to the ASCII default of the two-argument constructor.
				if(valsRadix != null && !valsRadix.trim().equals(""))
					valsElementsList.add(new ValsPri(valsID, valsValue, Enum.valueOf(ERadix.class, valsRadix.toUpperCase())));
				else
					valsElementsList.add(new ValsPri(valsID, valsValue));
			}
			
			// Pri indexes entries by id, so when two vals share an id only the later one is found
			// by getValsElement.
			return new Pri(priID, valsElementsList);
		}
		else
			throw new BuilderParserException("ERROR ! Can't create  LDAP Pri Elements. Parameter : [ldapMessage] is null or blank...");		
	}
	
	public LinkedList<Attr> parseAttrElements(String ldapMessage) throws BuilderParserException
	{
		// Delegates with no name filter, so every attr block is returned.
		if(ldapMessage != null && !ldapMessage.trim().equals(""))
			return parseAttrElements(ldapMessage, null);
		else
			throw new BuilderParserException("ERROR ! Can't create  LDAP Add Elements. Parameter : [ldapMessage] is null or blank...");		
	}

	public LinkedList<Attr> parseAttrElements(String ldapMessage, String attrNameSpecific) throws BuilderParserException
	{
		if(ldapMessage != null && !ldapMessage.trim().equals(""))
		{
			Pattern	pLDAPMsg;
			// The name is inserted into the pattern as regex text, so characters such as . or *
			// act as regex syntax. It must follow <attr with only optional whitespace between, as
			// in builder output.
			if(attrNameSpecific != null && !attrNameSpecific.equals(""))
				pLDAPMsg 		 		= Pattern.compile("(?is)<attr\\s{0,}name=\""+attrNameSpecific+"\".*?>.*?</attr>");
			else
				pLDAPMsg				= Pattern.compile("(?is)<attr.*?>.*?</attr>");
			
			Matcher	mLDAPMsg			= pLDAPMsg.matcher(ldapMessage);
			String  attrElementStr		= null;
			String	attrName			= null;
			
			//Prepare LinkedList that will be storing Attr element to return.
			LinkedList<Attr> attrElementsList = new LinkedList<Attr>();
			
			// A lazy .*?</attr> ends each block at its first closing tag, so blocks are read one
			// after another and never nested.
			while(mLDAPMsg.find())
			{
				attrElementStr			   = mLDAPMsg.group();
				//Prepare LDAP attr element name(name)
				Pattern pAttrName		   = Pattern.compile("(?is)\\s+name\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mAttrName		   = pAttrName.matcher(attrElementStr);
				// A block without a name gets null rather than the name of the previous block.
				if(mAttrName.find())
					attrName		       = mAttrName.group().replaceAll("\\s+name\\s{0,}\\=\\s{0,}|\"","");
				else
					attrName		       = null;
				//Prepare Val element of LDAP attr
				Pattern pAttrVal		   = Pattern.compile("(?is)\\s+value\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mAttrVal		   = pAttrVal.matcher(attrElementStr);
				LinkedList<String> valueOfValElements			   = new LinkedList<String>();
				// Every value attribute inside the block is collected in order; for <attr
				// name="cn"> with val children a and b this gives an Attr named cn with values a
				// and b.
				while(mAttrVal.find())
					valueOfValElements.add(mAttrVal.group().replaceAll("\\s+value\\s{0,}\\=\\s{0,}|\"",""));
				
				Attr attr = new Attr(attrName, valueOfValElements);
				attrElementsList.add(attr);
			}
			return attrElementsList;
		}
		else
			throw new BuilderParserException("ERROR ! Can't create  LDAP Add Elements. Parameter : [ldapMessage] is null or blank...");
	}
	
	public LinkedList<Avp> parseAvpElements(String ldapMessage) throws BuilderParserException
	{
		// Delegates with no type filter, returning every AVP block.
		if(ldapMessage != null && !ldapMessage.trim().equals(""))
			return parseAvpElements(ldapMessage, null);
		else
			throw new BuilderParserException("ERROR ! Can't create  LDAP Add Elements. Parameter : [ldapMessage] is null or blank...");
		}

	public LinkedList<Avp> parseAvpElements(String ldapMessage, String avpTypeSpecific) throws BuilderParserException
	{
		if(ldapMessage != null && !ldapMessage.trim().equals(""))
		{
			Pattern	pLDAPMsg;
			// As with attr names, the type is used as regex text and must follow <AVP directly
			// after optional whitespace. Tag matching ignores case, so <avp> blocks are found too.
			if(avpTypeSpecific != null && !avpTypeSpecific.equals(""))
				pLDAPMsg 		 		= Pattern.compile("(?is)<AVP\\s{0,}type=\""+avpTypeSpecific+"\".*?>.*?</AVP>");
			else
				pLDAPMsg		   		= Pattern.compile("(?is)<AVP.*?>.*?</AVP>");
			
			Matcher	mLDAPMsg			= pLDAPMsg.matcher(ldapMessage);
			String  avpElementStr		= null;
			String	avpType				= null;
			//Prepare LinkedList that will be storing AVP element to return.
			LinkedList<Avp> avpElementsList= new LinkedList<Avp>();
			while(mLDAPMsg.find())
			{
				avpElementStr			    = mLDAPMsg.group();
				//Prepare LDAP Avp element type attribute
				Pattern pAvpType		    = Pattern.compile("(?is)\\s+type\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mAvpType		    = pAvpType.matcher(avpElementStr);
				// A block without a type gets null instead of the type of the previous block.
				if(mAvpType.find())
				   avpType		       	    = mAvpType.group().replaceAll("\\s+type\\s{0,}\\=\\s{0,}|\"","");
				else
				   avpType		       	    = null;
				//Prepare Val element of LDAP Avp
				Pattern pAvpVals		    = Pattern.compile("(?is)\\s+value\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mAvpVals		    = pAvpVals.matcher(avpElementStr);
				LinkedList<String> valueOfValsElements			= new LinkedList<String>();
				// All value attributes of the block, in order, become the Avp's values; an AVP
				// block with no vals gives an empty list.
				while(mAvpVals.find())
					valueOfValsElements.add(mAvpVals.group().replaceAll("\\s+value\\s{0,}\\=\\s{0,}|\"",""));
				
				Avp avp = new Avp(avpType, valueOfValsElements);
				avpElementsList.add(avp);
			}
			
			return avpElementsList;
		}
		else
			throw new BuilderParserException("ERROR ! Can't create  LDAP AVP Elements. Parameter : [ldapMessage] is null or blank...");
	}
	
	public LinkedList<Mod> parseModifyElements(String ldapMessage) throws BuilderParserException
	{
		// No opt or type filter, so every mod block is returned.
		if(ldapMessage != null && !ldapMessage.trim().equals(""))
			return parseModifyElements(ldapMessage, null, null);
		else
			throw new BuilderParserException("ERROR ! Can't create  LDAP Add Elements. Parameter : [ldapMessage] is null or blank...");
		}
	
	public LinkedList<Mod> parseModifyElements(String ldapMessage, String modOptSpecific, String modTypeSpecific) throws BuilderParserException
	{
		if(ldapMessage != null && !ldapMessage.trim().equals(""))
		{
			Pattern	pLDAPMsg		 		= Pattern.compile("(?is)<mod.*?>.*?</mod>");			
			Matcher	mLDAPMsg				= pLDAPMsg.matcher(ldapMessage);
			String  modElementStr			= null;
			String	modOpt					= null;
			String	modType					= null;
			//Prepare LinkedList that will be storing Mod element to return.
			LinkedList<Mod> modElementsList = new LinkedList<Mod>();
			
			while(mLDAPMsg.find())
			{
				modElementStr				   = mLDAPMsg.group();
	
				// Filters work by skipping blocks, with one branch each for only opt, only type,
				// or both; when neither is given every block is kept. Filter text is regex and,
				// unlike the block pattern, is matched case-sensitively, so add does not match
				// ADD.
				if(modOptSpecific != null && !modOptSpecific.equals("") && (modTypeSpecific == null || modTypeSpecific.equals("")) )
				{
					// Example: opt add keeps a block that contains opt="add" anywhere and skips
					// one with opt="delete".
					Pattern pLDAPMsgFilter		  = Pattern.compile("\\s{0,}opt=\""+modOptSpecific+"\"");
					Matcher mLDAPMsgFilter		  = pLDAPMsgFilter.matcher(modElementStr);
					if(!mLDAPMsgFilter.find())	continue;
				}
				else if(modTypeSpecific != null && !modTypeSpecific.equals("") && (modOptSpecific == null || modOptSpecific.equals("")) )
				{
					Pattern pLDAPMsgFilter		  = Pattern.compile("\\s{0,}type=\""+modTypeSpecific+"\"");
					Matcher mLDAPMsgFilter		  = pLDAPMsgFilter.matcher(modElementStr);
					if(!mLDAPMsgFilter.find())	continue;
				}
				else if( (modTypeSpecific != null) && !modTypeSpecific.equals("") && (modOptSpecific != null) && !modOptSpecific.equals("") )
				{
					// When both are set, opt must be followed by type with only whitespace
					// between, the order in which createLDAPModifyMessage writes them.
					Pattern pLDAPMsgFilter		  = Pattern.compile("\\s{0,}opt=\""+modOptSpecific+"\"\\s{0,}type=\""+modTypeSpecific+"\"");
					Matcher mLDAPMsgFilter		  = pLDAPMsgFilter.matcher(modElementStr);
					if(!mLDAPMsgFilter.find())	continue;
				}
				//Prepare LDAP mod element opt attribute
				Pattern pModOpt				   = Pattern.compile("(?is)\\s+opt\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mModOpt				   = pModOpt.matcher(modElementStr);
				// opt and type are reset to null for each block, so values never carry over from
				// the previous mod.
				if(mModOpt.find())
					modOpt		       			   = mModOpt.group().replaceAll("\\s+opt\\s{0,}\\=\\s{0,}|\"","");
				else
					modOpt		       			   = null;
				//Prepare LDAP mod element type attribute
				Pattern pModType			   = Pattern.compile("(?is)\\s+type\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mModType			   = pModType.matcher(modElementStr);
				if(mModType.find())
					modType		       			   = mModType.group().replaceAll("\\s+type\\s{0,}\\=\\s{0,}|\"","");
				else
					modType		       			   = null;
				//Prepare Values element of LDAP Mod
				Pattern pModVals			   = Pattern.compile("(?is)\\s+value\\s{0,}\\=\\s{0,}\".*?\"");
				Matcher mModVals			   = pModVals.matcher(modElementStr);
				LinkedList<String> valueOfValsElements			   = new LinkedList<String>();
				// Each value attribute is added in order; for <mod opt="replace" type="mail"> with
				// one vals x the result is Mod(REPLACE, mail, [x]).
				while(mModVals.find())
					valueOfValsElements.add(mModVals.group().replaceAll("\\s+value\\s{0,}\\=\\s{0,}|\"",""));
					
				// The opt text is upper-cased to an EModify constant. Unknown text throws
				// IllegalArgumentException, and a block with no opt throws NullPointerException.
				Mod mod = new Mod(Enum.valueOf(EModify.class, modOpt.toUpperCase()), modType, valueOfValsElements);
				modElementsList.add(mod);
			}
			// Blocks skipped by a filter are left out, so an empty list means no block matched.
			return modElementsList;
		}
		else
			throw new BuilderParserException("ERROR ! Can't create  LDAP Modify Elements. Parameter : [ldapMessage] is null or blank...");
	}
}
