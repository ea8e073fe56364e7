/*
 * Describes one kind of sub-task a parent task may gain, labelled by a task type name, and builds
 * a new Task of that type when asked.
 */
package net.renlenix.clazora.data;

import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glide.PossibleChild;

public class PossibleSubTask extends PossibleChild
{

   private Glider glider;
   private String name;

   public PossibleSubTask(Glider glider, String typeName)
   {
      super(glider, Task.class);
      this.glider = glider;
      this.name = typeName;
   }

   @Override
   public String getSimpleName()
   {
      return name;
   }

   @Override
   public GlideElement createInstance()
   {
      // Creates the Task through the glider, then looks up the type by the stored name; with no
      // matching name the task comes back untyped, and if the glider fails on creation the result
      // is null.
      Task ret = null;
      try
      {
         ret = (Task) glider.createEntity(Task.class);
         TaskType type = TaskType.getTaskType(name);
         if (type != null)
         {
            ret.setType(type);
            // setType has already moved the task to the starting state, so this call only changes
            // anything when that state lists itself as a nextState.
            Task.changeTaskState(ret, type.getStartingWorkflowState());
         }
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
      return ret;
   }

   @Override
   public Class<? extends Element> getCreationClass()
   {
      return Task.class;
   }

}
