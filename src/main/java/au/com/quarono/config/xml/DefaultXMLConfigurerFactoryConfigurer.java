/*
 * Builds a DefaultXMLConfigurerFactory from an XML element. Each Configurer child names a class,
 * which is loaded by reflection, created with its no-argument constructor and cast to
 * XMLConfigurer. It is then initialised with its own element and registered under its name
 * attribute. create does this for a new factory, and doConfigure can fill an existing one.
 * configure and init do nothing.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.util.List;

import org.jdom.Element;

public class DefaultXMLConfigurerFactoryConfigurer implements XMLConfigurer {
    public static final String CONFIGURER_ELEMENT_NAME = "Configurer";
    public static final String CONFIGURER_CLASS_ATTRIBUTE_NAME = "class";
    public static final String CONFIGURER_NAME_ATTRIBUTE_NAME = "name";

    public Object create(Element e, XMLConfigurerFactory configurerFactory, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location) throws ConfigurationException {
        DefaultXMLConfigurerFactory factory = new DefaultXMLConfigurerFactory();
        doConfigure(factory, e, location);
        return factory;
    }

    public void doConfigure(DefaultXMLConfigurerFactory factory, Element e, XMLConfigurationLocation location) throws ConfigurationException {
        // Only direct children named Configurer are read. Other children are ignored, and an
        // element with no such children yields an empty factory.
        List children = e.getChildren(CONFIGURER_ELEMENT_NAME);
        for (int i = 0; i < children.size(); i++) {
            Element child = (Element) children.get(i);
            String name = child.getAttributeValue(CONFIGURER_NAME_ATTRIBUTE_NAME);
            String classname = child.getAttributeValue(CONFIGURER_CLASS_ATTRIBUTE_NAME);
            // These checks run before location.setElement(child), so their error reports the
            // element the location held before this child.
            if (name == null) {
                throw new ConfigurationException("must specify a name attribute", location);
            }
            if (classname == null) {
                throw new ConfigurationException("must specify a class attribute", location);
            }

            // From here on, failures for this child, including init errors and duplicate names,
            // point at the child. The location is left on the last child after the loop.
            location.setElement(child);

            Object o;
            try {
                o = Class.forName(classname).newInstance();
            } catch (Exception ex) {
                throw new ConfigurationException("unknown class " + classname, location, ex);
            }

            XMLConfigurer configurer;
            try {
                configurer = (XMLConfigurer) o;
            } catch (ClassCastException cce) {
                throw new ConfigurationException("the class " + classname + " does not implement " + XMLConfigurer.class.getName(), location, cce);
            }
            configurer.init(child, location);

            factory.addConfigurer(name, configurer, location);
        }
    }

    public void configure(Object toConfigure, Element e, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location) throws ConfigurationException {

    }

    public void init(Element e, XMLConfigurationLocation location) throws ConfigurationException {

    }
}
