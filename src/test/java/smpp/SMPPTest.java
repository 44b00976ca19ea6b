/*
 * Generates SMPP operation classes from a template and drives them through reflection. The
 * template's operation section names the parameters a deliverSm request uses. Separate mandatory
 * and optional sections define each parameter's type, length, enum values, bit fields or tag.
 * Generated sources are compiled, a request is filled and built into text, and the text is parsed
 * into a fresh instance. A second test checks that template variants generate within a time limit.
 */
package smpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smpp.abstracts.ASMPPOperation;
import smpp.interfaces.IMultiParameter;
import smpp.interfaces.IParameters;
import smpp.interfaces.ISingleParameter;
import smpp.template.generator.SourceCodeComplier;
import testsupport.GeneratedCode;

public class SMPPTest
{
	/**
	 * A per-test rule gives each test its own folder; there is no static setup here.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The request lists dest_addr, dest_addr_npi and esm_class as mandatory, then message_payload
	 * and callback_num as optional, and the list indexes used below follow that order.
	 * callback_num is Grouped, and its children digit_mode and number are defined as further
	 * optional params.
	 */
	private static final String TEMPLATE = "<smpp>\n"
			+ "<operation name=\"deliverSm\" id=\"0x00000005\">\n<cmd type=\"req\">\n"
			+ "<mandatory>\n<param name=\"dest_addr\" />\n<param name=\"dest_addr_npi\" />\n<param name=\"esm_class\" />\n</mandatory>\n"
			+ "<optional>\n<param name=\"message_payload\" />\n<param name=\"callback_num\" />\n</optional>\n"
			+ "</cmd>\n</operation>\n"
			+ "<mandatory>\n<param name=\"dest_addr\" type=\"CString\" length=\"21\" />\n"
			+ "<param name=\"dest_addr_npi\" type=\"Enumerated\" length=\"1\">\n<enum name=\"unknown\" value=\"0\" />\n<enum name=\"isdn\" value=\"1\" />\n</param>\n"
			+ "<param name=\"esm_class\" type=\"Bitmask\" length=\"1\">\n<bit name=\"message_type\" offset=\"2\" length=\"4\">\n<val name=\"plain\" value=\"0\" />\n<val name=\"receipt\" value=\"1\" />\n</bit>\n"
			+ "<bit name=\"udhi\" offset=\"6\" length=\"1\">\n<val name=\"off\" value=\"0\" />\n</bit>\n</param>\n</mandatory>\n"
			+ "<optional>\n<param name=\"message_payload\" type=\"OctetString\" tag=\"0x0424\" />\n"
			+ "<param name=\"callback_num\" type=\"Grouped\" tag=\"0x0381\">\n<param name=\"digit_mode\" />\n<param name=\"number\" />\n</param>\n"
			+ "<param name=\"digit_mode\" type=\"Integer\" length=\"1\" />\n<param name=\"number\" type=\"CString\" length=\"19\" />\n</optional>\n"
			+ "</smpp>\n";

	/**
	 * Looks up a child by name inside a bitmask or grouped parameter. An unknown name gives
	 * whatever the map returns for a missing key, and a single parameter fails the cast.
	 */
	private static ISingleParameter single(IParameters parameter, String childName)
	{
		return (ISingleParameter) ((IMultiParameter) parameter).getParameters().get(childName);
	}

