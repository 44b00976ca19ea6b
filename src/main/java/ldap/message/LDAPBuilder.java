/*
 * Serializes element objects into the tab-indented, XML-like text that LDAPParser reads back: a
 * PRI block with vals children, or a run of attr, AVP or mod blocks. Each method walks its list
 * with a StringBuilder, puts a newline before every block after the first, and passes names and
 * values through escapeXml. Null or empty input fails with BuilderParserException rather than
 * giving empty text. The Add, AVP and Modify builders call the matching method from buildMessage.
 */
package ldap.message;

import ec02.exception.BuilderParserException;

import java.util.LinkedList;

import ldap.elements.Attr;
import ldap.elements.Avp;
import ldap.elements.Mod;
import ldap.elements.Pri;
import ldap.elements.ValsPri;
import ldap.enums.ERadix;

public abstract class LDAPBuilder 
{
	/**
	 * Escapes the five XML special characters so text can sit inside double-quoted attributes. For
	 * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null returns null, which
	 * StringBuilder appends as "null".
	 */
	private static String escapeXml(String text)
	{
		if(text == null)
			return null;
		
		StringBuilder escaped = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&':	escaped.append("&amp;");	break;
				case '<':	escaped.append("&lt;");		break;
				case '>':	escaped.append("&gt;");		break;
				case '"':	escaped.append("&quot;");	break;
				case '\'':	escaped.append("&apos;");	break;
				default:	escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * Pri.getValsElements returns null for an empty list, so a PRI with no entries fails in the
	 * overload below.
	 */
	protected String createLDAPPriMessage(Pri priElement) throws BuilderParserException
	{
		if(priElement != null)
			return createLDAPPriMessage(priElement.getID(), priElement.getValsElements());
		else
			throw new BuilderParserException("ERROR ! Can't create LDAP PRI message. Parameter : [priElement] is null...");
	}
	
	private String createLDAPPriMessage(String priID, LinkedList<ValsPri> valsElementsList) throws BuilderParserException
	{
		StringBuilder ldapMessage = new StringBuilder("");
		
		// Worked example: id p1 with one entry of id a, radix HEX and value x gives <PRI id="p1">,
		// a newline, then \t<vals id="a"  radix="hex"  value="x" />, a newline and </PRI>. The
		// doubled spaces come from each attribute adding its own leading and trailing space.
		if( (priID != null && !priID.trim().equals("")) && (valsElementsList != null && !valsElementsList.isEmpty()) )
		{
			ldapMessage.append("<PRI id=\"").append(escapeXml(priID)).append("\">");
			
			for(ValsPri vals : valsElementsList)
			{
				// After the PRI tag the buffer is never empty, so every vals entry starts on its
				// own line.
				if(!(ldapMessage.toString().equals("")))
					ldapMessage.append("\n");
				
				ldapMessage.append("\t<vals");
				
				// A missing id or value throws and discards everything built so far; radix is
				// optional.
				if(vals.getId() != null && !vals.getId().trim().equals(""))									ldapMessage.append(" id=\"").append(escapeXml(vals.getId())).append("\" ");
				else throw new BuilderParserException("ERROR ! Can't create LDAP PRI message. Attribute : id of vals element is null or blank...");
				
				// ASCII is the default that ValsPri and LDAPParser assume, so it is left out; the
				// radix text comes from the enum and needs no escaping.
				if(vals.getERadix() != null && !vals.getERadix().equals(ERadix.ASCII))						ldapMessage.append(" radix=\""   ).append(vals.getERadix().getAttrRadix()).append("\" ");
				
				if(vals.getValue() != null && !vals.getValue().trim().equals(""))							ldapMessage.append(" value=\""   ).append(escapeXml(vals.getValue())).append("\" ");
				else throw new BuilderParserException("ERROR ! Can't create LDAP PRI message. Attribute : value of vals element is null or blank...");
				
				ldapMessage.append("/>");
			}
		
			ldapMessage.append("\n").append("</PRI>");
			
			return ldapMessage.toString();
		}
		else
			throw new BuilderParserException("ERROR ! Can't create LDAP PRI message. Parameter : [priID|valsElementsList] is null or blank...");
			
	}

	protected String createLDAPAddMessage(LinkedList<Attr> attrElements) throws BuilderParserException
	{
		StringBuilder ldapMessage = new StringBuilder("");
		
		if(attrElements != null && !attrElements.isEmpty())
		{
			for(Attr attr : attrElements)
			{
				// Blocks are joined by one newline, with none before the first block or after the
				// last.
				if(!(ldapMessage.toString().equals("")))
					ldapMessage.append("\n");
				
				// Example: Attr cn with values a and b gives <attr name="cn">, then \t<val
				// value="a"/> and \t<val value="b"/> each on a new line, then </attr>. With no
				// values only the opening and closing tags remain.
				ldapMessage.append("<attr name=\"").append(escapeXml(attr.getName())).append("\">");
				
				for(String value : attr.getValElements())
					ldapMessage.append("\n\t<val value=\"").append(escapeXml(value)).append("\"").append("/>");

				ldapMessage.append("\n").append("</attr>");
			}
			
			return ldapMessage.toString();
		}
		else
			throw new BuilderParserException("ERROR ! Can't create LDAP ADD message. Parameter : [attrElements] is null or blank...");
	}

	protected String createLDAPAvpMessage(LinkedList<Avp> avpElements) throws BuilderParserException
	{
		StringBuilder ldapMessage = new StringBuilder("");
		
		if(avpElements != null && !avpElements.isEmpty())
		{
			for(Avp avp : avpElements)
			{
				if(!(ldapMessage.toString().equals("")))
					ldapMessage.append("\n");
				
				// Same layout as the attr block, but the header carries a type attribute and the
				// children are vals elements.
				ldapMessage.append("<AVP type=\"").append(escapeXml(avp.getType())).append("\">");
				
				for(String value : avp.getValsElements())
					ldapMessage.append("\n\t<vals value=\"").append(escapeXml(value)).append("\"").append("/>");

				ldapMessage.append("\n").append("</AVP>");
			}
			
			return ldapMessage.toString();
		}
		else
			throw new BuilderParserException("ERROR ! Can't create LDAP AVP message. Parameter : [avpElements] is null or blank...");
	}

	protected String createLDAPModifyMessage(LinkedList<Mod> modElements) throws BuilderParserException
	{
		StringBuilder ldapMessage = new StringBuilder("");
		
		if(modElements != null && !modElements.isEmpty())
		{
			for(Mod mod : modElements)
			{
				if(!(ldapMessage.toString().equals("")))
					ldapMessage.append("\n");
				
				// Each Mod needs a non-null opt. Its lowercase enum text is written unescaped, and
				// opt comes before type, the order that LDAPParser's combined filter expects.
				ldapMessage.append("<mod opt=\"").append(mod.getOpt().getOpt()).append("\"").append(" type=\"").append(escapeXml(mod.getType())).append("\">");
				
				for(String value : mod.getValsElements())
					ldapMessage.append("\n\t<vals value=\"").append(escapeXml(value)).append("\"").append("/>");

				ldapMessage.append("\n").append("</mod>");
			}
			
			return ldapMessage.toString();
		}
		else
			throw new BuilderParserException("ERROR ! Can't create LDAP Modify message. Parameter : [modElements] is null or blank...");
	}

}
