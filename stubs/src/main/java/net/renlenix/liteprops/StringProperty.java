// Stand-in for the maker's liteprops library: a text property.
package net.renlenix.liteprops;

public class StringProperty extends Property<String>
{
   public StringProperty(String value)
   {
      super(value);
   }
}
