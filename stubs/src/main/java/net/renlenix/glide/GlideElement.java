// Stand-in for the maker's glide library: a named entity with relations.
package net.renlenix.glide;

import java.util.List;

public class GlideElement extends Entity implements Element
{
   private String name;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   @Override
   public String getSimpleName()
   {
      return getClass().getSimpleName();
   }

   public List<Relation> getRelations(Direction direction, String relationName)
   {
      return getGlider().getRelations(this, direction, relationName);
   }

   @Override
   public String toString()
   {
      return name;
   }
}
