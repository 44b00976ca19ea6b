/*
 * Exercises the BER encoder and decoder on hand-built node trees. Each test encodes values to hex
 * and checks the exact bytes, then decodes those bytes into fresh template nodes and reads their
 * values. A template must have the same shape as the encoded data, because its element order and
 * tags decide where each value lands. The helpers encode, decode and tag keep the tests short, and
 * one shared ASN1Codec does all hex conversion.
 */
package asn1.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.BitSet;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

import asn1.abstracts.ASN1Node;
import asn1.abstracts.enums.EClassType;
import asn1.abstracts.enums.ETagMethod;
import asn1.type.simple.ASN1BitString;
import asn1.type.simple.ASN1Boolean;
import asn1.type.simple.ASN1Enumerated;
import asn1.type.simple.ASN1Integer;
import asn1.type.simple.ASN1Null;
import asn1.type.simple.ASN1ObjectIdentifier;
import asn1.type.simple.ASN1Real;
import asn1.type.simple.ASN1UTF8String;
import asn1.type.simple.characterstring.ASN1IA5String;
import asn1.type.simple.characterstring.ASN1NumericString;
import asn1.type.simple.characterstring.ASN1PrintableString;
import asn1.type.simple.characterstring.ASN1VisibleString;
import asn1.type.simple.octetstring.ASN1OctetString;
import asn1.type.structured.ASN1Choice;
import asn1.type.structured.ASN1Sequence;
import asn1.type.structured.ASN1SequenceOf;
import asn1.type.structured.ASN1Set;
import asn1.type.structured.ASN1SetOf;
import asn1.type.useful.ASN1GeneralizedTime;
import asn1.type.useful.ASN1UTCTime;

public class BERRuntimeTest
{
	private static final ASN1Codec CODEC = new ASN1Codec();

