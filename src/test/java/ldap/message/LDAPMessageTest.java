/*
 * Round-trips each LDAP builder through LDAPParser. Every test builds a message from element
 * objects and sometimes checks its exact text. It then parses the message back, with and without
 * filters on name, type or operation. Two tests check that a blank Pri id and a blank message
 * raise BuilderParserException.
 */
package ldap.message;

import static org.junit.Assert.assertEquals;

import java.util.LinkedList;

import ldap.elements.Attr;
import ldap.elements.Avp;
import ldap.elements.Mod;
import ldap.elements.Pri;
import ldap.elements.ValsPri;
import ldap.enums.EModify;
import ldap.enums.ERadix;

import org.junit.Test;

import ec02.exception.BuilderParserException;

public class LDAPMessageTest
{
	/**
	 * One parser instance from getInstance serves every test.
	 */
	private final LDAPParser parser = LDAPParser.getInstance();

	@Test
	public void addMessageParsesBackWithNameFilter()
	{
		LDAPAddBuilder builder = new LDAPAddBuilder();
		// Attr takes a name followed by any number of values, and each value becomes a val child
		// in the given order.
		builder.addElement(new Attr("cn", "Kim", "Lee"));
		builder.addElement(new Attr("sn", "Park"));
		String message = builder.buildMessage();

		assertEquals("<attr name=\"cn\">\n\t<val value=\"Kim\"/>\n\t<val value=\"Lee\"/>\n</attr>\n<attr name=\"sn\">\n\t<val value=\"Park\"/>\n</attr>", message);
		LinkedList<Attr> all = parser.parseAttrElements(message);
		assertEquals(2, all.size());
		// getValElements returns the values as strings in order; the check compares the list's
		// toString.
		assertEquals("[Kim, Lee]", all.get(0).getValElements().toString());
		// The second argument keeps only attr elements with that name.
		LinkedList<Attr> sn = parser.parseAttrElements(message, "sn");
		assertEquals(1, sn.size());
		assertEquals("Park", sn.get(0).getValElements().getFirst());
	}

	@Test
	public void avpMessageParsesBackWithTypeFilter()
	{
		LDAPAvpBuilder builder = new LDAPAvpBuilder();
		builder.addElement(new Avp("msisdn", "0812345678"));
		builder.addElement(new Avp("imsi", "5200", "5201"));
		String message = builder.buildMessage();

		LinkedList<Avp> imsi = parser.parseAvpElements(message, "imsi");
		assertEquals(1, imsi.size());
		assertEquals("[5200, 5201]", imsi.get(0).getValsElements().toString());
		// Without a filter, elements come back in build order, so msisdn is first.
		assertEquals("msisdn", parser.parseAvpElements(message).get(0).getType());
	}

	@Test
	public void modifyMessageFiltersByOptAndType()
	{
		LDAPModifyBuilder builder = new LDAPModifyBuilder();
		builder.addElement(new Mod(EModify.REPLACE, "mail", "a@b.c"));
		builder.addElement(new Mod(EModify.DELETE, "mail", "old@b.c"));
		builder.addElement(new Mod(EModify.ADD, "phone", "1", "2"));
		String message = builder.buildMessage();

		assertEquals(3, parser.parseModifyElements(message).size());
		// The operation filter is lowercase text, where "delete" matches EModify.DELETE. A null
		// for either filter means no filter on that field: a null operation with mail gives both
		// mail mods, and "add" with a null type gives only phone.
		LinkedList<Mod> deleted = parser.parseModifyElements(message, "delete", "mail");
		assertEquals(1, deleted.size());
		assertEquals(EModify.DELETE, deleted.get(0).getOpt());
		assertEquals("old@b.c", deleted.get(0).getValsElements().getFirst());
		assertEquals(2, parser.parseModifyElements(message, null, "mail").size());
		assertEquals("phone", parser.parseModifyElements(message, "add", null).get(0).getType());
	}

	@Test
	public void priMessageKeepsRadix()
	{
		LDAPPriBuilder builder = new LDAPPriBuilder("subscriber");
		builder.addElement(new ValsPri("state", "1"));
		// HEX is set explicitly here; state gets no radix and reads back as ASCII.
		builder.addElement(new ValsPri("key", "0A1B", ERadix.HEX));
		// createLDAPPriElement parses the whole message into one Pri, whose id comes from the
		// builder's constructor.
		Pri pri = parser.createLDAPPriElement(builder.buildMessage());

		assertEquals("subscriber", pri.getID());
		assertEquals(ERadix.HEX, pri.getValsElement("key").getERadix());
		assertEquals("0A1B", pri.getValsElement("key").getValue());
		assertEquals(ERadix.ASCII, pri.getValsElement("state").getERadix());
		assertEquals("1", pri.getValsElement("state").getValue());
	}

	@Test(expected = BuilderParserException.class)
	public void priWithBlankIdThrows()
	{
		// An id of a single space counts as blank. The test accepts the exception from any of the
		// three calls.
		LDAPPriBuilder builder = new LDAPPriBuilder(" ");
		builder.addElement(new ValsPri("state", "1"));
		builder.buildMessage();
	}

	@Test(expected = BuilderParserException.class)
	public void blankMessageToParserThrows()
	{
		// A whitespace-only message throws instead of giving an empty list.
		parser.parseAttrElements("  ");
	}
}
