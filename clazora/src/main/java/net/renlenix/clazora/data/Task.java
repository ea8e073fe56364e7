/*
 * Represents a task stored as an entity in the glider graph, whose type, workflow state and parent
 * are kept as named relations rather than fields. createTask sets title, description and type, and
 * setting the type resets the state to that type's starting state. State changes are recorded in a
 * date-keyed history map and announced through the Messenger, as are type and parent changes.
 * Sub-tasks hang off the parent by outgoing subtasks links, and the ParentElement methods expose
 * them and offer one possible child per sub-type the task type allows.
 */
package net.renlenix.clazora.data;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.clazora.Clazora;
import net.renlenix.glide.Direction;
import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.liteprops.MapProperty;
import net.renlenix.liteprops.Property;
import net.renlenix.liteprops.StringProperty;

public class Task extends GlideElement implements ParentElement
{

   /**
    * Relation names in the glider graph; a task points to its sub-tasks, state and type through
    * outgoing links with these names.
    */
   private static final String SUBTASKSLINK   = "subtasks";
   private static final String STATELINK      = "taskState";
   private static final String TYPELINK       = "taskType";
   
   /**
    * Message keys sent through Messenger, with the task as source, when state, type or parent
    * changes.
    */
   private static final String CHANGESTATE = "changeState";
   private static final String CHANGETYPE = "changeType";
   private static final String CHANGEPARENT = "changeParent";

   private StringProperty     description     = new StringProperty("");
   private Date               creationDate    = new Date();
   private String             author;
   private List<String>       labels;
   private StringProperty     assignee        = new StringProperty("");
   private Property<Date>     dueDate         = new Property<Date>(new Date());
   private Date               enterStateDate  = new Date();
   /**
    * History of state names keyed by the time each state was entered.
    */
   private MapProperty<Date, String> histo = new MapProperty<>();
   
   /**
    * Instances come from the glider's createEntity, as in createTask.
    */
   private Task()
   {
   }

   public static Task createTask(TaskType type, String title,
         String description, Date dueDate) throws GException
   {
      Task task = (Task) Clazora.getGlider().createEntity(Task.class);
      task.setTitle(title);
      task.setDescription(description);
      task.setType(type);
      // A null due date keeps the default, which is the time the task object was built.
      if (dueDate != null)
      {
         task.setDueDate(dueDate);
      }
      // setType already logged the starting state under the time of that call; this adds the same
      // state again under the task's creation date.
      task.histo.put(task.creationDate, task.getState().getName());
      return task;
   }

   public static void deleteTask(Task task) throws GException
   {
      if (task != null)
         Clazora.getGlider().removeEntity(task);
   }

   /**
    * Moves a task only along the workflow: the target must be one of the states reached from the
    * current state through outgoing nextState relations. For example, with Open linked only to
    * InProgress, asking for Done leaves the task in Open and raises no error. Nothing happens for
    * a null task or state, or for an untyped task.
    */
   public static void changeTaskState(Task task, WorkflowState state)
         throws GException
   {
      if ((task != null) && (state != null))
      {
         TaskType type = task.getType();
         if (type != null)
         {
            List<WorkflowState> nextTaskStates = Clazora.getGlider()
                  .getRelatedEntities(task.getState(), Direction.OUTGOING,
                        "nextState");
            if (nextTaskStates.contains(state))
            {
               task.setState(state);
            }
         }
      }
   }

   public static List<Task> getAllTasks() throws GException
   {
      return Clazora.getGlider().getClassEntities(Task.class.getName());
   }

   /**
    * The title is stored as the element's name.
    */
   public String getTitle()
   {
      return getName();
   }

   public void setTitle(String title)
   {
      setName(title);
   }

   public String getDescription()
   {
      return description.get();
   }

   public void setDescription(String description)
   {
      this.description.set(description);
   }

   public Date getCreationDate()
   {
      return creationDate;
   }

   public void setCreationDate(Date creationDate)
   {
      this.creationDate = creationDate;
   }

   public String getAuthor()
   {
      return author;
   }

   public void setAuthor(String author)
   {
      this.author = author;
   }

   public List<String> getLabels()
   {
      return labels;
   }

   public void setLabels(List<String> labels)
   {
      this.labels = labels;
   }

   public String getAssignee()
   {
      return assignee.get();
   }

   public void setAssignee(String assignee)
   {
      this.assignee.set(assignee);
   }

   public Date getDueDate()
   {
      return dueDate.get();
   }

   public void setDueDate(Date dueDate)
   {
      this.dueDate.set(dueDate);
   }

   public Date getEnterStateDate()
   {
      return enterStateDate;
   }

   public void setEnterStateDate(Date enterStateDate)
   {
      this.enterStateDate = enterStateDate;
   }

