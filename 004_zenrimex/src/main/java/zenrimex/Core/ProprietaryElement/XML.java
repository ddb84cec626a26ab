package zenrimex.Core.ProprietaryElement;

import zenrimex.Core.ZENRIMEXObjectType;

import org.w3c.dom.Element;

/**
 * Wraps a DOM element so it can be passed around as a ZENRIMEX object of type XML.
 */
public class XML extends XMLSpecialElement {
	Element elem;

	public XML(Element xml_element) {
		elem = xml_element;
	}

	public Element getElement() {
		return elem;
	}
	
	public ZENRIMEXObjectType getType() {
		return ZENRIMEXObjectType.XML;
	}

}
