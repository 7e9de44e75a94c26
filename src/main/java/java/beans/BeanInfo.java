/*
 * Read-only metadata about one bean, where each getter returns one kind of descriptor array, a
 * default index, an icon or further BeanInfo objects.
 */
package java.beans;

import java.awt.Image;

/**
 * What is known of a bean class: its descriptors, default indexes and icons.
 */
public interface BeanInfo
{
    /**
     * Icon kinds for getIcon: colour or monochrome, each at 16x16 or 32x32 pixels.
     */
    public static final int ICON_COLOR_16x16 = 1;
    public static final int ICON_COLOR_32x32 = 2;
    public static final int ICON_MONO_16x16 = 3;
    public static final int ICON_MONO_32x32 = 4;

    public Image getIcon(int iconKind);

    public BeanInfo[] getAdditionalBeanInfo();

    public BeanDescriptor getBeanDescriptor();

    public int getDefaultEventIndex();

    public int getDefaultPropertyIndex();

    public EventSetDescriptor[] getEventSetDescriptors();

    public MethodDescriptor[] getMethodDescriptors();

    public PropertyDescriptor[] getPropertyDescriptors();
}
