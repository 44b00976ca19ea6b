/*
 * Models an ASN.1 SET OF value with universal tag 17: a list of elements that all follow one
 * template node, with optional size constraints checked before encoding. The template is set from
 * a class or an instance, and its kind (sequence, set or other) picks how construct decodes each
 * element. Encoding calls validsize and then writeElement. Decoding goes readElement, then
 * construct, which clears the list and reads element tags until a zero tag ends the loop. Every
 * addElement call also replaces the template with the added element, so the template tracks the
 * last element added.
 */
package asn1.type.structured;

import asn1.abstracts.ASN1Constructor;
import asn1.abstracts.ASN1Node;
import asn1.abstracts.enums.ETagMethod;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;
import asn1.type.simple.ASN1BitString;
import asn1.type.simple.ASN1Boolean;
import asn1.type.simple.ASN1Enumerated;
import asn1.type.simple.ASN1Integer;
import asn1.type.simple.ASN1Null;
import asn1.type.simple.ASN1ObjectIdentifier;
import asn1.type.simple.ASN1Real;
import asn1.type.simple.ASN1UTF8String;
import asn1.type.simple.characterstring.ASN1CharacterString;
import asn1.type.simple.characterstring.ASN1GeneralString;
import asn1.type.simple.characterstring.ASN1IA5String;
import asn1.type.simple.characterstring.ASN1NumericString;
import asn1.type.simple.characterstring.ASN1PrintableString;
import asn1.type.simple.characterstring.ASN1VisibleString;
import asn1.type.simple.octetstring.ASN1GraphicsString;
import asn1.type.simple.octetstring.ASN1OctetString;
import asn1.type.simple.octetstring.ASN1TeletexString;
import asn1.type.simple.octetstring.ASN1VideoTextString;
import asn1.type.useful.ASN1GeneralizedTime;
import asn1.type.useful.ASN1UTCTime;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ASN1SetOf extends ASN1Constructor {

    /**
     * Class whose public no-argument constructor builds a fresh element when a sequence or set is
     * decoded; setContents keeps it in step with the template's class.
     */
    private Class<?> componentType;
    /**
     * Template node giving the expected element tag and kind; it is replaced by each element
     * passed to addElement.
     */
    private ASN1Node content;
    // kind of content: 10 = sequence, 20 = set, 30 = any other node
    private int type;
    /**
     * Exact element count required, used only after setEqual has run.
     */
    private int Size;
    /**
     * Inclusive lower bound on the element count, used only after setMin has run.
     */
    private int Min;
    /**
     * Inclusive upper bound on the element count, used only after setMax has run.
     */
    private int Max;
    /**
     * Regular expression that the decimal element count must match in full, such as 1|3|5.
     */
    private String lengthPattern;
    /**
     * Each flag records that its constraint was set; validsize skips any constraint whose flag is
     * still false, and nothing here clears a flag once set.
     */
    private boolean minStatus = false, maxStatus = false, equalstatus = false, lengthPatternStatus = false;

    public ASN1SetOf(Object typeOF) {
        // Tag 17 is the universal SET tag; typeOF may be a node instance or a node Class.
        super(17);
        setContents(typeOF);
    }

    public ASN1SetOf(String identifierName, Object typeOF) {
        super(17);
        this.setIdentifierName(identifierName);
        setContents(typeOF);
    }

    public ASN1SetOf(Object typeOF, int Minvalue, int Maxvalue) {
        super(17);
        setContents(typeOF);
        // Both bounds are inclusive, and setting Max before Min changes nothing because validsize
        // reads them only when it checks.
        setMax(Maxvalue);
        setMin(Minvalue);
    }

    public ASN1SetOf(Object typeOF, int Sizevalue) {
        super(17);
        setContents(typeOF);
        setEqual(Sizevalue);
    }

    public ASN1SetOf(Object typeOF, int Rangevalue[]) {
        super(17);
        setContents(typeOF);
        // Joins the allowed sizes with '|' into one pattern. For example, {1, 3, 5} gives 1|3|5,
        // so a set of 3 elements passes and one of 13 fails, because the whole count must match.
        String lengths = "";
        for (int i = 0; i < Rangevalue.length; i++) {
            if (i == Rangevalue.length - 1) {
                lengths = lengths + Rangevalue[i];
            } else {
                lengths = lengths + Rangevalue[i] + "|";
            }
        }
        setLengthPattern(lengths);
    }

    public ASN1SetOf(int identifierTag, String identifierName, ASN1SetOf value, BERInputStream stream) throws Exception {
        // Decodes straight from the stream with the given tag, using another SetOf's template.
        // Unlike readElement, it reads no outer tag and leaves the initialized status unchanged.
        super(17);
        this.setIdentifierName(identifierName);
        setContents(value.content);
        construct(identifierTag, stream);
    }

    public void addElement(ASN1Node element) {
        // Besides appending, makes the element the new template and takes its class as
        // componentType.
        super.addElement(element);
        setContents(element);
    }

    public void setEqual(int value) {
        this.Size = value;
        this.equalstatus = true;
    }

    public void setMin(int value) {
        this.Min = value;
        this.minStatus = true;
    }

    public void setMax(int value) {
        this.Max = value;
        this.maxStatus = true;
    }

    public void setLengthPattern(String value) {
        this.lengthPattern = value;
        this.lengthPatternStatus = true;
    }

    /**
     * A Class is instantiated through its public no-argument constructor, and any failure becomes
     * an IllegalArgumentException; an instance is used as it is. Anything that is not an ASN1Node
     * fails at the cast with a ClassCastException.
     */
    private void setContents(Object typeOF) {
        if (typeOF instanceof Class<?>) {
            this.componentType = (Class<?>) typeOF;
            try {
                typeOF = componentType.getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            this.componentType = typeOF.getClass();
        }
        content = (ASN1Node) typeOF;
        // Sequence is tested before set. Both of these kinds decode through castSequenceOfContent;
        // every other node decodes through a copy of the template.
        if (content instanceof ASN1Sequence) {
            type = 10;
        } else if (content instanceof ASN1Set) {
            type = 20;
        } else {
            type = 30;
        }
    }

    /**
     * Checks run in the order equal, min, max, pattern, and the first failure returns. For
     * example, with setMin(2) and setMax(4), a list of 5 elements passes the minimum check and
     * fails the maximum one.
     */
    public boolean validsize() {
        int size = size();
        // Each check runs only after its setter was called, so the default zero values of Size,
        // Min and Max are ignored. A failed check prints the error and returns false, so encode
        // throws. Reaching the last return means every enabled constraint held.
        if (equalstatus == true && size != Size) {
            Exception e = new Exception("\n >> The Sequence of value 'element' is out of range!"
                    + " It should  equal than: " + Size);
            e.printStackTrace();
            return false;
        }
        if (minStatus == true && size < Min) {
            Exception e = new Exception("\n >> The Sequence of value 'element' is out of range!"
                    + " It should be grater or equal than: " + Min);
            e.printStackTrace();
            return false;
        }
        if (maxStatus == true && size > Max) {
            Exception e = new Exception("\n >> The Sequence of value 'element' is out of range!"
                    + " It should be smaller or equal than: " + Max);
            e.printStackTrace();
            return false;
        }
        if (this.lengthPatternStatus == true) {
            // The pattern is compiled on every call, so a malformed pattern surfaces here as a
            // PatternSyntaxException rather than when it is set.
            Pattern p = Pattern.compile(lengthPattern);
            Matcher m = p.matcher(String.valueOf(size));

            if (m.matches() == false) {
                Exception e = new Exception("\n >> Don't Match ");
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public void encode(BEROutputStream out)
            throws Exception {

        // Encoding is refused with an exception when validsize fails, so only a list within its
        // constraints reaches writeElement.
        if (validsize()) {
            writeElement(out);
        } else {
            throw new Exception(" !! Size don't Match !!");
        }

    }

    public void decode(BERInputStream in) throws Exception {
        readElement(in);
    }

    public void readElement(BERInputStream stream) throws Exception {
        int tag = stream.readBerTag();

        // The outer tag must equal this node's tag, or decoding stops before any element is read.
        if (tag != this.getIdentifierTag()) {
            throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not "
                    + "match with this object's tag number ! ");
        }

        // Tag method 1 is the value check_explicitContent treats as explicit; in that case one
        // further tag is read through a ReadSequence before construct reads the elements.
        if (this.getTagMethod() == 1) {
            ReadSequence readSeq = new ReadSequence(stream);
            readSeq.readBerTag();
        }
        construct(tag, stream);
        // Set only after every element has decoded, so an exception leaves the status unchanged.
        setInitializedStatus(true);

    }

    private void construct(int tag, BERInputStream stream) throws Exception {
        setIdentifierTag(tag);
        // The decoded elements replace those already present.
        setList(new ArrayList<ASN1Node>());
        // The loop stops when readBerTag returns 0, and each nonzero tag must equal the template's
        // tag or decoding throws.
        ReadSequence seq = new ReadSequence(stream);
        int readTag;
        if (type == 10) {

            ASN1Sequence content = (ASN1Sequence) this.content;
            while (0 != (readTag = seq.readBerTag())) {
                if (readTag != content.getIdentifierTag()) {
                    throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not"
                            + " match with the content of this SequenceOf object !");
                }
                // The element is built with this SET OF's tag and the template. Its decoded
                // members go to castSequenceOfContent, which wraps them in a new instance of
                // componentType.
                ASN1Sequence asn1Sequence = new ASN1Sequence(tag, stream, content);
                castSequenceOfContent(asn1Sequence.getAll());
            }

        } else if (type == 20) {
            ASN1Set content = (ASN1Set) this.content;

            while (0 != (readTag = seq.readBerTag())) {
                if (readTag != content.getIdentifierTag()) {
                    throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not "
                            + "match with the content of this SetOf object ! ");
                }
                ASN1Set asn1Set = new ASN1Set(tag, stream, content);
                castSequenceOfContent(asn1Set.getAll());
            }

        } else {
            // Any template but a choice, whose clone drops its alternatives, is copied first, so
            // the element it came from is not overwritten.
            ASN1Node content = this.content instanceof ASN1Choice ? this.content : (ASN1Node) this.content.clone();
            while (0 != (readTag = seq.readBerTag())) {
                // An untagged choice element is a new choice, set to the alternative whose tag it
                // carries.
                ASN1Node choice;
                if (content instanceof ASN1Choice && (choice = readChoiceElement(readTag, stream, componentType, (ASN1Choice) content)) != null) {
                    addElement(choice);
                    continue;
                }
                if (readTag != content.getIdentifierTag()) {
                    throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not "
                            + "match with the content of this SetOf object ! ");
                }
                // The copy is decoded in place and then copied again into a fresh node, so each
                // list entry stays separate from the reused copy.
                content.readElement(stream);
                check_and_add_thePrimitiveNode(content);
                // Runs after every element, so when the template uses method 1, all elements,
                // earlier ones included, are set to explicit.
                check_explicitContent(content);
            }
        }
    }

    /**
     * Builds a new node of the template's type from its tag and value and adds it. The order of
     * the instanceof tests decides which constructor is used, and a node of none of these types
     * adds nothing to the list.
     */
    private void check_and_add_thePrimitiveNode(ASN1Node content) throws Exception {
        if (content instanceof ASN1Boolean) {
            ASN1Boolean m = (ASN1Boolean) content;
            addElement(new ASN1Boolean(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1Integer) {
            ASN1Integer m = (ASN1Integer) content;
            addElement(new ASN1Integer(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1BitString) {
            ASN1BitString m = (ASN1BitString) content;
            addElement(new ASN1BitString(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1OctetString) {
            ASN1OctetString m = (ASN1OctetString) content;
            addElement(new ASN1OctetString(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1Null) {
            ASN1Null m = (ASN1Null) content;
            addElement(new ASN1Null(m.getIdentifierTag()));

        } else if (content instanceof ASN1ObjectIdentifier) {
            ASN1ObjectIdentifier m = (ASN1ObjectIdentifier) content;
            addElement(new ASN1ObjectIdentifier(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1Real) {
            ASN1Real m = (ASN1Real) content;
            // A String value is stored through setValue on a node built with 0.0. Any other value
            // goes through its text form, so a Double 2.5 becomes "2.5" and then 2.5 again.
            Object real = m.getValue();
            if (real instanceof String) {
                ASN1Real element = new ASN1Real(m.getIdentifierTag(), 0.0);
                element.setValue(real.toString());
                addElement(element);
            } else {
                addElement(new ASN1Real(m.getIdentifierTag(), Double.valueOf(real.toString()).doubleValue()));
            }

        } else if (content instanceof ASN1Enumerated) {
            ASN1Enumerated m = (ASN1Enumerated) content;
            addElement(new ASN1Enumerated(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1UTF8String) {
            ASN1UTF8String m = (ASN1UTF8String) content;
            addElement(new ASN1UTF8String(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1NumericString) {
            ASN1NumericString m = (ASN1NumericString) content;
            addElement(new ASN1NumericString(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1PrintableString) {
            ASN1PrintableString m = (ASN1PrintableString) content;
            addElement(new ASN1PrintableString(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1TeletexString) {
            ASN1TeletexString m = (ASN1TeletexString) content;
            addElement(new ASN1TeletexString(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1VideoTextString) {
            ASN1VideoTextString m = (ASN1VideoTextString) content;
            addElement(new ASN1VideoTextString(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1IA5String) {
            ASN1IA5String m = (ASN1IA5String) content;
            addElement(new ASN1IA5String(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1UTCTime) {
            ASN1UTCTime m = (ASN1UTCTime) content;
            addElement(new ASN1UTCTime(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1GeneralizedTime) {
            ASN1GeneralizedTime m = (ASN1GeneralizedTime) content;
            addElement(new ASN1GeneralizedTime(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1GraphicsString) {
            ASN1GraphicsString m = (ASN1GraphicsString) content;
            addElement(new ASN1GraphicsString(m.getIdentifierTag(), m.getValue()));

        } else if (content instanceof ASN1VisibleString) {
            ASN1VisibleString m = (ASN1VisibleString) content;
            addElement(new ASN1VisibleString(m.getIdentifierTag(), m.getValue()));
        } else if (content instanceof ASN1GeneralString) {
            ASN1GeneralString m = (ASN1GeneralString) content;
            addElement(new ASN1GeneralString(m.getIdentifierTag(), m.getValue()));
        } else if (content instanceof ASN1CharacterString) {
            ASN1CharacterString m = (ASN1CharacterString) content;
            addElement(new ASN1CharacterString(m.getIdentifierTag(), m.getValue()));
        }

    }

    private void check_explicitContent(ASN1Node content) {
        // Tag method 1 on the template marks every element already in the list as EXPLICIT, not
        // only the one just added.
        if (content.getTagMethod() == 1) {
            for (ASN1Node b : getAll()) {
                b.setTagMethod(ETagMethod.EXPLICIT);
            }
        }
    }

    /**
     * componentType must have a public no-argument constructor. A new sequence or set keeps the
     * members it was built with, and only an empty one takes its layout from getAllStructure. Any
     * failure is printed and thrown, so decoding stops. Kind 30 adds nothing here.
     */
    private void castSequenceOfContent(ArrayList<ASN1Node> fTmpList) throws Exception {
        try {
            Constructor<?> cons = componentType.getConstructor();
            if (type == 10) {
                ASN1Sequence asnSequence = (ASN1Sequence) cons.newInstance();
                if (asnSequence.size() == 0) asnSequence.setList(((ASN1Sequence) content).getAllStructure());
                asnSequence.fillContentValue(fTmpList);
                // addElement also makes this decoded element the template for what follows.
                addElement(asnSequence);

            } else if (type == 20) {
                ASN1Set asnSet = (ASN1Set) cons.newInstance();
                if (asnSet.size() == 0) asnSet.setList(((ASN1Set) content).getAllStructure());
                asnSet.fillContentValue(fTmpList);
                addElement(asnSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Object clone() throws CloneNotSupportedException {
        // The copy shares this template instance rather than cloning it, and the header fields are
        // carried over below; its elements and size constraints are not copied.
        ASN1SetOf asn1Node = new ASN1SetOf(this.content);
        asn1Node.setIdentifierTag(this.getIdentifierTag());
        asn1Node.setIdentifierName(this.getIdentifierName());
        asn1Node.setInitializedStatus(this.getInitializedStatus());
        asn1Node.setOptional(this.getOptional());
        asn1Node.setTagMethod(this.getETagMethod());
        asn1Node.setClassType(this.getEClassType());
        asn1Node.setTagNumber(this.getTagNumber());
        return asn1Node;
    }

}
