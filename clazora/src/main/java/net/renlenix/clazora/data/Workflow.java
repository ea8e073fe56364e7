/*
 * Holds workflow-wide settings in a single Workflow entity that static methods reach through a
 * cached instance, and offers static helpers to create and look up task types. Each static method
 * that touches the settings first calls getWorkflow, which loads or creates the entity when the
 * active glider has changed. The master task type is kept by name and resolved on each read, and a
 * string map stores other named values.
 */
package net.renlenix.clazora.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renlenix.clazora.Clazora;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.utils.exception.LntException;

public class Workflow extends Entity
{
   private static Workflow instance;

   private String masterTaskTypeName;
   private Map<String, String> keyMap = new HashMap<>();
   
   private Workflow() {
      // do nothing
   }
   
   /**
    * Loads the first stored Workflow, or creates one if none exists, then keeps it in the static
    * field for later calls on the same glider.
    */
   private static Workflow getWorkflow ()
   {
      try
      {
         // The glider check compares references, so switching Clazora to another glider object
         // makes the next call load that glider's workflow.
         if ((instance == null) || (instance.getGlider() != Clazora.getGlider()))
         {
            List<Entity> list = Clazora.getGlider().getClassEntities(Workflow.class.getName());
            if (list.isEmpty())
            {
               instance = (Workflow)  Clazora.getGlider().createEntity(Workflow.class);
            }
            else
            {
               instance = (Workflow) list.get(0);
            }
         }
      }
      catch (GException e)
      {
         throw new LntException("Error getting workflow", e);
      }
      return instance;
   }

   /**
    * Creates a task type with name, description and starting state; a null initial state leaves it
    * without one, and a glider failure returns null.
    */
   public static TaskType createTaskType(String name, String description, WorkflowState initialState)
   {
      try
      {
         TaskType taskType = (TaskType)Clazora.getGlider().createEntity(TaskType.class);
         taskType.setName(name);
         taskType.setDescription(description);
         taskType.setStartingWorkflowState(initialState);
         return taskType;
      }
      catch (GException e)
      {
         new LntException("Error creating task type : " + name, e);
      }
      return null;
   }

   public static TaskType getTaskType(String name)
   {
      try
      {
         return TaskType.getTaskType(name);
      }
      catch (GException e)
      {
         new LntException("Error getting task type : " + name, e);
      }
      return null;
   }

   /**
    * getWorkflow runs first so that instance matches the current glider; the name is then resolved
    * by scanning all task types, giving null if no type carries it.
    */
   public static TaskType getMasterTaskType()
   {
      getWorkflow();
      try
      {
         return TaskType.getTaskType(instance.masterTaskTypeName);
      }
      catch (GException e)
      {
         new LntException("Error getting master task type", e);
      }
      return null;
   }

   /**
    * Only the name is stored, so renaming the type later means getMasterTaskType no longer finds
    * it.
    */
   public static void setMasterTaskType(TaskType masterTaskType)
   {
      getWorkflow();
      instance.masterTaskTypeName = masterTaskType.getName();
   }

   public static List<TaskType> getSubTaskTypes(TaskType type)
   {
      return type.getSubTaskTypes();
   }

   public static void allowSubTaskType(TaskType type, TaskType subtype)
   {
      type.allowSubType(subtype);
   }

   /**
    * Plain key-value store on the workflow entity; an unknown key gives null.
    */
   public static String getValue(String key)
   {
      getWorkflow();
      return instance.keyMap.get(key);
   }
   
   public static void setValue(String key, String value)
   {
      getWorkflow();
      instance.keyMap.put(key, value);
   }
}
