/*
 * Checks how java.beans.Introspector turns the public methods of two nested sample classes into
 * property, event-set and method descriptors. Bean follows the getter, setter and listener
 * add/remove naming patterns, while Odd breaks them in several ways. Both tests find properties by
 * name through the property helper and compare the reflected Method objects the descriptors hold.
 */
package com.ibm.oti.test.beans;

import static org.junit.Assert.*;

import java.beans.*;
import org.junit.Test;

public class IntrospectorTest {

	/**
	 * The method bodies do nothing; only their names and signatures matter to introspection.
	 */
	public static class Bean {
		public String getName() { return null; }
		public void setName(String name) { }
		public boolean isActive() { return false; }
		public void addPropertyChangeListener(PropertyChangeListener l) { }
		public void removePropertyChangeListener(PropertyChangeListener l) { }
	}

	public static class Odd {
		/**
		 * Two leading capitals keep the name as it stands, so the property is "URL", not "uRL".
		 */
		public String getURL() { return null; }
		public int getSize() { return 0; }
		public void setSize(String size) { }
		public static Odd getInstance() { return null; }
		public void addFooListener(PropertyChangeListener l) { }
	}

	/**
	 * Linear search by exact, case-sensitive name that returns null when nothing matches, so a
	 * caller that dereferences the result throws NullPointerException for a missing property.
	 */
	static PropertyDescriptor property(BeanInfo info, String name) {
		PropertyDescriptor[] p = info.getPropertyDescriptors();
		for (int i = 0; i < p.length; i++)
			if (p[i].getName().equals(name)) return p[i];
		return null;
	}

	@Test
	public void introspectsABean() throws Exception {
		BeanInfo info = Introspector.getBeanInfo(Bean.class);
		assertSame(Bean.class, info.getBeanDescriptor().getBeanClass());
		// name, active, and class from Object.getClass
		assertEquals(3, info.getPropertyDescriptors().length);
		PropertyDescriptor name = property(info, "name");
		assertSame(String.class, name.getPropertyType());
		assertEquals(Bean.class.getMethod("getName"), name.getReadMethod());
		assertEquals(Bean.class.getMethod("setName", String.class), name.getWriteMethod());
		PropertyDescriptor active = property(info, "active");
		assertSame(boolean.class, active.getPropertyType());
		assertEquals(Bean.class.getMethod("isActive"), active.getReadMethod());
		assertNull(active.getWriteMethod());

		EventSetDescriptor[] events = info.getEventSetDescriptors();
		assertEquals(1, events.length);
		assertEquals("propertyChange", events[0].getName());
		assertSame(PropertyChangeListener.class, events[0].getListenerType());
		assertEquals(Bean.class.getMethod("addPropertyChangeListener", PropertyChangeListener.class),
				events[0].getAddListenerMethod());
		assertEquals(Bean.class.getMethod("removePropertyChangeListener", PropertyChangeListener.class),
				events[0].getRemoveListenerMethod());

		// Each public method, including those inherited from Object, yields one method descriptor,
		// so the two counts match.
		assertEquals(Bean.class.getMethods().length, info.getMethodDescriptors().length);
		// Covers the four BeanInfo icon kinds plus one value on each side; no kind has an icon.
		for (int kind = 0; kind <= 5; kind++)
			assertNull(info.getIcon(kind));
		// -1 means no default property and no default event set.
		assertEquals(-1, info.getDefaultPropertyIndex());
		assertEquals(-1, info.getDefaultEventIndex());
	}

	@Test
	public void namesTypesAndPairsFollowTheRules() throws Exception {
		BeanInfo info = Introspector.getBeanInfo(Odd.class);
		assertNotNull(property(info, "URL"));
		// A setter of another type does not write the property; a static getter is no property.
		assertNull(property(info, "size").getWriteMethod());
		// The type comes from the int getter; the String setter does not pair with it.
		assertSame(int.class, property(info, "size").getPropertyType());
		assertNull(property(info, "instance"));
		// An add method without its remove method is no event set.
		assertEquals(0, info.getEventSetDescriptors().length);
	}
}
