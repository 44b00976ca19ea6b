package diameter.message;

import diameter.dictionary.abstracts.Elements;

import ec02.data.interfaces.IMessageBuilder;
import ec02.exception.BuilderParserException;

import java.util.LinkedList;

/**
 * DiameterBuilder를 정의한 Interface이다. IMessageBuilder를 상속받으며, 추가된 구성요소(AVP/Group AVP)로
 * Diameter Message를 생성한다.
 *
 */
public interface DiameterBuilder extends IMessageBuilder{
	/**
	 * <p><b>void addElement(Elements element)</b></p><br>
	 * 
	 * Diameter Message에 AVP/Group AVP의 구성요소를 추가한다.<br>
	 * 구성요소의 Multiplicity에 맞지 않으면 경고를 출력한다.<br><br>
	 * 
	 * @param 		element Diameter Message에 추가할 구성요소(AVP/Group AVP)
	 * @exception 	BuilderParserException
	 */
	public void addElement(Elements element) throws BuilderParserException;
	
	/**
	 * <p><b>void addElements(LinkedList<Elements> elements)</b></p><br>
	 * 
	 * Top level의 AVP/Group AVP에 대한 구성요소 자료구조를 LinkedList<Elements>로 설정한다.
	 * 
	 * @param 		elements LinkedList 형태의 element 구성요소
	 */
	public void addElements(LinkedList<Elements> elements);
}
