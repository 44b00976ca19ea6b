/*
 * Exercises the Diameter tooling end to end. A small dictionary XML is written to a temporary
 * folder, and SourceCodeComplier turns it into Java sources. GeneratedCode compiles those sources
 * onto the class path, and the tests then reach the generated AVP, group and enum classes only by
 * name through reflection. The class-level setup must run first, because every message test loads
 * those classes with Class.forName. Other tests give the generator a custom message template, a
 * whitespace-free dictionary, a malformed message or a duplicate AVP code, and check the output or
 * the exception.
 */
package diameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.GeneratedCode;
import diameter.dictionary.abstracts.AVP;
import diameter.dictionary.abstracts.Elements;
import diameter.dictionary.abstracts.GroupAVP;
import diameter.message.DiameterBuilder;
import diameter.message.DiameterMessageFactory;
import diameter.message.DiameterParser;
import diameter.message.XPathValue;
import diameter.template.generator.SourceCodeComplier;

public class DiameterTest
{
	/**
	 * This is a class rule, so one folder lives for the whole class and is shared by the static
	 * setup and every test; a plain instance rule would not be available to the static method.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * These flag attributes are appended to every avp element, so each definition carries the same
	 * set.
	 */
	private static final String AVP_ATTRS = " may-encrypt=\"no\" protected=\"may\" vendor-bit=\"mustnot\" mandatory=\"must\"";

	/**
	 * Writes vendor 0, application 4 and six AVPs. Multiple-Services groups Rating-Group and
	 * Used-Service-Unit, which in turn groups CC-Time and Reporting-Reason. extraAvp is spliced in
	 * just before the closing application tag, so a test can add one more definition.
	 */
	private static File dictionary(String extraAvp) throws Exception
	{
		File file = tmp.newFile();
		Files.writeString(file.toPath(), "<dictionary>\n<vendor vendor-id=\"None\" code=\"0\" name=\"None\"/>\n"
				+ "<application id=\"4\" name=\"Charging\">\n"
				+ "<avp name=\"User-Name\" code=\"1\" multiplicity=\"1\"" + AVP_ATTRS + ">\n<type type-name=\"UTF8String\"/></avp>\n"
				+ "<avp name=\"Rating-Group\" code=\"432\"" + AVP_ATTRS + ">\n<type type-name=\"Unsigned32\"/></avp>\n"
				+ "<avp name=\"Reporting-Reason\" code=\"872\"" + AVP_ATTRS + ">\n<type type-name=\"Enumerated\"/>"
				+ "<enum name=\"THRESHOLD\" code=\"0\"/><enum name=\"QUOTA-EXHAUSTED\" code=\"3\"/></avp>\n"
				+ "<avp name=\"CC-Time\" code=\"420\"" + AVP_ATTRS + ">\n<type type-name=\"Unsigned32\"/></avp>\n"
				+ "<avp name=\"Used-Service-Unit\" code=\"446\"" + AVP_ATTRS + ">\n<type type-name=\"Grouped\"/>"
				+ "<grouped>\n<gavp name=\"CC-Time\"/><gavp name=\"Reporting-Reason\"/></grouped></avp>\n"
				+ "<avp name=\"Multiple-Services\" code=\"456\"" + AVP_ATTRS + ">\n<type type-name=\"Grouped\"/>"
				+ "<grouped>\n<gavp name=\"Rating-Group\"/><gavp name=\"Used-Service-Unit\"/></grouped></avp>\n"
				+ extraAvp + "</application>\n</dictionary>\n");
		return file;
	}

	@BeforeClass
	public static void generateDictionaryClasses() throws Exception
	{
		File out = tmp.newFolder();
		// The last argument, a class name, is left null in dictionary mode; only CUSTOM_TEMPLATE
		// runs below pass one.
		new SourceCodeComplier().execute("DIAMETER_DICTIONARY", dictionary("").getPath(), out.getPath(), null);
		// The path shows the naming rule: the hyphen in Reporting-Reason becomes an underscore,
		// and the class gets an ENUM_ prefix in package diameter.dictionary.enums.
		assertTrue(new File(out, "diameter/dictionary/enums/ENUM_Reporting_Reason.java").exists());
		// Compiling here, before any test runs, is what lets avp(), group() and the enum lookup
		// find the classes.
		GeneratedCode.compile(out);
	}

	/**
	 * Picks the constructor whose single parameter type is exactly the runtime class of value. A
	 * String needs a String constructor and an enum constant needs one taking that enum type; a
	 * null value fails at getClass.
	 */
	private static Elements avp(String className, Object value) throws Exception
	{
		return (Elements) Class.forName("diameter.dictionary.avp." + className).getConstructor(value.getClass()).newInstance(value);
	}

