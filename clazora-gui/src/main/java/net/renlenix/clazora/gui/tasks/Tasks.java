/*
 * Shows tasks as a tree whose root element lists every task that has no parent; subtasks appear
 * under their parents instead. The list is rebuilt from Task.getAllTasks each time the tree asks
 * for children. The root offers one kind of child to create, the master type given through
 * setMasterType. The root reads that field whenever it is asked, not when the tree is built.
 */
package net.renlenix.clazora.gui.tasks;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

import net.renlenix.clazora.data.PossibleSubTask;
import net.renlenix.clazora.data.Task;
import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glideui.tree.GliderTree;
import net.renlenix.utils.Lister;

/**
 * The Tasks folder: a tree whose root lists the tasks that have no parent.
 */
public class Tasks extends JPanel
{
   private PossibleSubTask masterType;
   /**
    * This initializer runs before the constructor body, while masterType is still null; that is
    * fine because Root reads masterType only when the tree asks for it.
    */
   private final GliderTree tree = new GliderTree(new Root());

   public Tasks()
   {
      super(new BorderLayout());
      add(tree, BorderLayout.CENTER);
   }

   /**
    * This must be called before the tree asks the root for possible children; until then, the
    * offered list holds a single null.
    */
   public void setMasterType(PossibleSubTask masterType)
   {
      this.masterType = masterType;
   }

   public GliderTree getTree()
   {
      return tree;
   }

   /** The root of the tree: it creates tasks of the master type, with no parent. */
   private class Root implements ParentElement
   {
      @Override
      public String getSimpleName()
      {
         return "Tasks";
      }

      @Override
      public String toString()
      {
         return getSimpleName();
      }

      @Override
      public List<Element> getChildren() throws GException
      {
         // Wraps the filtered tasks in a new list on every call, so the tree always sees the tasks
         // as they are now rather than a cached set.
         return new LinkedList<>(
               Lister.getElementsByFilter(Task.getAllTasks(), t -> t.getParent() == null));
      }

      @Override
      public List<PossibleChild> getPossibleChildren()
      {
         return Collections.singletonList(masterType);
      }

      @Override
      public String getChildrenLinkName(Class<? extends Element> targetClass)
      {
         return null;
      }
   }
}
