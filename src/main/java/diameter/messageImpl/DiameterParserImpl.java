package diameter.messageImpl;

import diameter.dictionary.abstracts.AVP;
import diameter.dictionary.abstracts.Elements;
import diameter.dictionary.abstracts.GroupAVP;
import diameter.message.DiameterParser;
import diameter.message.XPathValue;
import diameter.template.generator.CustomMessage;
import diameter.template.generator.DiameterDictionary;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class DiameterParserImpl implements DiameterParser {

	/**
	 * Class names from DiameterDictionary.getNumberWording are appended to these prefixes and
	 * loaded by reflection, so each class needs a public no-argument constructor.
	 */
	private String avpPackage = "diameter.dictionary.avp.";
	private String gavpPackage = "diameter.dictionary.gavp.";
	private String xmlString = "";

	private LinkedList<Elements> elementList = new LinkedList<Elements>();
	/**
	 * Keyed by XPath in first-seen order. Each list holds its values in document order.
	 */
	private LinkedHashMap<String, LinkedList<XPathValue>> xPathValuesList = new LinkedHashMap<String, LinkedList<XPathValue>>();

	/**
	 * Parsing is eager: elementList and xPathValuesList are filled before the constructor returns.
	 */
	public DiameterParserImpl(String xmlString) {
		this.xmlString = xmlString;
		this.elementList = toElements();
	}
	
	@Override
	public LinkedList<XPathValue> getXPathValues(String xPath) {
		LinkedList<XPathValue> xPathObj = null;
		if (this.xPathValuesList != null
				&& this.xPathValuesList.size() > 0
				&& this.xPathValuesList.containsKey(xPath)) {
			xPathObj = this.xPathValuesList.get(xPath);
		}

		return xPathObj;
	}
	
	private void setXPathValues(int indexOfRoot, String tagNumber, String xPathKey, String elementName, String xPathValue) {
		LinkedList<XPathValue> xPathList = null;
		XPathValue xPathObj = new XPathValue();
		xPathObj.setTagNumber(tagNumber);
		xPathObj.setXPath(xPathKey);
		xPathObj.setElementName(elementName);
		xPathObj.setValue(xPathValue);

		if (this.xPathValuesList.containsKey(xPathKey)) {
			xPathList = this.xPathValuesList.get(xPathKey);
			// The nth value stored under the same path gets occurrence n, e.g. the second gets
			// "2".
			xPathObj.setOccurrenceId(String.valueOf(xPathList.size() + 1)); // Occurrence 산정
			xPathList.add(xPathObj);
		} else {
			xPathObj.setOccurrenceId(String.valueOf(1));
			xPathList = new LinkedList<XPathValue>();
			xPathList.add(xPathObj);
		}
		this.xPathValuesList.put(xPathKey, xPathList);
	}

	@Override
	public LinkedList<Elements> getElements() {
		return elementList;
	}
	
	/**
	 * Finds the closing tag paired with the opening tag text in element, as
	 * CustomMessage.findEndIndex does. An element with no closing tag throws
	 * IllegalArgumentException.
	 */
	private int findEndIndex(String _xmlString, String element, int startTag){
		int endIndex = CustomMessage.findEndIndex(_xmlString, element, startTag);
		if (endIndex < 0) {
			throw new IllegalArgumentException("No closing tag for " + element);
		}
		return endIndex;
	}

	/**
	 * Scans the message tag by tag. A tag holding both "value=" and "/>" is an AVP. Any other tag
	 * opens a Group AVP whose body setElements parses. indexOfRoot counts top-level tags and
	 * becomes their tag number.
	 */
	private LinkedList<Elements> toElements() {
		boolean hasElement = true;
		String element = "";      // 현재 엘리먼트(앞/뒤에 괄호 있음)
		String attributeValue = "";
		int offset = 0;
		String className = "";
		String avpValue = "";
		String xPathKey = "";
		
		int indexOfRoot = 0;

		while (hasElement) {
			attributeValue = "";
			// 시작 문자열 위치 산정
			int startTag = xmlString.indexOf("<", offset);
			// 종료 문자열 위치 산정
			int endTag = xmlString.indexOf(">", offset);

			// 더이상 "<" 이 없으면 종료
			if (startTag >= 0 && endTag >= 0) {
				element = xmlString.substring(startTag, endTag + 1);
				
				indexOfRoot++;
				
				// Value가 있는 AVP
				int startAttrValue = element.indexOf("value=");  // 속성 시작 문자열 위치 산정
				int endAttrValue = element.indexOf("/>");	      // 속성 종료 문자열 위치 산정
				if (startAttrValue >= 0 && endAttrValue >= 0) {
					attributeValue = element.substring(startAttrValue, endAttrValue);
				}

				if (attributeValue.equals("")) {
					// 끝에 노드가 되는 엘리먼트를 찾는다.
					// 시작 문자열 위치 산정
					startTag = xmlString.indexOf(element, offset);
					// 종료 문자열이 위치하고 있는 오프셋을 endTag에 등록
					endTag = findEndIndex(this.xmlString, element, startTag);

					// A top-level group's XPath is its bare name. The group gets no value entry;
					// only its children do.
					xPathKey = element.replaceAll("<|>", "");
					// element to class name 생성
					className = DiameterDictionary.getNumberWording(xPathKey);
					// A closing tag is one character longer than its opening tag, so for "<A>"
					// this puts offset just past "</A>".
					offset = endTag + element.length()+1;  // 읽은 Element는 스키핑

					// 내부의 Element 모두 Get
					element = xmlString.substring(startTag + element.length(), endTag);

					// Factory Class Loading
					// Group AVP - element / attributeValue
					try{
						// A class that is not a GroupAVP throws an uncaught ClassCastException.
						// Lookup or instantiation failures are printed and the group is dropped.
						GroupAVP gavpClass = (GroupAVP) Class.forName(gavpPackage + className).newInstance();
						setElements(indexOfRoot, String.valueOf(indexOfRoot), gavpClass, element, xPathKey);
						elementList.add(gavpClass);
					}catch(ClassNotFoundException e){e.printStackTrace();
					}catch(InstantiationException e){e.printStackTrace();
					}catch(IllegalAccessException e){e.printStackTrace();
					}
					
					
				} else {
					// AVP Value
					xPathKey = element.replaceAll("value\\=\\\".*?\\\"", "").replaceAll("<|/>", "").trim();
					// E.g. <Origin-Host value="abc"/> gives key "Origin-Host" and value "abc".
					// Every double quote in the value is removed.
					avpValue = attributeValue.replaceAll("value\\=|\\\"", "").trim();
					
					// Stored before class loading, so the value stays reachable by XPath even if
					// the AVP class cannot be loaded.
					setXPathValues(indexOfRoot, String.valueOf(indexOfRoot), xPathKey, xPathKey, avpValue);
					// element to class name 생성
					className = DiameterDictionary.getNumberWording(xPathKey);
					// Factory Class Loading
					// AVP - element / attributeValue
					try{
						AVP avpClass = (AVP) Class.forName(avpPackage + className).newInstance();
						avpClass.setValue(avpValue);
						elementList.add(avpClass);
					}catch(ClassNotFoundException e){e.printStackTrace();
					}catch(InstantiationException e){e.printStackTrace();
					}catch(IllegalAccessException e){e.printStackTrace();
					}

					offset = endTag + 1;  // 읽은 Element는 스키핑
				}
			}else{
				// Stops when no '<' or '>' remains after offset. Text between tags is never read.
				hasElement = false;
			}
		}
		return elementList;
	}

	/**
	 * Same scan over a group's body. Child tag numbers extend the parent's, e.g. "2.3" for the
	 * third child of the second top-level element. XPaths extend the parent's with "/name".
	 */
	private void setElements(int indexOfRoot, String tagNumber, GroupAVP gavpClass, String _xmlString, String xPathElement) {
		boolean hasElement = true;
		String currentElement = ""; // 현재 엘리먼트
		String element = "";        // 현재 엘리먼트(앞/뒤에 부등호 있음)
		String attributeValue = "";
		int offset = 0;
		String className = "";
		String elementName = "";
		String avpValue = "";
		String xPathKey = "";
		
		int indexOfChild = 0;

		while (hasElement) {
			attributeValue = "";
			// 시작 문자열 위치 산정
			int startTag = _xmlString.indexOf("<", offset);
			// 종료 문자열 위치 산정
			int endTag = _xmlString.indexOf(">", offset);

			// 더이상 "<" 이 없으면 종료
			if (startTag >= 0 && endTag >= 0) {
				element = _xmlString.substring(startTag, endTag + 1);
				
				indexOfChild++;
				String childTagNumber = tagNumber + "." + indexOfChild;
				
				// Value가 있는 AVP
				int startAttrValue = element.indexOf("value=");  // 속성 시작 문자열 위치 산정
				int endAttrValue = element.indexOf("/>");  	  // 속성 종료 문자열 위치 산정
				if (startAttrValue >= 0 && endAttrValue >= 0) {
					attributeValue = element.substring(startAttrValue, endAttrValue);
				}

				if (attributeValue.equals("")) {
					// 현재 요소의 종료위치 산정
					startTag = _xmlString.indexOf(element, offset);
					// 종료 문자열이 위치하고 있는 오프셋을 endTag에 등록
					endTag = findEndIndex(_xmlString, element, startTag);

					currentElement = element.replaceAll("<|>", "").trim();
					
					xPathKey = xPathElement + "/" + currentElement;
					
					// element to class name 생성
					className = DiameterDictionary.getNumberWording(currentElement);
					offset = endTag + element.length()+1; // 읽은 Element는 스키핑
					// 내부의 Element 모두 Get
					element = _xmlString.substring(startTag + element.length(), endTag);

					// Group AVP - element / attributeValue
					try{
						GroupAVP gavp = (GroupAVP) Class.forName(gavpPackage + className).newInstance();
						setElements(indexOfRoot, childTagNumber, gavp, element, xPathKey);
						// Added to the parent only after its own children have been parsed.
						gavpClass.addElement(gavp);
					}catch(ClassNotFoundException e){e.printStackTrace();
					}catch(InstantiationException e){e.printStackTrace();
					}catch(IllegalAccessException e){e.printStackTrace();
					}
				}else{
					// AVP Value
					elementName = element.replaceAll("value\\=\\\".*?\\\"", "").replaceAll("<|/>", "").trim();
					avpValue = attributeValue.replaceAll("value\\=|\\\"", "").trim();
					xPathKey = xPathElement + "/" + elementName;
					
					setXPathValues(indexOfRoot, childTagNumber, xPathKey, elementName, avpValue);
					// element to class name 생성
					className = DiameterDictionary.getNumberWording(elementName);
					// AVP
					try{
						AVP avp = (AVP) Class.forName(avpPackage + className).newInstance();
						avp.setValue(avpValue);
						gavpClass.addElement(avp);
					}catch(ClassNotFoundException e){e.printStackTrace();
					}catch(InstantiationException e){e.printStackTrace();
					}catch(IllegalAccessException e){e.printStackTrace();
					}
					offset = endTag + 1; // 읽은 Element는 스키핑
				}
			}else {
				hasElement = false;
			}
		}
	}
}
