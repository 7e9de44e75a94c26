package java.beans;

/**
 * Describes the bean class itself.
 */
public class BeanDescriptor
{
    BeanDescriptor(Class beanClass)
    {
	this.beanClass = beanClass;
    }

    public Class getBeanClass()
    {
	return beanClass;
    }

    /**
     * The class name without its package.
     */
    public String getName()
    {
	String name = beanClass.getName();
	return name.substring(name.lastIndexOf('.') + 1);
    }

    private Class beanClass;
}
