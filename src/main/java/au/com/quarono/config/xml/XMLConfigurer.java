/*
 * Contract for per-type handlers. init takes an element whose attributes set defaults for the
 * handler. create builds an object from a configuration element, and configure fills in an object
 * that create made. XMLConfigurationHelper runs create and configure as separate phases and can
 * register the object between them.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import org.jdom.Element;

public interface XMLConfigurer
{
    /**
     * @return the newly created object.
     * @throws ConfigurationException
     */
    public Object create(
            Element e,
            XMLConfigurerFactory configurerFactory,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException;

    /**
     * @throws ConfigurationException
     */
    public void configure(
            Object toConfigure,
            Element e,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException;

    /**
     * @throws ConfigurationException
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException;
}
