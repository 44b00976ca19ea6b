package diameter.message;

import diameter.dictionary.abstracts.Elements;

import java.util.LinkedList;

/**
 * <pre>
 * ------------------ DiameterParser Interface -----------------
 *
 *  <b>method</b>
 *  	LinkedList<Elements> getElements()			  - Diameter XML Message를 Elements 리스트 형태로 반환.
 *  	LinkedList<XPathValue> getXPathValues(path)  - Diameter Message에 있는 Path에 대한 값을 반환.
 * ---------------------------------------------------------------
 * </pre>
 * DiameterParser ---- (1..n) - Elements - (1..n) - XPathValues
 * 
 */
public interface DiameterParser {
	/**<p><b>LinkedList<XPathValue> getXPathValues(String xPath)</b></p><br>
	 * XML-like한 경로를 넣어주면 해당 경로에 대한 Value를 List타입으로 받을 수 있다.
	 * 
	 * @param 		xPath 찾고자하는 XPath
	 * @return		해당 경로의 Value 객체(List), 없으면 null
	 */
	public LinkedList<XPathValue> getXPathValues(String xPath);
	
	/**<p><b>LinkedList<Elements> getElements()</b></p><br>
	 * Diameter XML Message를 Elements(AVP, Group AVP) List타입 형태로 받을 수 있다.
	 * 
	 * @return		Diameter Parsing 정보를 가진 List
	 */
	public LinkedList<Elements> getElements();
}