   public TaskType getType()
   {
      try
      {
         // Only the first type relation is read; setType removes old type links before adding one.
         List<Relation> list = getRelations(Direction.OUTGOING, TYPELINK);
         if ((list == null) || (list.isEmpty()))
         {
            return null;
         }
         return ((TaskType) list.get(0).getEndEntity());
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Replacing the type also resets the state to the new type's starting state, so changeState is
    * sent before changeType. A null type is ignored.
    */
   public void setType(TaskType type)
   {
      if (type != null)
      {
         try
         {
            getGlider().removeRelations(this, TYPELINK);
            getGlider().createRelation(this, type, TYPELINK);
            WorkflowState state = type.getStartingWorkflowState();
            setState(state);
            Messenger.sendMessage(this, CHANGETYPE, type);
         }
         catch (GException e)
         {
            e.printStackTrace();
         }
      }
   }

   public WorkflowState getState()
   {
      try
      {
         List<Relation> list = getRelations(Direction.OUTGOING, STATELINK);
         if ((list == null) || (list.isEmpty()))
         {
            return null;
         }
         return ((WorkflowState) list.get(0).getEndEntity());
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Private, so the state is only set by setType or by changeTaskState after its nextState check.
    * A null state leaves the current one.
    */
   private void setState(WorkflowState state)
   {
      if (state != null)
      {
         try
         {
            getGlider().removeRelations(this, STATELINK);
            getGlider().createRelation(this, state, STATELINK);
            // The name is read back from the new relation, so the history holds what was actually
            // stored.
            histo.put(new Date(), getState().getName());
            Messenger.sendMessage(this, CHANGESTATE, state);
         }
         catch (GException e)
         {
            e.printStackTrace();
         }
      }
   }

   /**
    * Returns the start of the first incoming subtasks link, or null when the task has no parent.
    */
   public Task getParent()
   {
      List<Relation> list = getRelations(Direction.INCOMING,
            SUBTASKSLINK);
      if (!list.isEmpty())
      {
         try
         {
            return (Task) list.get(0).getStartEntity();
         }
         catch (GException e)
         {
            e.printStackTrace();
            return null;
         }
      }
      return null;
   }

   /**
    * Drops every incoming subtasks link before adding the new one, so after this call the task has
    * at most one parent; null just detaches it and sends no message.
    */
   public void setParent(Task parent)
   {
      try
      {
         List<Relation> list = getRelations(Direction.INCOMING,
               SUBTASKSLINK);
         if (list != null)
         {
            for (Relation relation : list)
            {
               getGlider().removeRelation(relation);
            }
         }
         if (parent != null)
         {
            getGlider().createRelation(parent, this, SUBTASKSLINK);
            Messenger.sendMessage(this, CHANGEPARENT, parent);
         }
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Builds a fresh list on each call from the outgoing subtasks links; a link whose end cannot be
    * read is skipped.
    */
   public List<Task> getSubTasks()
   {
      List<Task> ret = new LinkedList<>();

      List<Relation> list = getRelations(Direction.OUTGOING, SUBTASKSLINK);
      if (list != null)
      {
         for (Relation relation : list)
         {
            try
            {
               ret.add((Task) relation.getEndEntity());
            }
            catch (GException e)
            {
               e.printStackTrace();
            }
         }
      }
      return ret;
   }

   /**
    * Goes through setParent, so a sub-task already under another parent is moved here rather than
    * shared.
    */
   public void addSubTask(Task subtask)
   {
      subtask.setParent(this);
   }

   @Override
   public List<Element> getChildren() throws GException
   {
      List<Element> ret = new LinkedList<>();
      ret.addAll(getSubTasks());
      return ret;
   }

   /**
    * Offers one PossibleSubTask per sub-type the task's type allows; an untyped task offers none.
    */
   @Override
   public List<PossibleChild> getPossibleChildren()
   {
      List<PossibleChild> ret = new LinkedList<>();
      TaskType type = getType();
      List<TaskType> subs = (type == null) ? new LinkedList<>() : type.getSubTaskTypes();
      for (TaskType subtype : subs)
      {
         ret.add(new PossibleSubTask(getGlider(), subtype.getName()));
      }
      return ret;
   }

   /**
    * Every child kind uses the same subtasks link, whatever the target class.
    */
   @Override
   public String getChildrenLinkName(Class<? extends Element> targetClass)
   {
      return SUBTASKSLINK;
   }

   /**
    * Shows the type name, or nothing when the task has no type.
    */
   @Override
   public String getSimpleName()
   {
      TaskType type = getType();
      return ((type == null) ? "" : type.getName());
   }

   /**
    * Returns the live history map itself, so changes made through it affect the task.
    */
   public MapProperty<Date, String> getHistoricalInformation()
   {
      return histo;
   }
}
