// Stand-in for the phone's native expat XML parser, which Robolectric lacks: android.util.Xml
// gets its XMLReader from libcore's XmlObjectFactory, and this shadow hands on to the JDK's SAX
// parser instead, namespace-aware so that android.sax matches elements on their local names.
package com.dordalia.grader.shadows;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.XMLReader;

@Implements(className = "libcore.util.XmlObjectFactory", isInAndroidSdk = false)
public class ShadowXmlObjectFactory {

	@Implementation
	protected static XMLReader newXMLReader() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		factory.setNamespaceAware(true);
		return factory.newSAXParser().getXMLReader();
	}
}
