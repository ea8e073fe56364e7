/*
 * Exercises the data layer on a fresh database file for each test: the default workflow, creating
 * and deleting tasks, state moves along nextState, type changes, parent links, possible children,
 * saving and reopening, and two opens that fail. Each test starts with applyGlider on a new path
 * in its own temporary folder, so it sees exactly the default Epic, Story and Task types.
 */
package net.renlenix.clazora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.renlenix.clazora.data.PossibleSubTask;
import net.renlenix.clazora.data.Task;
import net.renlenix.clazora.data.TaskType;
import net.renlenix.clazora.data.Workflow;
import net.renlenix.clazora.data.WorkflowState;
import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.utils.exception.LntException;

public class ClazoraTest
{
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private String path;
   private TaskType epic;
   private TaskType story;

   @Before
   public void openNewDatabase() throws GException
   {
      path = new File(folder.getRoot(), "tasks.clz").getPath();
      Clazora.applyGlider(path);
      epic = TaskType.getTaskType("Epic");
      story = TaskType.getTaskType("Story");
   }

   private static WorkflowState next(WorkflowState state) throws GException
   {
      // Follows the first outgoing nextState relation. In the default chain each state except Done
      // has exactly one; Done has none, so get(0) would throw there.
      return Clazora.getGlider().<WorkflowState> getRelatedEntities(state, Direction.OUTGOING,
            "nextState").get(0);
   }

   @Test
   public void defaultWorkflowTypesAndSettings() throws GException
   {
      assertSame(epic, Clazora.getMasterTaskType());
      assertEquals(3, TaskType.getTaskTypes().size());
      assertEquals("Task", story.getSubTaskTypes().get(0).getName());
      assertEquals("To do", story.getStartingWorkflowState().getName());

      // A fourth type with a description and Story's starting state; it can replace Epic as the
      // master type.
      TaskType bug = Workflow.createTaskType("Bug", "a fault", story.getStartingWorkflowState());
      Workflow.setMasterTaskType(bug);
      assertSame(bug, Workflow.getMasterTaskType());
      // Workflow also keeps free-form key-value settings; a key that was never set gives null.
      Workflow.setValue("owner", "me");
      assertEquals("me", Workflow.getValue("owner"));
      assertNull(Workflow.getValue("never"));
   }

   @Test
   public void createAndDeleteTask() throws GException
   {
      Task task = Task.createTask(story, "Write", "the manual", new Date(0));
      // A task's simple name is its type's name, and its state prints as the state's name.
      assertEquals("Story To do Write the manual " + new Date(0), task.getSimpleName() + " "
            + task.getState() + " " + task.getTitle() + " " + task.getDescription() + " "
            + task.getDueDate());
      // The creation is recorded in the history under the starting state's name.
      assertTrue(task.getHistoricalInformation().get().containsValue("To do"));
      assertEquals(Arrays.asList(task), Task.getAllTasks());

      Task.deleteTask(task);
      assertTrue(Task.getAllTasks().isEmpty());
   }

   @Test
   public void stateMovesOnlyAlongNextState() throws GException
   {
      Task task = Task.createTask(story, "Write", "", null);
      WorkflowState todo = task.getState();
      WorkflowState inProgress = next(todo);
      // Going from To do straight to Done skips a step, so the move is ignored without an
      // exception and the state stays To do.
      Task.changeTaskState(task, next(inProgress));
      assertSame(todo, task.getState());
      Task.changeTaskState(task, inProgress);
      // Moving back to To do is ignored as well, because nextState points only forward; the task
      // stays In progress.
      Task.changeTaskState(task, todo);
      assertSame(inProgress, task.getState());
      Task.changeTaskState(task, next(inProgress));
      assertEquals("Done", task.getState().getName());
   }

   @Test
   public void setTypeResetsStateAndSendsStateBeforeType() throws GException
   {
      Task task = Task.createTask(story, "Write", "", null);
      WorkflowState todo = task.getState();
      Task.changeTaskState(task, next(todo));
      StringBuilder messages = new StringBuilder();
      // The listener is added after the earlier state change, so only the messages from setType
      // are recorded.
      Messenger.addListener((source, message, data) -> messages.append(message).append(' '));

      // Switching from Story to Epic resets the state to Epic's starting state, To do, and sends
      // changeState before changeType.
      task.setType(epic);
      assertSame(epic, task.getType());
      assertSame(todo, task.getState());
      assertEquals("changeState changeType ", messages.toString());
   }

   @Test
   public void subTasksAndPossibleChildren() throws GException
   {
      Task parent = Task.createTask(epic, "Release", "", null);
      Task child = Task.createTask(story, "Write", "", null);
      child.setParent(Task.createTask(epic, "Other", "", null));
      // addSubTask moves the child from Other to Release, so Other, the third task created, ends
      // up with no subtasks.
      parent.addSubTask(child);
      assertSame(parent, child.getParent());
      assertEquals(Arrays.asList(child), parent.getChildren());
      assertTrue(Task.getAllTasks().get(2).getSubTasks().isEmpty());

      // An epic may hold only stories, so there is one possible child, and creating it gives a
      // Story in To do.
      List<PossibleChild> possible = parent.getPossibleChildren();
      assertEquals(1, possible.size());
      Task created = (Task) possible.get(0).createInstance();
      assertEquals("Story To do", created.getSimpleName() + " " + created.getState());
      // A possible subtask built from the name Bug, which is not a type here, gives a task with no
      // type and therefore no possible children.
      Task untyped = (Task) new PossibleSubTask(Clazora.getGlider(), "Bug").createInstance();
      assertNull(untyped.getType());
      assertTrue(untyped.getPossibleChildren().isEmpty());
   }

   @Test
   public void savedDatabaseOpensWithTheSameData() throws GException
   {
      Task.createTask(epic, "Release", "", null).addSubTask(Task.createTask(story, "Write", "", null));
      Workflow.setMasterTaskType(story);
      Workflow.setValue("owner", "me");
      Bdd.save();

      // A new file opened in between holds none of the saved data.
      Clazora.applyGlider(new File(folder.getRoot(), "other.clz").getPath());
      assertTrue(Task.getAllTasks().isEmpty());
      assertNull(Workflow.getValue("owner"));

      Clazora.applyGlider(path);
      // Index 1 is Write, created after Release; its parent prints as its title, Release.
      Task loaded = Task.getAllTasks().get(1);
      assertEquals("Write Story To do Release", loaded.getTitle() + " " + loaded.getSimpleName() + " "
            + loaded.getState() + " " + loaded.getParent());
      assertTrue(loaded.getHistoricalInformation().get().containsValue("To do"));
      // The master type and the setting come back as saved, not as the defaults.
      assertEquals("Story", Clazora.getMasterTaskType().getName());
      assertEquals("me", Workflow.getValue("owner"));
   }

   @Test(expected = LntException.class)
   public void workflowStorageFailureIsThrown() throws GException
   {
      // The failure in getClassEntities reaches the caller of applyGlider as an LntException, not
      // as the GException thrown here.
      Clazora.applyGlider(new Glider()
      {
         @Override
         public <T> List<T> getClassEntities(String className) throws GException
         {
            throw new GException("storage failed");
         }
      });
   }

   @Test(expected = GException.class)
   public void unreadableDatabaseIsRefused() throws Exception
   {
      File broken = folder.newFile("broken.clz");
      Files.write(broken.toPath(), "not a database".getBytes());
      // A file holding plain text is refused with a GException.
      Clazora.applyGlider(broken.getPath());
   }
}
