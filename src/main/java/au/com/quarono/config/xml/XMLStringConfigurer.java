/*
 * Builds a String from an XML configuration element's text content. The no-op init and configure
 * leave all the work to create. No state is kept between calls.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import org.jdom.Element;

/**
 * Any call order works, since no method reads or changes fields.
 */
public class XMLStringConfigurer implements XMLConfigurer
{
    /* (non-Javadoc)
     * @see au.com.quarono.config.xml.XMLConfigurer#init(org.jdom.Element, au.com.quarono.config.xml.XMLConfigurationLocation)
     */
    public void init(Element element, XMLConfigurationLocation location)
            throws ConfigurationException
    {

    }

    /* (non-Javadoc)
     * @see au.com.quarono.config.xml.XMLConfigurer#create(org.jdom.Element, au.com.quarono.config.xml.XMLConfigurerFactory, au.com.quarono.config.ConfiguredObjectFactory, au.com.quarono.config.xml.XMLConfigurationLocation)
     */
    public Object create(Element element, XMLConfigurerFactory configurerFactory,
            ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
            throws ConfigurationException
    {
        // JDOM's getValue joins the text of the element and all its descendants with markup
        // stripped, so <s>ab<b>c</b></s> yields "abc" and an empty element yields an empty string.
        // The new String call returns a distinct String instance.
        return new String(element.getValue());
    }

    /* (non-Javadoc)
     * @see au.com.quarono.config.xml.XMLConfigurer#configure(java.lang.Object, org.jdom.Element, au.com.quarono.config.ConfiguredObjectFactory, au.com.quarono.config.xml.XMLConfigurationLocation)
     */
    public void configure(Object object, Element element,
            ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
            throws ConfigurationException
    {

    }
}
