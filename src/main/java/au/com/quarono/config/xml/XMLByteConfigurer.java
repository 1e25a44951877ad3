/*
 * Turns an element's text into a java.lang.Byte at create time. configure and init do nothing,
 * because the value is complete once created.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import org.jdom.Element;

/**
 * The uninterpreted value of the element tag will be passed to a java.lang.Byte constructor
 * 
 */
public class XMLByteConfigurer implements XMLConfigurer {
    public Object create(Element e, XMLConfigurerFactory configurerFactory, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
	throws ConfigurationException {
	try {
	    // Parses decimal text from -128 to 127. For example, "200" or text with surrounding spaces
	    // fails and is reported as a ConfigurationException.
	    return new Byte(e.getValue());
	} catch (Exception ex) {
	    throw new ConfigurationException("unable to parse byte", location, ex);
	}
    }
    
    public void configure(Object toConfigure, Element e, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location) throws ConfigurationException {
    }
    
    public void init(Element e, XMLConfigurationLocation location) throws ConfigurationException {
    }
}
