/*
 * Declares two ways to get an object by name: built with a given XMLConfigurer, or with a
 * ConfiguredObjectFactory that serves the object's own lookups.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

public interface XMLConfiguredObjectFactory
{
    /**
     * @return the object.
     * @throws ConfigurationException
     */
    public Object configure(String name, XMLConfigurer configurer)
    throws ConfigurationException;

    /**
     * @return the object.
     * @throws ConfigurationException
     */
    public Object configure(String name, ConfiguredObjectFactory configuredObjectFactory)
    throws ConfigurationException;
}
