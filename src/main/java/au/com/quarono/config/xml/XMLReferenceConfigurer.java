/*
 * Resolves a reference entirely in create, so configure has nothing to do. The map attribute, or
 * the default set by init, names an object fetched from the ConfiguredObjectFactory. With a key,
 * that object is cast to ConfigurableMap and the entry is taken; with a property, a getter is then
 * called on the result.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurableMap;
import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.jdom.Element;

/**
 * <p>
 * Returns an already configured object, optionally an entry of a map and
 * optionally one of its properties.
 * </p>
 */
public class XMLReferenceConfigurer
implements XMLConfigurer
{
    public static final String MAP_ATTRIBUTE = "map";

    public static final String KEY_ATTRIBUTE = "key";

    public static final String PROPERTY_ATTRIBUTE = "property";

    /**
     * Map name from init's element, used when an element has no map attribute.
     */
    private String defaultMap;

    /**
     * @see XMLConfigurer#create
     */
    public Object create(
            Element e,
            XMLConfigurerFactory configurerFactory,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        String mapName = e.getAttributeValue(MAP_ATTRIBUTE);
        if (mapName == null)
        {
            mapName = defaultMap;
        }

        if (mapName == null)
        {
            throw new ConfigurationException("must specify attribute " + MAP_ATTRIBUTE, location);
        }

        String keyName = e.getAttributeValue(KEY_ATTRIBUTE);
        Object result = null;

        // The object is fetched even without a key, so the map attribute can name any configured
        // object, not only a map.
        Object source = configuredObjectFactory.getConfiguredObject(mapName);
        if (keyName == null)
        {
            result = source;
        }
        else
        {
            ConfigurableMap map = (ConfigurableMap)source;
            // A missing key gives null, which is returned as is unless a property is also
            // requested.
            result = map.get(keyName);
        }

        String propertyName = e.getAttributeValue(PROPERTY_ATTRIBUTE);
        if (propertyName != null)
        {
            try
            {
                // The getter name is always get plus the capitalised property, so property="width"
                // calls getWidth. An "is" getter is never found, and an empty property fails and
                // is wrapped.
                String readMethodName = "get" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
                String writeMethodName = null;
                // The getter must exist on the result's class, or the descriptor throws and the
                // error is wrapped. A null result fails at getClass, and the message then ends in
                // "of null".
                PropertyDescriptor pd = new PropertyDescriptor(
                        propertyName,
                        result.getClass(),
                        readMethodName,
                        writeMethodName);
                Method readMethod = pd.getReadMethod();
                result = readMethod.invoke(result, (Object[])null);
            }
            catch (Exception ex)
            {
                throw new ConfigurationException(
                        "error reading property " + propertyName + " of " + result,
                        location,
                        ex);
            }
        }

        return result;
    }

    /**
     * @see XMLConfigurer#configure
     */
    public void configure(
            Object toConfigure,
            Element e,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
    }

    /**
     * @see XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
        defaultMap = e.getAttributeValue(MAP_ATTRIBUTE);
    }
}
