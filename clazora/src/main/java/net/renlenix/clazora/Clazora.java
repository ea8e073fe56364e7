/*
 * Keeps the current database that the data classes work on and prepares it for use.
 * applyGlider(String) opens or creates the file through Bdd and passes its glider to
 * applyGlider(Glider). That method installs the glider and, when it has no master task type,
 * builds the default workflow in it. getGlider returns null until the first successful call.
 */
package net.renlenix.clazora;

import net.renlenix.clazora.data.TaskType;
import net.renlenix.clazora.data.Workflow;
import net.renlenix.clazora.data.WorkflowState;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.bdd.Bdd;

/**
 * Holds the database that the data classes work on.
 */
public final class Clazora
{
   private static Glider glider;

   private Clazora()
   {
   }

   public static Glider getGlider()
   {
      return glider;
   }

   /**
    * Works on that database from now on. One with no master task type gets the default workflow:
    * To do, In progress, Done, and the types Epic, Story and Task.
    */
   public static void applyGlider(Glider newGlider) throws GException
   {
      // The check comes before the assignment, so a null argument leaves the previous database in
      // place.
      if (newGlider == null)
      {
         throw new GException("No database to apply");
      }
      // Assigned before the master type lookup because Workflow reads the current database;
      // ClazoraTest shows that a glider failing in getClassEntities makes this call throw.
      glider = newGlider;
      if (Workflow.getMasterTaskType() == null)
      {
         createDefaultWorkflow();
      }
   }

   /**
    * Opens the database file at path, or makes a new one there, as the open Bdd.
    */
   public static void applyGlider(String path) throws GException
   {
      // ClazoraTest shows that a text file that is not a database throws GException here, and that
      // a path with no file yet gives a new, empty database.
      Bdd.open(path);
      applyGlider(Bdd.getGlider());
   }

   public static TaskType getMasterTaskType()
   {
      return Workflow.getMasterTaskType();
   }

   private static void createDefaultWorkflow() throws GException
   {
      WorkflowState todo = createState("To do");
      WorkflowState inProgress = createState("In progress");
      WorkflowState done = createState("Done");
      // The states form the chain To do, In progress, Done; Done has no next state.
      glider.createRelation(todo, inProgress, "nextState");
      glider.createRelation(inProgress, done, "nextState");

      // All three types start in To do. Epic is the master type, Epic may hold Story, and Story
      // may hold Task.
      TaskType epic = Workflow.createTaskType("Epic", null, todo);
      TaskType story = Workflow.createTaskType("Story", null, todo);
      TaskType task = Workflow.createTaskType("Task", null, todo);
      Workflow.setMasterTaskType(epic);
      Workflow.allowSubTaskType(epic, story);
      Workflow.allowSubTaskType(story, task);
   }

   private static WorkflowState createState(String name) throws GException
   {
      WorkflowState state = (WorkflowState) glider.createEntity(WorkflowState.class);
      state.setName(name);
      return state;
   }
}
