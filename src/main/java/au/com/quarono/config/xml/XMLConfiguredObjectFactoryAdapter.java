/*
 * Presents an XMLConfiguredObjectFactory as a ConfiguredObjectFactory. Each lookup passes the
 * adapter itself along, so names looked up while an object is being built resolve through the same
 * wrapped factory.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

public class XMLConfiguredObjectFactoryAdapter
implements ConfiguredObjectFactory
{
    private XMLConfiguredObjectFactory configuredObjectFactory;

    public XMLConfiguredObjectFactoryAdapter(XMLConfiguredObjectFactory configuredObjectFactory)
    {
        this.configuredObjectFactory = configuredObjectFactory;
    }

    /**
     * @see au.com.quarono.config.ConfiguredObjectFactory#getConfiguredObject
     */
    public Object getConfiguredObject(String name)
    throws ConfigurationException
    {
        // Each call is forwarded; nothing is cached at this level.
        return configuredObjectFactory.configure(name, this);
    }
}
