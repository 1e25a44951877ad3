/*
 * Builds a collection of the class named at init and, in create, fills it with one object per
 * child element, created through XMLConfigurationHelper. Creation and configuration are split.
 * create remembers each child's object in a map keyed by the element, and configure looks each one
 * up, configures it from the same child, and drops the entry. configure must therefore receive the
 * same element that was passed to create.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

/**
 * We transform the XML as follows
 * <code>
 * &lt;util:collection collection-class="java.util.ArrayList"&gt;
 *      &lt;String&gt;uno&lt;/String&gt;
 *      &lt;String&gt;due&lt;/String&gt;
 *      &lt;String&gt;tre&lt;/String&gt;
 * &lt;/util:collection&gt;
 * </code>
 * The collection-class attribute names the class of the collection to which each of the children
 * will be added.
 *
 */
public class XMLCollectionConfigurer implements XMLConfigurer {
    public static final String COLLECTION_CLASS_ATTRIBUTE = "collection-class";
    private Class collectionClass;
    /**
     * Links each child element to its created object between create and configure; entries are
     * removed as they are configured.
     */
    private HashMap<Element, Object> created = new HashMap<Element, Object>();
    
    @Override
    public Object create(Element e, XMLConfigurerFactory configurerFactory, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
	throws ConfigurationException {
	
	Collection collection;
	try {
	    // Uses the class's no-argument constructor; init has already checked that it implements
	    // Collection.
	    collection = (Collection) collectionClass.newInstance();
	}
	catch (Exception ex) {
	    throw new ConfigurationException("couldn't create " + collectionClass.getName(), location, ex);
	}
	List children = e.getChildren();
	for (int i = 0; i < children.size(); i++) {
	    Element child = (Element) children.get(i);
	    Object part = XMLConfigurationHelper.create(child, configurerFactory, configuredObjectFactory, location);
	    
	    try {
		// Objects are added before they are configured, so a collection that hashes or sorts its
		// elements sees them in their just-created state.
		collection.add(part);
	    }
	    catch (Exception ex) {
		throw new ConfigurationException("couldn't add " + part, location, ex);
	    }
	    
	    created.put(child, part);
	}
	return collection;
    }
    
    @Override
    public void configure(Object toConfigure, Element e, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
	throws ConfigurationException {
	
	List children = e.getChildren();
	for (int i = 0; i < children.size(); i++) {
	    Element child = (Element) children.get(i);
	    
	    Object part = created.get(child);
	    // A missing entry, for example on a second configure of the same element, is reported
	    // against that child.
	    if (part == null) {
		location.setElement(child);
		throw new ConfigurationException("unable to find created part", location);
	    }
	    
	    XMLConfigurationHelper.configure(part, child, configuredObjectFactory, location);
	    
	    created.remove(child);
	}
    }
    
    @Override
    public void init(Element e, XMLConfigurationLocation location)
	throws ConfigurationException {
	
	String collectionClassname = e.getAttributeValue(COLLECTION_CLASS_ATTRIBUTE);
	if (collectionClassname == null) {
	    throw new ConfigurationException("you must specify attribute " + COLLECTION_CLASS_ATTRIBUTE, location);
	}
	try {
	    collectionClass = Class.forName(collectionClassname);
	}
	catch (Exception ex) {
	    throw new ConfigurationException("unable to create class " + collectionClassname, location, ex);
	}
	
	// Rejects classes that are not collections, such as java.util.HashMap, before create tries to
	// cast an instance.
	if (!Collection.class.isAssignableFrom(collectionClass)) {
	    throw new ConfigurationException("the class " + collectionClassname + " is not assignable from " + Collection.class.getName(), location);
	}
    }
}
