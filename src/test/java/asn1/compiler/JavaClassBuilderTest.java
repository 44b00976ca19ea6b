/*
 * Runs JavaClassBuilder on small modules written into a per-test folder. It checks which files are
 * written, the bytes a generated class encodes, and a BER round trip through generated classes
 * loaded by name. A properties file ties each module name to its source file and package.
 * Generation starts only from the module named by initial.module and also produces the modules it
 * imports.
 */
package asn1.compiler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.GeneratedCode;
import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.type.simple.ASN1Enumerated;
import asn1.type.simple.ASN1Integer;
import asn1.type.simple.characterstring.ASN1IA5String;
import asn1.type.structured.ASN1Choice;
import asn1.type.structured.ASN1SequenceOf;

public class JavaClassBuilderTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * This module uses AUTOMATIC TAGS and the importing module uses IMPLICIT, so one run covers
	 * modules with different default tagging.
	 */
	private static final String TYPES = "Shop-Types DEFINITIONS AUTOMATIC TAGS ::=\nBEGIN\nItemCode ::= INTEGER (1..9999)\nEND\n";

	/**
	 * Covers an imported constrained type, an OPTIONAL field, an enumeration, a SEQUENCE OF an
	 * APPLICATION-tagged type, a CHOICE, inline nested SEQUENCEs with hyphenated names, and a
	 * trailing line comment.
	 */
	private static final String SHOP = "Shop-Module { iso(1) 42 } DEFINITIONS IMPLICIT TAGS ::=\nBEGIN\n"
			+ "IMPORTS ItemCode FROM Shop-Types;\n"
			+ "Order ::= SEQUENCE {\n"
			+ "    buyer   [0] IA5String,\n"
			+ "    note    [1] IA5String OPTIONAL, -- left out\n"
			+ "    item    [2] ItemCode,\n"
			+ "    status  [3] Status,\n"
			+ "    lines   [4] SEQUENCE OF Quantity,\n"
			+ "    payment [5] Payment,\n"
			+ "    extra-info SEQUENCE { ship-to SEQUENCE { zip INTEGER }, level ENUMERATED { low (0) } } OPTIONAL,\n"
			+ "    batches SEQUENCE OF SEQUENCE { n INTEGER } OPTIONAL\n"
			+ "}\n"
			+ "Status ::= ENUMERATED { open (0), paid (1) }\n"
			+ "Quantity ::= [APPLICATION 7] INTEGER\n"
			+ "Payment ::= CHOICE { card [0] IA5String, memo [1] UTF8String }\n"
			+ "END\n";

	/**
	 * Writes both modules and a properties file into this test's folder; the caller's prefix
	 * decides whether initial.module is present.
	 */
	private File properties(String initialModule) throws Exception
	{
		File types = tmp.newFile("types.asn");
		Files.writeString(types.toPath(), TYPES);
		File shop = tmp.newFile("shop.asn");
		Files.writeString(shop.toPath(), SHOP);
		File properties = tmp.newFile("asn1.properties");
		// The prefix is prepended unchanged, so it must end with a newline or it will merge with
		// the first key.
		Files.writeString(properties.toPath(), initialModule
				+ "Shop-Module.dir = " + shop.getPath() + "\nShop-Module.packagename = gen.shop\n"
				+ "Shop-Types.dir = " + types.getPath() + "\nShop-Types.packagename = gen.shoptypes\n");
		return properties;
	}

	private static ASN1Node field(Object node, String name) throws Exception
	{
		return (ASN1Node) node.getClass().getField(name).get(node);
	}

	@Test
	public void generatedClassesRoundTripThroughBer() throws Exception
	{
		File out = tmp.newFolder();
		new JavaClassBuilder().execute(properties("initial.module = Shop-Module\n").getPath(), out.getPath());
		GeneratedCode.compile(out);
		// The imported module yields exactly one class, for its single type.
		assertArrayEquals(new String[] { "ItemCode.java" }, new File(out, "gen/shoptypes").list());

		Class<?> orderClass = Class.forName("gen.shop.Order");
		ASN1Node order = (ASN1Node) orderClass.getConstructor().newInstance();
		((ASN1IA5String) field(order, "buyer")).setValue("Lee");
		((ASN1Integer) field(order, "item")).setValue(77);
		((ASN1Enumerated) field(order, "status")).setValue("paid");
		ASN1Integer quantity = (ASN1Integer) Class.forName("gen.shop.Quantity").getConstructor().newInstance();
		quantity.setValue(3);
		((ASN1SequenceOf) field(order, "lines")).addElement(quantity);
		((ASN1IA5String) field(field(order, "payment"), "card")).setValue("4000-1234");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		order.encode(new BEROutputStream(bytes));

		ASN1Node back = (ASN1Node) orderClass.getConstructor().newInstance();
		back.decode(new BERInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals("Lee", ((ASN1IA5String) field(back, "buyer")).getValue());
		// note is OPTIONAL and was never set, so it is absent after decoding.
		assertFalse(field(back, "note").getInitializedStatus());
		assertEquals(77, ((ASN1Integer) field(back, "item")).getValue());
		// Setting the name paid stored its number 1 from the Status enumeration.
		assertEquals(1, ((ASN1Enumerated) field(back, "status")).getValue());
		ASN1SequenceOf lines = (ASN1SequenceOf) field(back, "lines");
		assertEquals(1, lines.size());
		assertEquals(3, ((ASN1Integer) lines.get(0)).getValue());
		ASN1Choice payment = (ASN1Choice) field(back, "payment");
		assertEquals("4000-1234", ((ASN1IA5String) field(payment, "card")).getValue());
		assertFalse("a UTF8String alternative starts out unset", field(payment, "memo").getInitializedStatus());
	}

	@Test
	public void commentsChoiceValuesAndDefaultTaggingOfImportedModules() throws Exception
	{
		File main = tmp.newFile("main.asn");
		// Block comments, one of them spanning two lines, must not hide the types that follow
		// them. The module also holds a value assignment, chosen, and a tag written with no space,
		// a[0].
		Files.writeString(main.toPath(), "Main-Module DEFINITIONS IMPLICIT TAGS ::=\nBEGIN\nIMPORTS Code FROM Code-Module;\n"
				+ "Note ::= IA5String /* a note */\nFlag ::= BOOLEAN /* opens here\n still a comment */\n"
				+ "Pick ::= CHOICE { n [0] INTEGER, s [1] IA5String }\nchosen Pick ::= n : 5\n"
				+ "Tight ::= SEQUENCE { a[0] SEQUENCE { b INTEGER }, x[1] INTEGER }\nEND\n");
		File code = tmp.newFile("code.asn");
		Files.writeString(code.toPath(), "Code-Module DEFINITIONS ::=\nBEGIN\nCode ::= [APPLICATION 3] INTEGER\nEND\n");
		File properties = tmp.newFile("main.properties");
		Files.writeString(properties.toPath(), "initial.module = Main-Module\nMain-Module.dir = " + main.getPath()
				+ "\nMain-Module.packagename = gen.main\nCode-Module.dir = " + code.getPath() + "\nCode-Module.packagename = gen.code\n");
		File out = tmp.newFolder();
		new JavaClassBuilder().execute(properties.getPath(), out.getPath());
		GeneratedCode.compile(out);
		// Note and Flag exist only if the parser resumed correctly after each comment.
		assertTrue(new File(out, "gen/main/Note.java").exists() && new File(out, "gen/main/Flag.java").exists());
		ASN1Integer value = (ASN1Integer) Class.forName("gen.code.Code").getConstructor().newInstance();
		value.setValue(5);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		value.encode(new BEROutputStream(bytes));
		// Code-Module declares no tagging default, so APPLICATION 3 is explicit: 63 is the
		// constructed wrapper, of length 3, around INTEGER 02 01 05.
		assertArrayEquals(new byte[] { 0x63, 3, 2, 1, 5 }, bytes.toByteArray());
	}

	@Test
	public void propertiesWithoutInitialModuleGenerateNothing() throws Exception
	{
		File out = tmp.newFolder();
		new JavaClassBuilder().execute(properties("").getPath(), out.getPath());
		// Without initial.module nothing is generated, so the output folder stays empty.
		assertEquals(0, out.list().length);
	}
}
