package diameter.template.generator;

import diameter.avp.enums.EAVPMultiplicityType;
import diameter.avp.enums.EAVPValueType;
import diameter.dictionary.element.Enums;

import java.util.LinkedList;

/**
 * Holds what is known about one AVP class to be generated: its Java name, element name,
 * superclass, value type, enum constants and multiplicity.
 */
public class JavaClassEnvironment {
	/**
	 * Super Class Type of the java class
	 */
	private String superClassType = "AVP";
	/**
	 * Java class name
	 */
	private String className = "";

	/**
	 * Element name of the AVP
	 */
	private String elementName = "";

	/**
	 * The java constant type of the java class
	 */
	private LinkedList<Enums> enumsList = null;

	/**
	 * AVP type is a GroupAVP
	 */
	private String groupAVPType = "";

	private LinkedList<String> specificElementList = null;

	/**
	 * Enum AVP type define in {@link EAVPValueType}
	 */
	private String avpType = "";

	/**
	 * java class Multiplicity Type
	 */
	private EAVPMultiplicityType multiplicityType = EAVPMultiplicityType.ZERO_OR_MORE;

	public JavaClassEnvironment() {
	}

	public String getSuperClassType() {
		return superClassType;
	}

	public void setSuperClassType(String superClassType) {
		this.superClassType = superClassType;
	}

	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @param className
	 *            the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * @return the elementName
	 */
	public String getElementName() {
		return elementName;
	}

	/**
	 * @param elementName
	 *            the elementName to set
	 */
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	/**
	 * @return the enumsList
	 */
	public LinkedList<Enums> getEnumsList() {
		return enumsList;
	}

	/**
	 * @return the groupAVPType
	 */
	public String getGroupAVPType() {
		return groupAVPType;
	}

	/**
	 * @param groupAVPType
	 *            the groupAVPType to set
	 */
	public void setGroupAVPType(String groupAVPType) {
		this.groupAVPType = groupAVPType;
	}

	/**
	 * @param enumsList
	 *            the enumsList to set
	 */
	public void setEnumsList(LinkedList<Enums> enumsList) {
		this.enumsList = enumsList;
	}

	/**
	 * @return the specificElementList
	 */
	public LinkedList<String> getSpecificElementList() {
		return specificElementList;
	}

	/**
	 * @param specificElementList
	 *            the specificElementList to set
	 */
	public void setSpecificElementList(LinkedList<String> specificElementList) {
		this.specificElementList = specificElementList;
	}

	/**
	 * @return the avpType
	 */
	public String getAvpType() {
		return avpType;
	}

	/**
	 * @return the Java type of the avpType
	 */
	public String getAvpJavaType() {
		// avpType must be set to the name of an EAVPValueType constant, ignoring case. Otherwise
		// Enum.valueOf throws IllegalArgumentException.
		return Enum.valueOf(EAVPValueType.class, this.avpType.toUpperCase()).getJavaType();
	}

	/**
	 * @param avpType
	 *            the avpType to set
	 */
	public void setAvpType(String avpType) {
		this.avpType = avpType;
	}

	/**
	 * @return the multiplicityType
	 */
	public EAVPMultiplicityType getMultiplicityType() {
		return multiplicityType;
	}

	/**
	 * @param multiplicityType
	 *            the multiplicityType to set
	 */
	public void setMultiplicityType(String multiplicityType) {
		// Maps template notation to a multiplicity, e.g. "0-1" to ZERO_OR_ONE. Any other string
		// leaves the current value unchanged (ZERO_OR_MORE by default); null throws
		// NullPointerException.
		switch (multiplicityType) {

		case "0":
			this.multiplicityType = EAVPMultiplicityType.NOT_BE_PRESENT;
			break;
		case "0+":
			this.multiplicityType = EAVPMultiplicityType.ZERO_OR_MORE;
			break;
		case "0-1":
			this.multiplicityType = EAVPMultiplicityType.ZERO_OR_ONE;
			break;
		case "1":
			this.multiplicityType = EAVPMultiplicityType.ONE;
			break;
		case "1+":
			this.multiplicityType = EAVPMultiplicityType.ONE_OR_MORE;
			break;
		}
	}

	@Override
	public String toString() {
		// Example: "[AVP];(Cls,Elem)" for a plain AVP. Any other superclass adds the group type,
		// as in "[X];<T>;(Cls,Elem)".
		return new StringBuilder().append("[").append(superClassType).append("];").append((superClassType.equals("AVP") ? "" : "<" + groupAVPType + ">;")).append("(").append(className)
				.append(",").append(elementName).append(")").toString();
	}

}