	@Test
	public void generatedOperationBuildsAndParsesBack() throws Exception
	{
		File template = tmp.newFile();
		Files.writeString(template.toPath(), TEMPLATE);
		File out = tmp.newFolder();
		// The argument order is output folder, package, then template, unlike the Diameter
		// generator. The operation class name is the capitalized operation name plus _Req, taken
		// from cmd type req, under the package's operations subpackage.
		new SourceCodeComplier().execute(out.getPath(), "test.smpp", template.getPath());
		GeneratedCode.compile(out);
		Class<?> operation = Class.forName("test.smpp.operations.DeliverSm_Req");

		ASMPPOperation request = (ASMPPOperation) operation.getConstructor().newInstance();
		LinkedList<IParameters> mandatory = request.getMandatoryParameters();
		((ISingleParameter) mandatory.get(0)).setValue("0812345678");
		// An Enumerated param gets a nested EnumValue enum with upper-case constants, so isdn
		// becomes ISDN. setValue is found by reflection because that enum type is only known at
		// runtime.
		Object isdn = Class.forName("test.smpp.mandatory.Dest_addr_npi$EnumValue").getField("ISDN").get(null);
		mandatory.get(1).getClass().getMethod("setValue", isdn.getClass()).invoke(mandatory.get(1), isdn);
		// A bit field inside the Bitmask esm_class is set by name with a string value.
		single(mandatory.get(2), "message_type").setValue("1");
		single(request.getOptionalParameters().get(1), "number").setValue("1900");
		String message = request.buildMessage();

		// The enum is written as its value 1. The unset bit field udhi still appears with an empty
		// value, while the unset grouped child digit_mode and the unset optional message_payload
		// are left out.
		assertEquals("<mandatory>\n<dest_addr value=\"0812345678\"/>\n<dest_addr_npi value=\"1\"/>\n"
				+ "<esm_class>\n\t<message_type value=\"1\"/>\n\t<udhi value=\"\"/>\n</esm_class>\n</mandatory>\n"
				+ "<optional>\n<callback_num>\n\t<number value=\"1900\"/>\n</callback_num>\n</optional>", message);
		assertFalse("an unset optional parameter is left out", message.contains("message_payload"));

		ASMPPOperation parsed = (ASMPPOperation) operation.getConstructor().newInstance();
		parsed.parseMessage(message);
		assertEquals("0812345678", ((ISingleParameter) parsed.getMandatoryParameters().get(0)).getValue());
		assertEquals("1", ((ISingleParameter) parsed.getMandatoryParameters().get(1)).getValue());
		assertEquals("1", single(parsed.getMandatoryParameters().get(2), "message_type").getValue());
		assertEquals("1900", single(parsed.getOptionalParameters().get(1), "number").getValue());
		// After parsing, the optional parameter that was absent from the text holds null.
		assertEquals(null, ((ISingleParameter) parsed.getOptionalParameters().get(0)).getValue());

		((ISingleParameter) mandatory.get(0)).setValue("a\"<b>&c");
		// Quotes, angle brackets and an ampersand in a value must come back unchanged. The request
		// is rebuilt and parsed again into the same parsed instance.
		parsed.parseMessage(request.buildMessage());
		assertEquals("a\"<b>&c", ((ISingleParameter) parsed.getMandatoryParameters().get(0)).getValue());
	}

	/**
	 * The 20000 ms timeout fails the test if generation hangs.
	 */
	@Test(timeout = 20000)
	public void templateVariantsGenerateWithoutHanging() throws Exception
	{
		// Variant one has an XML comment inside the mandatory section and spaces around "=" in a
		// name attribute. The Enumerated param must still yield the constant ENROUTE.
		String template = "<smpp>\n<operation name=\"query\" id=\"0x3\">\n<cmd type=\"req\">\n<mandatory>\n<param name=\"state\" />\n</mandatory>\n</cmd>\n</operation>\n"
				+ "<mandatory>\n<!-- states -->\n<param type=\"Enumerated\" name = \"state\" length=\"1\">\n<enum name=\"enroute\" value=\"1\" />\n</param>\n</mandatory>\n</smpp>\n";
		File file = tmp.newFile();
		Files.writeString(file.toPath(), template);
		File out = tmp.newFolder();
		new SourceCodeComplier().execute(out.getPath(), "test.query", file.getPath());
		GeneratedCode.compile(out);
		Class.forName("test.query.mandatory.State$EnumValue").getField("ENROUTE");

		// Variant two swaps the comment for a param with no type. Variant three adds an Enumerated
		// param with no values or length. Both are only generated, not compiled, and execute must
		// return without throwing.
		Files.writeString(file.toPath(), template.replace("<!-- states -->", "<param name=\"untyped\" />"));
		new SourceCodeComplier().execute(tmp.newFolder().getPath(), "test.untyped", file.getPath());

		Files.writeString(file.toPath(), template.replace("</param>\n</mandatory>", "</param>\n<param name=\"empty\" type=\"Enumerated\" />\n</mandatory>"));
		new SourceCodeComplier().execute(tmp.newFolder().getPath(), "test.empty", file.getPath());
	}
}
