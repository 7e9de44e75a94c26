/*
 * Holds bean introspection results that are filled in through setters and returned as stored by
 * the BeanInfo getters. Arrays are kept and handed out by reference, so callers share them with
 * this object. Icons sit in a four-slot array indexed by kind: color 16, color 32, mono 16, mono
 * 32.
 */
package java.beans;

import java.awt.Image;

class GenericBeanInfo implements BeanInfo
{
    public Image getIcon(int iconKind)
    {
        // An unknown kind returns null, as does a kind whose icon was never set.
        if (iconKind == ICON_COLOR_16x16) {
            return icons[0];
        } else if (iconKind == ICON_COLOR_32x32) {
            return icons[1];
        } else if (iconKind == ICON_MONO_16x16) {
            return icons[2];
        } else if (iconKind == ICON_MONO_32x32) {
            return icons[3];
        }
        return null;
    }

    public BeanInfo[] getAdditionalBeanInfo()
    {
	return additionalBeanInfo;
    }

    void setAdditionalBeanInfo(BeanInfo[] additionalBeanInfo)
    {
	this.additionalBeanInfo = additionalBeanInfo;
    }

    public BeanDescriptor getBeanDescriptor()
    {
	return beanDescriptor;
    }

    void setBeanDescriptor(BeanDescriptor beanDescriptor)
    {
	this.beanDescriptor = beanDescriptor;
    }

    public int getDefaultEventIndex()
    {
	return defaultEventIndex;
    }

    void setDefaultEventIndex(int defaultEventIndex)
    {
	this.defaultEventIndex = defaultEventIndex;
    }

    public int getDefaultPropertyIndex()
    {
	return defaultPropertyIndex;
    }

    void setDefaultPropertyIndex(int defaultPropertyIndex)
    {
	this.defaultPropertyIndex = defaultPropertyIndex;
    }

    public EventSetDescriptor[] getEventSetDescriptors()
    {
	return eventSetDescriptors;
    }

    void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
    {
	this.eventSetDescriptors = eventSetDescriptors;
    }

    void setIcon(int iconKind, Image icon)
    {
        // An unknown kind matches no case, so it changes no slot.
        switch (iconKind) {
        case ICON_COLOR_16x16: icons[0] = icon; break;
        case ICON_COLOR_32x32: icons[1] = icon; break;
        case ICON_MONO_16x16: icons[2] = icon; break;
        case ICON_MONO_32x32: icons[3] = icon; break;
        }
    }

    public MethodDescriptor[] getMethodDescriptors()
    {
	return methodDescriptors;
    }

    public void setMethodDescriptors(MethodDescriptor[] m)
    {
	methodDescriptors = m;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	return propertyDescriptors;
    }

    void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
    {
	this.propertyDescriptors = propertyDescriptors;
    }

    /**
     * Getters return null for any descriptor array that was never set.
     */
    private BeanInfo[]           additionalBeanInfo = null;
    private BeanDescriptor       beanDescriptor = null;
    /**
     * -1 is the BeanInfo value for no default, kept until a setter replaces it.
     */
    private int                  defaultEventIndex = -1;
    private int                  defaultPropertyIndex = -1;
    private EventSetDescriptor[] eventSetDescriptors = null;
    private PropertyDescriptor[] propertyDescriptors = null;
    private MethodDescriptor[]   methodDescriptors = null;
    private Image[]              icons = new Image[4];
}
