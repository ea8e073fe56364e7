package net.renlenix.clazora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.horizon.message.Messenger;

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

   private static List<String> names(List<? extends GlideElement> elements)
   {
      List<String> ret = new ArrayList<>();
      for (GlideElement element : elements)
      {
         ret.add(element.getName());
      }
      return ret;
   }

   @Test
   public void newDatabaseGetsTheDefaultWorkflow() throws GException
   {
      assertSame(epic, Clazora.getMasterTaskType());
      assertEquals(Arrays.asList("Epic", "Story", "Task"), names(TaskType.getTaskTypes()));
      assertEquals(Arrays.asList("Story"), names(Workflow.getSubTaskTypes(epic)));
      assertEquals(Arrays.asList("Task"), names(story.getSubTaskTypes()));
      assertEquals("To do", story.getStartingWorkflowState().getName());
   }

   @Test
   public void createAndDeleteTask() throws GException
   {
      Date due = new Date(86400000L);
      Task task = Task.createTask(story, "Write", "the manual", due);
      assertSame(story, task.getType());
      assertEquals("To do", task.getState().getName());
      assertEquals("Write", task.getTitle());
      assertEquals("the manual", task.getDescription());
      assertEquals(due, task.getDueDate());
      assertTrue(task.getHistoricalInformation().get().containsValue("To do"));
      assertEquals(Collections.singletonList(task), Task.getAllTasks());

      Task.deleteTask(task);
      assertTrue(Task.getAllTasks().isEmpty());
   }

   private static WorkflowState next(WorkflowState state) throws GException
   {
      return Clazora.getGlider().<WorkflowState> getRelatedEntities(state, Direction.OUTGOING,
            "nextState").get(0);
   }

   @Test
   public void stateMovesOnlyAlongNextState() throws GException
   {
      Task task = Task.createTask(story, "Write", "", null);
      WorkflowState todo = task.getState();
      WorkflowState inProgress = next(todo);
      Task.changeTaskState(task, next(inProgress));
      assertSame(todo, task.getState());
      Task.changeTaskState(task, inProgress);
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
      List<String> messages = new ArrayList<>();
      Messenger.addListener((source, message, data) -> messages.add(message));

      task.setType(epic);
      assertSame(epic, task.getType());
      assertSame(todo, task.getState());
      assertEquals(Arrays.asList("changeState", "changeType"), messages);
   }

   @Test
   public void subTasksAndPossibleChildren() throws GException
   {
      Task parent = Task.createTask(epic, "Release", "", null);
      Task other = Task.createTask(epic, "Other", "", null);
      Task child = Task.createTask(story, "Write", "", null);
      other.addSubTask(child);
      child.setParent(parent);
      assertSame(parent, child.getParent());
      assertTrue(other.getSubTasks().isEmpty());
      assertEquals(Collections.singletonList(child), parent.getSubTasks());
      assertEquals(Collections.singletonList(child), parent.getChildren());

      List<PossibleChild> possible = parent.getPossibleChildren();
      assertEquals(1, possible.size());
      Task created = (Task) possible.get(0).createInstance();
      assertSame(story, created.getType());
      assertEquals("To do", created.getState().getName());

      assertNull(((Task) new PossibleSubTask(Clazora.getGlider(), "Bug").createInstance()).getType());
   }

   @Test
   public void typesAndSettings() throws GException
   {
      TaskType bug = Workflow.createTaskType("Bug", "a fault", story.getStartingWorkflowState());
      assertSame(bug, Workflow.getTaskType("Bug"));
      Workflow.allowSubTaskType(bug, story);
      assertEquals(Arrays.asList("Story"), names(Workflow.getSubTaskTypes(bug)));
      Workflow.setMasterTaskType(bug);
      assertSame(bug, Workflow.getMasterTaskType());
      assertNull(Workflow.getTaskType("Nothing"));

      Workflow.setValue("owner", "me");
      assertEquals("me", Workflow.getValue("owner"));
      assertNull(Workflow.getValue("never"));
   }

   @Test
   public void savedDatabaseOpensWithTheSameData() throws GException
   {
      Task parent = Task.createTask(epic, "Release", "", null);
      Task child = Task.createTask(story, "Write", "", null);
      parent.addSubTask(child);
      Workflow.setMasterTaskType(story);
      Workflow.setValue("owner", "me");
      Bdd.save();

      Clazora.applyGlider(new File(folder.getRoot(), "other.clz").getPath());
      assertTrue(Task.getAllTasks().isEmpty());
      assertNull(Workflow.getValue("owner"));

      Clazora.applyGlider(path);
      List<Task> tasks = Task.getAllTasks();
      assertEquals(Arrays.asList("Release", "Write"), names(tasks));
      Task loaded = tasks.get(1);
      assertEquals("Story", loaded.getType().getName());
      assertEquals("To do", loaded.getState().getName());
      assertSame(tasks.get(0), loaded.getParent());
      assertTrue(loaded.getHistoricalInformation().get().containsValue("To do"));
      assertEquals("Story", Clazora.getMasterTaskType().getName());
      assertEquals("me", Workflow.getValue("owner"));
      assertEquals(3, TaskType.getTaskTypes().size());
   }

   @Test(expected = GException.class)
   public void unreadableDatabaseIsRefused() throws Exception
   {
      File broken = folder.newFile("broken.clz");
      Files.write(broken.toPath(), "not a database".getBytes());
      Clazora.applyGlider(broken.getPath());
   }

   @Test(expected = GException.class)
   public void nullDatabaseIsRefused() throws GException
   {
      Clazora.applyGlider((Glider) null);
   }
}
