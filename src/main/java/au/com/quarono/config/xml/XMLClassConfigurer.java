/*
 * Turns an element's text into the Class it names during create. It uses no attributes and no
 * later configuration, so configure and init are empty.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import org.jdom.Element;

/**
 * We transform the XML as follows
 * <code>
 * 	&lt;classname&gt;java.lang.String&lt;/classname&gt;
 * </code> The uninterpreted value of the element tag will be used to derive the class
 * 
 */
public class XMLClassConfigurer implements XMLConfigurer {
    @Override
    public Object create(Element e, XMLConfigurerFactory configurerFactory, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
    throws ConfigurationException {
	String classname = e.getValue();
	if (classname == null) {
	    throw new ConfigurationException("you must specify a value for the classname", location);
	}
	try {
	    // The text goes unchanged to Class.forName, so it needs a fully qualified name such as
	    // java.lang.String. Primitive names such as "int" are not resolved here, and lookup errors
	    // become a ConfigurationException.
	    return Class.forName(classname);
	} catch (Exception ex) {
	    throw new ConfigurationException("error looking up " + classname, location, ex);
	}
    }
    
    public void configure(Object toConfigure, Element e, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location) throws ConfigurationException {
    
    }
    
    @Override
    public void init(Element e, XMLConfigurationLocation location) throws ConfigurationException {
	
    }
}
