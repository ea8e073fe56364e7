// Stand-in for the maker's glide library: an in-memory graph of entities and named relations.
package net.renlenix.glide;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class Glider implements Serializable
{
   private final List<Entity> entities = new ArrayList<>();
   private final List<Relation> relations = new ArrayList<>();

   public Entity createEntity(Class<?> entityClass) throws GException
   {
      try
      {
         Constructor<?> constructor = entityClass.getDeclaredConstructor();
         constructor.setAccessible(true);
         Entity entity = (Entity) constructor.newInstance();
         entity.glider = this;
         entities.add(entity);
         return entity;
      }
      catch (ReflectiveOperationException | ClassCastException e)
      {
         throw new GException("Cannot create " + entityClass.getName(), e);
      }
   }

   public void removeEntity(Entity entity) throws GException
   {
      entities.remove(entity);
      relations.removeIf(r -> (r.start == entity) || (r.end == entity));
   }

   @SuppressWarnings("unchecked")
   public <T> List<T> getClassEntities(String className) throws GException
   {
      List<T> ret = new ArrayList<>();
      for (Entity entity : entities)
      {
         if (entity.getClass().getName().equals(className))
         {
            ret.add((T) entity);
         }
      }
      return ret;
   }

   List<Relation> getRelations(Entity entity, Direction direction, String relationName)
   {
      List<Relation> ret = new ArrayList<>();
      for (Relation relation : relations)
      {
         if (relation.name.equals(relationName)
               && (((direction == Direction.OUTGOING) ? relation.start : relation.end) == entity))
         {
            ret.add(relation);
         }
      }
      return ret;
   }

   @SuppressWarnings("unchecked")
   public <T> List<T> getRelatedEntities(Entity entity, Direction direction, String relationName)
         throws GException
   {
      List<T> ret = new ArrayList<>();
      for (Relation relation : getRelations(entity, direction, relationName))
      {
         ret.add((T) ((direction == Direction.OUTGOING) ? relation.end : relation.start));
      }
      return ret;
   }

   public Relation createRelation(Entity start, Entity end, String relationName) throws GException
   {
      Relation relation = new Relation(start, end, relationName);
      relations.add(relation);
      return relation;
   }

   public void removeRelations(Entity entity, String relationName) throws GException
   {
      relations.removeAll(getRelations(entity, Direction.OUTGOING, relationName));
   }

   public void removeRelation(Relation relation) throws GException
   {
      relations.remove(relation);
   }
}
