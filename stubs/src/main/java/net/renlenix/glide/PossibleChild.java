// Stand-in for the maker's glide library: a kind of child that a parent element can create.
package net.renlenix.glide;

public class PossibleChild
{
   private final Glider glider;
   private final Class<? extends Element> creationClass;

   public PossibleChild(Glider glider, Class<? extends Element> creationClass)
   {
      this.glider = glider;
      this.creationClass = creationClass;
   }

   public String getSimpleName()
   {
      return creationClass.getSimpleName();
   }

   public GlideElement createInstance()
   {
      try
      {
         return (GlideElement) glider.createEntity(creationClass);
      }
      catch (GException e)
      {
         e.printStackTrace();
         return null;
      }
   }

   public Class<? extends Element> getCreationClass()
   {
      return creationClass;
   }
}
