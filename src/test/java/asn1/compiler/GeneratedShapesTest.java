/*
 * Generates Java classes from the inline module once for the whole class, compiles them, then
 * drives them only through reflection. create loads a type by name, and field walks dotted paths
 * of public fields. Each test fills fields and compares the encoding with expected hex where the
 * bytes matter. roundTrip then decodes into a fresh instance and re-encodes it to check that
 * nothing was lost.
 */
package asn1.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.GeneratedCode;
import asn1.abstracts.ASN1Constructor;
import asn1.abstracts.ASN1Node;
import asn1.codec.ASN1Codec;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.type.simple.ASN1Boolean;
import asn1.type.simple.ASN1Integer;
import asn1.type.simple.ASN1Null;
import asn1.type.simple.characterstring.ASN1CharacterString;

/**
 * Round trips of common shapes through classes generated from one module: values are set and read
 * through the public fields, and a decoded value encodes to the same bytes again.
 */
public class GeneratedShapesTest
{
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final ASN1Codec CODEC = new ASN1Codec();

	/**
	 * Under IMPLICIT TAGS a bracketed tag replaces the component's own tag unless it is marked
	 * EXPLICIT, as in Wrapped and Mark; components with no bracket keep their universal tags.
	 */
	private static final String MODULE = "Shapes DEFINITIONS IMPLICIT TAGS ::=\nBEGIN\n"
			+ "Reading  ::= SEQUENCE { sensor PrintableString, value INTEGER, ok BOOLEAN OPTIONAL }\n"
			+ "Envelope ::= SEQUENCE { id INTEGER, body Body }\n"
			+ "Body     ::= CHOICE { reading [0] Reading, plain [1] INTEGER }\n"
			+ "Wrapped  ::= SEQUENCE { seq INTEGER, inner [0] EXPLICIT Reading }\n"
			+ "Holder   ::= SEQUENCE { num INTEGER, group [1] Group }\n"
			+ "Group    ::= SET { a [0] INTEGER, b [1] BOOLEAN }\n"
			+ "Mark     ::= [APPLICATION 9] EXPLICIT INTEGER\n"
			+ "Marks    ::= SEQUENCE OF Mark\n"
			+ "Signal   ::= CHOICE { none [0] NULL, level [1] INTEGER }\n"
			+ "Log      ::= SEQUENCE { events SEQUENCE OF Signal }\n"
			+ "Readings ::= SEQUENCE OF Reading\n"
			+ "Stop     ::= SEQUENCE { name IA5String, at SEQUENCE { x INTEGER, y INTEGER } }\n"
			+ "Route    ::= SEQUENCE OF Stop\n"
			+ "END\n";

	/**
	 * Runs once before any test, because every test loads gen.shapes classes by name; the
	 * class-level folder keeps the generated files for the whole class.
	 */
	@BeforeClass
	public static void generate() throws Exception
	{
		File module = tmp.newFile("shapes.asn");
		Files.writeString(module.toPath(), MODULE);
		File properties = tmp.newFile("shapes.properties");
		// initial.module names the module to build. Its .dir and .packagename keys give the source
		// file and the package gen.shapes that create expects.
		Files.writeString(properties.toPath(), "initial.module = Shapes\nShapes.dir = " + module.getPath() + "\nShapes.packagename = gen.shapes\n");
		File out = tmp.newFolder();
		new JavaClassBuilder().execute(properties.getPath(), out.getPath());
		GeneratedCode.compile(out);
	}

	private static ASN1Node create(String type) throws Exception
	{
		return (ASN1Node) Class.forName("gen.shapes." + type).getConstructor().newInstance();
	}

	/**
	 * Each dot-separated name is read as a public field of the current object, so
	 * body.reading.sensor walks three objects. The result is cast unchecked, so a wrong type fails
	 * only at the caller's cast.
	 */
	private static <T extends ASN1Node> T field(Object node, String path) throws Exception
	{
		Object value = node;
		for (String name : path.split("\\."))
			value = value.getClass().getField(name).get(value);
		return (T) value;
	}