	/**
	 * Children are added in argument order, and that is the order the builder writes them out.
	 */
	private static GroupAVP group(String className, Elements... children) throws Exception
	{
		GroupAVP group = (GroupAVP) Class.forName("diameter.dictionary.gavp." + className).getConstructor().newInstance();
		for (Elements child : children)
			group.addElement(child);
		return group;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	public void nestedGroupsBuildAndParseBack() throws Exception
	{
		// The raw Class cast lets Enum.valueOf work on a type known only at runtime;
		// QUOTA-EXHAUSTED in the dictionary becomes the constant QUOTA_EXHAUSTED.
		Object quota = Enum.valueOf((Class) Class.forName("diameter.dictionary.enums.ENUM_Reporting_Reason"), "QUOTA_EXHAUSTED");
		DiameterBuilder builder = DiameterMessageFactory.createDiameterBuilder();
		builder.addElement(avp("User_Name", "alice"));
		builder.addElement(group("Multiple_Services", avp("Rating_Group", "10"), group("Used_Service_Unit", avp("CC_Time", "60"), avp("Reporting_Reason", quota))));
		// The second Multiple-Services holds only Rating-Group, so a group need not carry all its
		// children.
		builder.addElement(group("Multiple_Services", avp("Rating_Group", "20")));
		String message = builder.buildMessage();

		// Top-level elements are not indented and each nesting level adds one tab. The enum is
		// written as its code 3, not its name. Elements are joined by newlines, with none after
		// the last.
		assertEquals("<User-Name value=\"alice\"/>\n<Multiple-Services>\n\t<Rating-Group value=\"10\"/>\n\t<Used-Service-Unit>\n"
				+ "\t\t<CC-Time value=\"60\"/>\n\t\t<Reporting-Reason value=\"3\"/>\n\t</Used-Service-Unit>\n</Multiple-Services>\n"
				+ "<Multiple-Services>\n\t<Rating-Group value=\"20\"/>\n</Multiple-Services>", message);

		DiameterParser parser = DiameterMessageFactory.createDiameterParser(message);
		LinkedList<Elements> elements = parser.getElements();
		// The top level holds three elements, User-Name and two Multiple-Services; nested AVPs are
		// not in this list.
		assertEquals(3, elements.size());
		assertEquals("alice", ((AVP) elements.get(0)).getValue());
		// Child 1 of the first Multiple-Services is Used-Service-Unit (child 0 is Rating-Group),
		// and its child 1 is Reporting-Reason.
		GroupAVP usedUnit = (GroupAVP) ((GroupAVP) elements.get(1)).getGroupAVP().get(1);
		assertEquals("3", ((AVP) usedUnit.getGroupAVP().get(1)).getValue());

		// The path uses the hyphenated element names from the top level down, and it matches
		// inside both Multiple-Services groups.
		LinkedList<XPathValue> ratingGroups = parser.getXPathValues("Multiple-Services/Rating-Group");
		assertEquals(2, ratingGroups.size());
		// The tag number gives the 1-based position at each level: the second match sits in
		// top-level element 3 as its first child, so "3.1". Its occurrence id is "2" because it is
		// the second match of this path.
		assertEquals("3.1", ratingGroups.get(1).getTagNumber());
		assertEquals("2", ratingGroups.get(1).getOccurrenceId());
		assertEquals("20", ratingGroups.get(1).getValue());
		XPathValue ccTime = parser.getXPathValues("Multiple-Services/Used-Service-Unit/CC-Time").getFirst();
		// "2.2.1" means top-level element 2, its second child Used-Service-Unit, and that group's
		// first child CC-Time.
		assertEquals("2.2.1", ccTime.getTagNumber());
		assertEquals("60", ccTime.getValue());
		// Rating-Group never appears at the top level, and a path with no match gives null rather
		// than an empty list.
		assertNull(parser.getXPathValues("Rating-Group"));
	}

	@Test
	public void customMessageClassFillsMessage() throws Exception
	{
		File template = tmp.newFile();
		// The template is a Private-Message root that lists only element names and their nesting;
		// it has no values or types.
		Files.writeString(template.toPath(), "<Private-Message>\n<User-Name/>\n<Multiple-Services>\n<Rating-Group/>\n<Used-Service-Unit>\n<CC-Time/>\n</Used-Service-Unit>\n</Multiple-Services>\n</Private-Message>\n");
		File out = tmp.newFolder();
		// CUSTOM_TEMPLATE mode writes class UsageReport, which is loaded below from package
		// diameter.custom.message.
		new SourceCodeComplier().execute("CUSTOM_TEMPLATE", template.getPath(), out.getPath(), "UsageReport");
		GeneratedCode.compile(out);

		Class<?> custom = Class.forName("diameter.custom.message.UsageReport");
		Object report = custom.getConstructor().newInstance();
		custom.getMethod("setUser_Name", String.class).invoke(report, "bob");
		LinkedList<Elements> units = new LinkedList<Elements>();
		units.add(group("Used_Service_Unit", avp("CC_Time", "5")));
		// The generated method for Multiple-Services takes Rating-Group's value as a String and
		// the other child, Used-Service-Unit, as a list of built elements. The expected text puts
		// Rating-Group first and then the list items.
		custom.getMethod("addElementMultiple_Services", String.class, LinkedList.class).invoke(report, "7", units);

		// getRawDataMessage yields the same text format that DiameterBuilder.buildMessage produced
		// in the earlier test.
		assertEquals("<User-Name value=\"bob\"/>\n<Multiple-Services>\n\t<Rating-Group value=\"7\"/>\n\t<Used-Service-Unit>\n"
				+ "\t\t<CC-Time value=\"5\"/>\n\t</Used-Service-Unit>\n</Multiple-Services>", custom.getMethod("getRawDataMessage").invoke(report));
	}

	/**
	 * The template repeats CC-Time inside one Used-Service-Unit and repeats Used-Service-Unit
	 * inside Multiple-Services. The test passes only if javac accepts the generated class.
	 */
	@Test
	public void customMessageWithRepeatedChildrenCompiles() throws Exception
	{
		File template = tmp.newFile();
		Files.writeString(template.toPath(), "<Private-Message>\n<Used-Service-Unit>\n<CC-Time/>\n<CC-Time/>\n</Used-Service-Unit>\n"
				+ "<Multiple-Services>\n<Used-Service-Unit>\n<CC-Time/>\n</Used-Service-Unit>\n<Used-Service-Unit>\n<CC-Time/>\n</Used-Service-Unit>\n</Multiple-Services>\n</Private-Message>\n");
		File out = tmp.newFolder();
		new SourceCodeComplier().execute("CUSTOM_TEMPLATE", template.getPath(), out.getPath(), "RepeatReport");
		GeneratedCode.compile(out);
	}

	@Test
	public void dictionaryWithoutWhitespaceKeepsFirstChildren() throws Exception
	{
		File dictionary = tmp.newFile();
		// The whole dictionary is on one line with no vendor element, so there are no whitespace
		// nodes between elements. The one enum value, NORTH, must still reach the generated
		// source.
		Files.writeString(dictionary.toPath(), "<dictionary><application id=\"4\"><avp name=\"Zone\" code=\"900\"" + AVP_ATTRS + ">"
				+ "<type type-name=\"Enumerated\"/><enum name=\"NORTH\" code=\"1\"/></avp></application></dictionary>");
		File out = tmp.newFolder();
		new SourceCodeComplier().execute("DIAMETER_DICTIONARY", dictionary.getPath(), out.getPath(), null);
		// This test only reads the generated source text; it never compiles it.
		assertTrue(Files.readString(new File(out, "diameter/dictionary/enums/ENUM_Zone.java").toPath()).contains("NORTH"));
	}

	/**
	 * A bare self-closing element with no value attribute must make createDiameterParser throw
	 * IllegalArgumentException. Any other exception type fails the test, and a normal return
	 * reaches fail.
	 */
	@Test
	public void elementWithoutClosingTagIsRejected() throws Exception
	{
		try
		{
			DiameterMessageFactory.createDiameterParser("<User-Name/>");
			fail("parsed");
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void duplicateAvpCodeWritesNoClasses() throws Exception
	{
		File out = tmp.newFolder();
		// Other-Name reuses code 1, which User-Name already has.
		File dictionary = dictionary("<avp name=\"Other-Name\" code=\"1\"" + AVP_ATTRS + ">\n<type type-name=\"UTF8String\"/></avp>\n");
		try
		{
			new SourceCodeComplier().execute("DIAMETER_DICTIONARY", dictionary.getPath(), out.getPath(), null);
			fail("duplicate code accepted");
		}
		catch (IllegalStateException expected)
		{
		}
		// No diameter folder may exist afterwards, so the duplicate must be found before any class
		// file is written.
		assertFalse(new File(out, "diameter").exists());
	}
}
