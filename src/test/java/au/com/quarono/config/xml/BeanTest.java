/*
 * Checks that the Bean of XMLFixture is built from attributes and elements through the property
 * and method entries of beanConfigurer. Each test writes it.xml through build or assertFails and
 * then checks field values or a fragment of the error message. The last test swaps in its own Bean
 * configurer line to reach errors raised while the index is read.
 */
package au.com.quarono.config.xml;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Point;

import org.junit.Test;

/**
 * J10 beans: inline and simple properties, open and factory methods, Ignore, mandatory.
 */
public class BeanTest extends XMLFixture {
    /**
     * The Point and String configurers are there so that the Place and Child elements can build
     * their nested parameter elements.
     */
    static final String BEANS = beanConfigurer() + configurer("Point", "Point", "") + configurer("String", "String", "");

    @Test
    public void configuresPropertiesAndCallsMethods() throws Exception {
        // id is ignored; name and tint are attributes, and tint's colour configurer turns #0000FF
        // into Color.BLUE; Colour is a simple element; Place passes the built Point to place;
        // Child calls the factory method child with "Kid".
        Bean bean = (Bean) build(BEANS, "<Bean id='ignored' name='Ann' tint='#0000FF'><Colour>#FF0000</Colour>"
                + "<Place><Point x='1' y='2'/></Place>"
                + "<Child><String>Kid</String><Bean count='3' name='Kid'/></Child></Bean>");
        assertEquals("Ann", bean.name);
        assertEquals(Color.BLUE, bean.tint);
        assertEquals(Color.RED, bean.colour);
        assertEquals(new Point(1, 2), bean.place);
        // child adds exactly one entry, so a count of 3 on that same entry means the nested Bean
        // element configured the returned child.
        assertEquals(1, bean.children.size());
        assertEquals("Kid", bean.children.get(0).name);
        assertEquals(3, bean.children.get(0).count);
    }

    @Test
    public void beanMistakesAreReported() throws Exception {
        // Names are case-sensitive and each style is bound to one form: colour is not an
        // attribute, Colour may not be one, and count may not be an element. Place needs exactly
        // one Point, so zero, two or a String parameter fail.
        assertFails("must assign a value for name", BEANS, "<Bean count='1'/>");
        assertFails("unrecognised configuration name for attribute colour", BEANS, "<Bean name='Ann' colour='#FF0000'/>");
        assertFails("unrecognised configuration name for element Name", BEANS, "<Bean name='Ann'><Name>Ann</Name></Bean>");
        assertFails("you must configure the attribute Colour for 'inline' style", BEANS, "<Bean name='Ann' Colour='#FF0000'/>");
        assertFails("you must configure the element count for 'open' or 'simple' style", BEANS, "<Bean name='Ann'><count>1</count></Bean>");
        assertFails("expected 1 parameters, found 0", BEANS, "<Bean name='Ann'><Place/></Bean>");
        assertFails("expected 1 parameters, found 2", BEANS, "<Bean name='Ann'><Place><Point x='1' y='2'/><Point x='1' y='2'/></Place></Bean>");
        assertFails("java.awt.Point is incompatible with java.lang.String in method place", BEANS,
                "<Bean name='Ann'><Place><String>here</String></Place></Bean>");
    }

    @Test
    public void beanInitMistakesAreReported() throws Exception {
        // An opening tag that each case closes with its own single Property or Method line.
        String bean = "<Configurer name='Bean' class='" + PACKAGE + "XMLBeanConfigurer' bean-class='" + Bean.class.getName() + "'>";
        // This Bean line has no bean-class at all.
        assertFails("expected attribute bean-class", configurer("Bean", "Bean", ""), "<Bean/>");
        // mandatory accepts only the literal true or false.
        assertFails("unrecognised value yes must be 'true' or 'false'",
                bean + "<Property config-name='n' name='name' property-style='inline' mandatory='yes'/></Configurer>", "<Bean/>");
        // inline is a property style, and a method takes only open or factory.
        assertFails("expected open or factory for method, found inline",
                bean + "<Method config-name='P' name='place' method-style='inline'><Parameter class='java.awt.Point'/></Method></Configurer>", "<Bean/>");
        assertFails("unrecognised style loose for attribute property-style",
                bean + "<Property config-name='n' name='name' property-style='loose'/></Configurer>", "<Bean/>");
        // class has the getter getClass but no setter.
        assertFails("no write method for property class",
                bean + "<Property config-name='n' name='class' property-style='inline'/></Configurer>", "<Bean/>");
        // java.lang.String is not a StringConfigurer, so it cannot serve as an inline configurer.
        assertFails("must be instance of StringConfigurer", bean + "<Property config-name='n' name='name' property-style='inline'"
                + " inline-configurer-class='java.lang.String'/></Configurer>", "<Bean/>");
    }
}
