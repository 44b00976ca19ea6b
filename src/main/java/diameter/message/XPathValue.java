/*
 * Holds one value found in a parsed Diameter message, along with its path, its dotted tag number
 * such as "1.2", its element name and its occurrence count. All fields start as null and are
 * filled one at a time through the setters.
 */
package diameter.message;

/**<p><b>XPathValue Class</b></p><br>
 * XPath에 대응하는 값을 가지는 class이다.
 *
 */
public class XPathValue {
	private String xPath = null;         //XPath
	private String tagNumber = null;     //Tag Number
	/**
	 * Counted from 1 for each path, so the second value stored under the same path gets "2".
	 */
	private String occurrenceId = null;  //Occurrence Number
	private String elementName = null;   //Element Name
	private String value = null;         //해당 path의 value
	
	public String getXPath() {
		return xPath;
	}
	public void setXPath(String xPath) {
		this.xPath = xPath;
	}
	public String getTagNumber() {
		return tagNumber;
	}
	public void setTagNumber(String tagNumber) {
		this.tagNumber = tagNumber;
	}
	public String getOccurrenceId() {
		return occurrenceId;
	}
	public void setOccurrenceId(String occurrenceId) {
		this.occurrenceId = occurrenceId;
	}
	public String getElementName() {
		return elementName;
	}
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