	/**
	 * Returns the hex of everything the node writes; each call uses a fresh byte stream, so
	 * encodings never run together.
	 */
	private static String encode(ASN1Node node) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		node.encode(new BEROutputStream(bytes));
		return CODEC.bytesToHexString(bytes.toByteArray());
	}

	/**
	 * Decodes into the template itself and returns it, so a caller can decode and read a typed
	 * value in one expression.
	 */
	private static <T extends ASN1Node> T decode(T template, String hex) throws Exception
	{
		template.decode(new BERInputStream(new ByteArrayInputStream(CODEC.hexToByteArray(hex))));
		return template;
	}

	/**
	 * All three settings make up the node's identifier. With EXPLICIT, a wrapper tag is written
	 * around the node's own tag; with IMPLICIT, the node's own tag is replaced.
	 */
	private static <T extends ASN1Node> T tag(T node, EClassType classType, int number, ETagMethod method)
	{
		node.setTagNumber(number);
		node.setClassType(classType);
		node.setTagMethod(method);
		return node;
	}

	@Test
	public void sequenceOfSimpleTypesRoundTrips() throws Exception
	{
		ASN1Sequence pair = new ASN1Sequence();
		pair.addElement(new ASN1Integer(5));
		pair.addElement(new ASN1Boolean(true));
		// SEQUENCE 30 of length 6 holds INTEGER 02 01 05 and BOOLEAN 01 01 FF, so true is written
		// as FF.
		assertEquals("30060201050101FF", encode(pair));

		ASN1BitString bits = new ASN1BitString();
		bits.setReferenceValue("'1010'B");
		ASN1Real decimal = new ASN1Real();
		decimal.setValue("12.5E3");
		ASN1Null nothing = new ASN1Null();
		nothing.setNull();
		ASN1Node[] values = { new ASN1Integer(-129), new ASN1Enumerated(2), nothing, new ASN1Real(1.5), decimal,
				new ASN1ObjectIdentifier(new long[] { 1, 2, 840, 113549 }), bits, new ASN1OctetString(new byte[] { 1, 2 }),
				new ASN1IA5String("name", "hi"), new ASN1UTF8String("\uD55C"), new ASN1UTCTime("261214120000Z"),
				new ASN1GeneralizedTime("20261214120000Z") };
		// Worked entries: -129 is two's complement FF7F. Binary REAL 1.5 is 80, then exponent FF
		// (minus one), then mantissa 03, because 3 times 2 to the minus one is 1.5. The OID starts
		// with 2A because 40 times 1 plus 2 is 42. '1010'B is written as 04 unused bits and the
		// single byte A0.
		String[] expected = { "0202FF7F", "0A0102", "0500", "090380FF03", "09070331322E354533", "06062A864886F70D", "030204A0",
				"04020102", "16026869", "0C03ED959C", "170D3236313231343132303030305A", "180F32303236313231343132303030305A" };
		ASN1Sequence all = new ASN1Sequence();
		StringBuilder content = new StringBuilder();
		for (int i = 0; i < values.length; i++)
		{
			assertEquals(expected[i], encode(values[i]));
			all.addElement(values[i]);
			content.append(expected[i]);
		}
		// The length is the number of hex characters divided by two. The elements total 80 bytes,
		// hex 50, which fits the single-byte short form that %02X assumes.
		assertEquals("30" + String.format("%02X", content.length() / 2) + content, encode(all));

		ASN1Sequence back = new ASN1Sequence();
		ASN1Node[] templates = { new ASN1Integer(), new ASN1Enumerated(), new ASN1Null(), new ASN1Real(), new ASN1Real(), new ASN1ObjectIdentifier(),
				new ASN1BitString(), new ASN1OctetString(), new ASN1IA5String(), new ASN1UTF8String(), new ASN1UTCTime(), new ASN1GeneralizedTime() };
		for (ASN1Node template : templates)
			back.addElement(template);
		// Elements are matched to templates by position, so the templates must follow the encoding
		// order exactly.
		decode(back, encode(all));
		assertEquals(-129, ((ASN1Integer) templates[0]).getValue());
		assertEquals(2, ((ASN1Enumerated) templates[1]).getValue());
		// NULL has no value to read; the initialized flag shows that the element was found.
		assertTrue(templates[2].getInitializedStatus());
		assertEquals(1.5, ((ASN1Real) templates[3]).getValue());
		// A decimal REAL comes back as its original text, not as a double.
		assertEquals("12.5E3", ((ASN1Real) templates[4]).getValue());
		assertArrayEquals(new long[] { 1, 2, 840, 113549 }, ((ASN1ObjectIdentifier) templates[5]).getValue());
		assertEquals(bits.getValue(), ((ASN1BitString) templates[6]).getValue());
		assertArrayEquals(new byte[] { 1, 2 }, ((ASN1OctetString) templates[7]).getValue());
		assertEquals("hi", ((ASN1IA5String) templates[8]).getValue());
		assertEquals("\uD55C", ((ASN1UTF8String) templates[9]).getValue());
		assertEquals("261214120000Z", ((ASN1UTCTime) templates[10]).getValue());
		assertEquals("20261214120000Z", ((ASN1GeneralizedTime) templates[11]).getValue());
	}

	@Test
	public void implicitAndExplicitTagsRoundTrip() throws Exception
	{
		ASN1Sequence message = tag(new ASN1Sequence(), EClassType.APPLICATION, 2, ETagMethod.EXPLICIT);
		message.addElement(tag(new ASN1Integer(7), EClassType.CONTEXT_SPECIFIC, 0, ETagMethod.EXPLICIT));
		message.addElement(tag(new ASN1Integer(9), EClassType.APPLICATION, 100, ETagMethod.IMPLICIT));
		ASN1SequenceOf names = new ASN1SequenceOf(new ASN1IA5String());
		names.addElement(new ASN1IA5String("n", "a"));
		names.addElement(new ASN1IA5String("n", "b"));
		message.addElement(names);
		ASN1Boolean flag = new ASN1Boolean("flag");
		flag.setOptional(true);
		message.addElement(flag);
		String hex = encode(message);
		// 62 is APPLICATION 2 constructed, wrapping the universal 30 because the tag is EXPLICIT.
		// A0 03 wraps 02 01 07. 5F 64 is the long tag form for number 100 and replaces the INTEGER
		// tag. The absent optional flag writes nothing.
		assertEquals("62133011A0030201075F6401093006160161160162", hex);

		ASN1Sequence back = tag(new ASN1Sequence(), EClassType.APPLICATION, 2, ETagMethod.EXPLICIT);
		ASN1Integer explicit = tag(new ASN1Integer("e"), EClassType.CONTEXT_SPECIFIC, 0, ETagMethod.EXPLICIT);
		ASN1Integer implicit = tag(new ASN1Integer("i"), EClassType.APPLICATION, 100, ETagMethod.IMPLICIT);
		ASN1SequenceOf backNames = new ASN1SequenceOf(new ASN1IA5String());
		ASN1Boolean backFlag = new ASN1Boolean("flag");
		backFlag.setOptional(true);
		back.addElement(explicit);
		back.addElement(implicit);
		back.addElement(backNames);
		back.addElement(backFlag);
		decode(back, hex);
		assertEquals(7, explicit.getValue());
		assertEquals(9, implicit.getValue());
		assertEquals("b", ((ASN1IA5String) backNames.get(1)).getValue());
		// An OPTIONAL component missing from the input stays uninitialized instead of causing an
		// error.
		assertFalse(backFlag.getInitializedStatus());
	}

	private static ASN1Choice choice(ASN1Integer number, ASN1IA5String text)
	{
		ASN1Choice choice = new ASN1Choice("choice");
		choice.addElement(tag(number, EClassType.CONTEXT_SPECIFIC, 0, ETagMethod.IMPLICIT));
		choice.addElement(tag(text, EClassType.CONTEXT_SPECIFIC, 1, ETagMethod.IMPLICIT));
		return choice;
	}

	@Test
	public void choiceDecodesIntoTheTaggedAlternative() throws Exception
	{
		ASN1IA5String text = new ASN1IA5String("text");
		text.setValue("hi");
		String hex = encode(choice(new ASN1Integer("number"), text));
		// Only the alternative that has a value is written, as implicit context tag 1: 81 02
		// followed by 68 69. The choice adds no tag of its own.
		assertEquals("81026869", hex);

		ASN1Integer number = new ASN1Integer("number");
		ASN1IA5String backText = new ASN1IA5String("text");
		decode(choice(number, backText), hex);
		assertEquals("hi", backText.getValue());
		// Decoding selects the alternative by its tag and leaves the other alternative untouched.
		assertFalse(number.getInitializedStatus());
	}

	@Test
	public void setOfSetsKeepsEachElement() throws Exception
	{
		ASN1SetOf sets = new ASN1SetOf(new ASN1Set());
		for (int value = 1; value <= 2; value++)
		{
			ASN1Set set = new ASN1Set();
			set.addElement(new ASN1Integer(value));
			sets.addElement(set);
		}
		ASN1Set template = new ASN1Set();
		template.addElement(new ASN1Integer("v"));
		// One ASN1Set template serves every element; the checks show that each decoded element is
		// a separate object with its own value.
		ASN1SetOf back = decode(new ASN1SetOf(template), encode(sets));
		assertEquals(1, ((ASN1Integer) ((ASN1Set) back.get(0)).get(0)).getValue());
		assertEquals(2, ((ASN1Integer) ((ASN1Set) back.get(1)).get(0)).getValue());
	}

	@Test
	public void sequenceOfDecimalRealKeepsValue() throws Exception
	{
		ASN1Real real = new ASN1Real();
		real.setValue("1.5");
		ASN1SequenceOf reals = new ASN1SequenceOf(new ASN1Real());
		reals.addElement(real);
		ASN1SequenceOf back = decode(new ASN1SequenceOf(new ASN1Real()), encode(reals));
		assertEquals("1.5", ((ASN1Real) back.get(0)).getValue());
		assertEquals(9, back.get(0).getIdentifierTag());
	}

	@Test
	public void longOctetStringIsWrittenInSegments() throws Exception
	{
		byte[] value = new byte[2500];
		value[2499] = 7;
		String hex = encode(new ASN1OctetString(value));
		// The 2500 bytes are written in constructed form: 24, then the long-form length 09D0
		// (2512). Segments of 1000, 1000 and 500 bytes follow, each with a four-byte header such
		// as 04 82 03E8.
		assertTrue(hex.startsWith("248209D0048203E8"));
		assertArrayEquals(value, decode(new ASN1OctetString(), hex).getValue());
	}

	/**
	 * Only IllegalArgumentException counts as a rejection; any other exception escapes and fails
	 * the test.
	 */
	private static void assertRejected(Runnable set)
	{
		try
		{
			set.run();
			fail("value accepted");
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void simpleTypesRejectBadValuesAndKeepTheirState() throws Exception
	{
		ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier();
		assertRejected(() -> oid.setValue(new long[] { 3, 1 }));
		// A rejected value leaves the node unset, and clone and toString must still work on the
		// empty node.
		assertFalse(oid.getInitializedStatus());
		oid.clone();
		oid.toString();
		// 9.0 lies outside the bounds 1 and 5 given to the constructor.
		assertRejected(() -> new ASN1Real("r", 1L, 5L).setValue(9.0));
		ASN1Real allowed = new ASN1Real("r", "-2|3");
		allowed.setValue(-2.0);
		new ASN1Real().toString();
		ASN1Real minusZero = tag(new ASN1Real(), EClassType.CONTEXT_SPECIFIC, 0, ETagMethod.EXPLICIT);
		minusZero.setValue("-0");
		// Minus zero is the single REAL content byte 43, inside an explicit A0 03 wrapper.
		assertEquals("A003090143", encode(minusZero));
		assertRejected(() -> new ASN1PrintableString().setValue("a*b"));
		assertRejected(() -> new ASN1VisibleString().setValue("\u00e9"));
		try
		{
			// Tag 12 is NumericString, and its second content byte is not a digit, so decoding
			// must reject it.
			decode(new ASN1NumericString(), "12023161");
			fail("non-digit decoded");
		}
		catch (IllegalArgumentException expected)
		{
		}
		assertEquals("code", new ASN1IA5String("code", 4).getIdentifierName());
		assertEquals("key", new ASN1OctetString("key", 1, 8).getIdentifierName());
		ASN1BitString bits = new ASN1BitString();
		bits.setReferenceValue("'101'B");
		assertEquals(encode(bits), encode((ASN1Node) bits.clone()));
	}

	@Test
	public void timeTypesNormalizeFractionsAndZones() throws Exception
	{
		// Trailing zeros in the fraction collapse to a single 0. The next line writes a fraction
		// of .5 hour out as 30 minutes.
		assertEquals("20261214120000.0Z", new ASN1GeneralizedTime("20261214120000.000Z").getValue());
		assertEquals("20261214123000Z", new ASN1GeneralizedTime("2026121412.5Z").getValue());
		TimeZone zone = TimeZone.getDefault();
		try
		{
			// The default zone is switched to one whose clocks jump from 02:00 to 03:00, and the
			// UTC times below fall inside that skipped hour. They must come out unchanged; the
			// finally block restores the zone for the other tests.
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			Calendar gap = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			gap.clear();
			gap.set(2026, Calendar.MARCH, 8, 2, 30, 0);
			assertEquals("260308023000Z", new ASN1UTCTime(gap).getValue());
			assertEquals("20260308023000Z", new ASN1GeneralizedTime("20260308023000Z").getValue());
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void collectionsOfPrimitivesDecodeAgainAndCheckTheirSize() throws Exception
	{
		ASN1SetOf numbers = new ASN1SetOf(ASN1Integer.class);
		numbers.addElement(new ASN1Integer(1));
		ASN1Integer two = new ASN1Integer(2);
		numbers.addElement(two);
		String hex = encode(numbers);
		// Decoding into a SET OF replaces its elements rather than writing into ones already
		// added. That is why two keeps the value 2, and why the repeated decodes below still leave
		// exactly two elements.
		decode(numbers, "3106020105020106");
		assertEquals("an element added before decoding keeps its value", 2, two.getValue());
		decode(numbers, hex);
		decode(numbers, hex);
		assertEquals(2, numbers.size());
		assertEquals(1, ((ASN1Integer) numbers.get(0)).getValue());
		ASN1SequenceOf list = new ASN1SequenceOf(new ASN1Integer());
		decode(list, "3003020107");
		ASN1Integer seven = (ASN1Integer) list.get(0);
		// A second decode also builds new elements, so seven, taken from the first decode, stays
		// 7.
		decode(list, "3003020108");
		assertEquals(1, list.size());
		assertEquals(7, seven.getValue());
		// Encoding must fail because only one element is present while the constructor was given
		// 2.
		ASN1SetOf pair = new ASN1SetOf(new ASN1Integer(), 2);
		pair.addElement(new ASN1Integer(1));
		try
		{
			encode(pair);
			fail("size constraint not checked");
		}
		catch (Exception expected)
		{
		}
	}

	@Test(expected = Exception.class)
	public void wrongTagThrows() throws Exception
	{
		// 01 01 FF is a BOOLEAN, so an INTEGER template must refuse it.
		decode(new ASN1Integer(), "0101FF");
	}

	@Test
	public void codecConvertsBitAndHexLiterals() throws Exception
	{
		BitSet expected = new BitSet();
		expected.set(3);
		expected.set(7);
		// Bits are numbered from the left, starting at 0: '00010001'B sets bits 3 and 7, and '11'H
		// spells the same eight bits.
		assertEquals(expected, CODEC.stringToBitSet("'00010001'B"));
		assertEquals(expected, CODEC.stringToBitSet("'11'H"));
		assertEquals(5, CODEC.stringToBitSetOverFlow("'1A0'H"));
		assertArrayEquals(new byte[] { 0x31 }, CODEC.stringToBytes("'31'H", true));
		assertArrayEquals(new byte[] { (byte) 0xA0, 0x01 }, CODEC.stringToBytes("'1010000000000001'B", false));
		// The nine bits spill into a second byte that is filled from the top with zero padding:
		// 10100101, then 10000000.
		assertArrayEquals(new byte[] { (byte) 0xA5, (byte) 0x80 }, CODEC.stringToBytes("'101001011'B", false));
		assertArrayEquals(new byte[] { (byte) 0x80, 0x01 }, CODEC.stringToBytes("'1000000000000001'B", true));
		assertArrayEquals(new byte[] { 0x00, 0x01 }, CODEC.stringToBytes("'0000000000000001'B", true));
		assertEquals("0A1B", CODEC.bytesToHexString(new byte[] { 0x0A, 0x1B }));
	}
}
