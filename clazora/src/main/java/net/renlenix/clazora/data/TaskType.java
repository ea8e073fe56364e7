/*
 * Describes a kind of task held in the glider graph: its name, description and labels, the
 * workflow state new tasks of this kind start in, and the kinds of sub-task it accepts. The
 * starting state and allowed sub-types are stored as outgoing relations, while lookups by name
 * scan every TaskType entity in the glider.
 */
package net.renlenix.clazora.data;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.clazora.Clazora;
import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Relation;
import net.renlenix.utils.exception.LntException;

public class TaskType extends GlideElement
{
   private static final String STARTINGSTATE  = "startingState";
   private static final String ALLOWEDSUBTYPE = "allowedSubtype";

   private String              description;
   private String              createLabel    = null;
   private String              removeLabel    = null;

   private TaskType()
   {
   }

   public static List<TaskType> getTaskTypes() throws GException
   {
      return Clazora.getGlider().getClassEntities(TaskType.class.getName());
   }

   /**
    * Linear scan over all task types that returns the first whose name equals the argument
    * exactly, or null when none does; with duplicate names, whichever the glider lists first wins.
    */
   public static TaskType getTaskType(String name) throws GException
   {
      List<TaskType> taskTypes = Clazora.getGlider()
            .getClassEntities(TaskType.class.getName());
      for (TaskType type : taskTypes)
      {
         if (type.getName().equals(name))
            return type;
      }
      return null;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public String getCreateLabel()
   {
      return createLabel;
   }

   public void setCreateLabel(String createLabel)
   {
      this.createLabel = createLabel;
   }

   public String getRemoveLabel()
   {
      return removeLabel;
   }

   public void setRemoveLabel(String removeLabel)
   {
      this.removeLabel = removeLabel;
   }

   /**
    * Reads the first startingState relation; null when the type has none or it cannot be read.
    */
   public WorkflowState getStartingWorkflowState()
   {
      List<Relation> list = getRelations(Direction.OUTGOING, STARTINGSTATE);
      if (!list.isEmpty())
      {
         try
         {
            return (WorkflowState) list.get(0).getEndEntity();
         }
         catch (GException e)
         {
            e.printStackTrace();
            return null;
         }
      }
      else
      {
         return null;
      }
   }

   /**
    * Removes every existing startingState link before adding the new one, keeping a single
    * starting state; a null state leaves the current one in place.
    */
   public void setStartingWorkflowState(WorkflowState state)
   {
      if (state != null)
      {
         try
         {
            List<Relation> list = getRelations(Direction.OUTGOING,
                  STARTINGSTATE);
            if (!list.isEmpty())
            {
               for (Relation relation : list)
               {
                  getGlider().removeRelation(relation);
               }
            }
            getGlider().createRelation(this, state, STARTINGSTATE);
         }
         catch (GException e)
         {
            e.printStackTrace();
         }
      }
   }

   /**
    * Adds one allowedSubtype link per call; a null subtype is ignored.
    */
   public void allowSubType(TaskType subtype)
   {
      if (subtype != null)
      {
         try
         {
            getGlider().createRelation(this, subtype, ALLOWEDSUBTYPE);
         }
         catch (GException e)
         {
            new LntException(
                  "Error allow sub type : " + subtype.getName() + " for "
                        + getName(),
                  e);
         }
      }
   }

   /**
    * Returns the types this one allows as children, or an empty list if the glider lookup fails.
    */
   public List<TaskType> getSubTaskTypes()
   {
      try
      {
         return getGlider().getRelatedEntities(this, Direction.OUTGOING,
               ALLOWEDSUBTYPE);
      }
      catch (GException e)
      {
         new LntException("Error getting sub types for " + getName(), e);
      }
      return new LinkedList<>();
   }

}