	private static String encode(ASN1Node node) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		node.encode(new BEROutputStream(bytes));
		return CODEC.bytesToHexString(bytes.toByteArray());
	}

	/** Decodes hex into a new instance of type and checks that it encodes to the same hex. */
	private static ASN1Node roundTrip(String type, String hex) throws Exception
	{
		ASN1Node back = create(type);
		back.decode(new BERInputStream(new ByteArrayInputStream(CODEC.hexToByteArray(hex))));
		// Equal hex shows that decoding restored everything the encoder writes, including which
		// choice alternative and which optional fields are present.
		assertEquals(hex, encode(back));
		return back;
	}

	private static ASN1Node reading(String sensor, int value) throws Exception
	{
		ASN1Node reading = create("Reading");
		((ASN1CharacterString) field(reading, "sensor")).setValue(sensor);
		((ASN1Integer) field(reading, "value")).setValue(value);
		return reading;
	}

	@Test
	public void untaggedChoicesTakeTheAlternativeOfTheTag() throws Exception
	{
		ASN1Node envelope = create("Envelope");
		((ASN1Integer) field(envelope, "id")).setValue(5);
		// Reading through body.reading reaches the reading alternative, and the next lines fill
		// its fields through the returned node.
		ASN1Node reading = field(envelope, "body.reading");
		((ASN1CharacterString) field(reading, "sensor")).setValue("tyre");
		((ASN1Integer) field(reading, "value")).setValue(2);
		((ASN1Boolean) field(reading, "ok")).setValue(true);
		String hex = encode(envelope);
		// 30 11 is the Envelope and 02 01 05 is id. A0 0C is tag [0], which replaces Reading's
		// SEQUENCE tag under IMPLICIT TAGS; the untagged choice adds no tag of its own. Inside
		// come 13 04 tyre, 02 01 02 and 01 01 FF.
		assertEquals("3011020105A00C1304747972650201020101FF", hex);
		assertEquals("tyre", ((ASN1CharacterString) field(roundTrip("Envelope", hex), "body.reading.sensor")).getValue());

		ASN1Node log = create("Log");
		ASN1Node none = create("Signal");
		((ASN1Null) field(none, "none")).setNull();
		ASN1Node level = create("Signal");
		((ASN1Integer) field(level, "level")).setValue(5);
		((ASN1Constructor) field(log, "events")).addElement(none);
		((ASN1Constructor) field(log, "events")).addElement(level);
		ASN1Constructor events = field(roundTrip("Log", encode(log)), "events");
		// Which alternative is initialized shows what each decoded Signal holds; the NULL
		// alternative has no value to read.
		assertTrue(field(events.get(0), "none").getInitializedStatus());
		assertEquals(5, ((ASN1Integer) field(events.get(1), "level")).getValue());

		// A lone Signal holding NULL must also survive a round trip, even though its chosen
		// element has empty content.
		assertTrue(field(roundTrip("Signal", encode(none)), "none").getInitializedStatus());
	}

	@Test
	public void taggedSequenceAndSetComponentsDecode() throws Exception
	{
		ASN1Node wrapped = create("Wrapped");
		((ASN1Integer) field(wrapped, "seq")).setValue(1);
		((ASN1CharacterString) field(wrapped, "inner.sensor")).setValue("ab");
		((ASN1Integer) field(wrapped, "inner.value")).setValue(3);
		assertEquals(3, ((ASN1Integer) field(roundTrip("Wrapped", encode(wrapped)), "inner.value")).getValue());

		ASN1Node holder = create("Holder");
		((ASN1Integer) field(holder, "num")).setValue(4);
		((ASN1Integer) field(holder, "group.a")).setValue(1);
		((ASN1Boolean) field(holder, "group.b")).setValue(true);
		String hex = encode(holder);
		// A1 06 replaces Group's SET tag, and a and b follow as 80 01 01 and 81 01 FF.
		assertEquals("300B020104A1068001018101FF", hex);
		assertTrue(((ASN1Boolean) field(roundTrip("Holder", hex), "group.b")).getValue());
	}

	@Test
	public void sequenceOfElementsKeepTheirOwnFields() throws Exception
	{
		ASN1Constructor marks = (ASN1Constructor) create("Marks");
		for (int value = 3; value <= 4; value++)
		{
			ASN1Integer mark = (ASN1Integer) create("Mark");
			mark.setValue(value);
			marks.addElement(mark);
		}
		String hex = encode(marks);
		// 69 03 is the explicit APPLICATION 9 wrapper that each Mark puts around its own 02 01
		// value.
		assertEquals("300A69030201036903020104", hex);
		assertEquals(4, ((ASN1Integer) ((ASN1Constructor) roundTrip("Marks", hex)).get(1)).getValue());

		ASN1Constructor readings = (ASN1Constructor) create("Readings");
		readings.addElement(reading("tyre", 2));
		ASN1Node back = ((ASN1Constructor) roundTrip("Readings", encode(readings))).get(0);
		assertEquals("tyre", ((ASN1CharacterString) field(back, "sensor")).getValue());
		// ok was never set, so the decoded element leaves it uninitialized too.
		assertFalse(field(back, "ok").getInitializedStatus());

		ASN1Constructor route = (ASN1Constructor) create("Route");
		ASN1Node stop = create("Stop");
		((ASN1CharacterString) field(stop, "name")).setValue("A");
		((ASN1Integer) field(stop, "Stop_at.x")).setValue(1);
		((ASN1Integer) field(stop, "Stop_at.y")).setValue(2);
		route.addElement(stop);
		// The anonymous inner SEQUENCE of Stop is reached through the field Stop_at, not through
		// at.
		assertEquals(2, ((ASN1Integer) field(((ASN1Constructor) roundTrip("Route", encode(route))).get(0), "Stop_at.y")).getValue());
	}
}
