/*
 * Starts the application once for the whole class on a database file in a temporary folder. Each
 * test then acts through Swing components the way a user would, clicking buttons, pressing on tree
 * rows and typing into fields, and checks the tasks that result. All tests share that one window
 * and tree, so removeAllTasks empties the database before each test. find and waitFor are
 * package-level helpers that the chooser test also uses.
 */
package net.renlenix.clazora.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.renlenix.clazora.Clazora;
import net.renlenix.clazora.data.PossibleSubTask;
import net.renlenix.clazora.data.Task;
import net.renlenix.clazora.data.TaskType;
import net.renlenix.clazora.gui.tasks.TaskInfoPanel;
import net.renlenix.glideui.pageelements.GliderPage;
import net.renlenix.horizon.message.Messenger;

/**
 * Runs ClazoraGui on a new database file and works it as a user would.
 */
public class ClazoraGuiTest
{
   /**
    * A class rule rather than a per-test rule, because the database file must outlive every test
    * that runs against the single started GUI.
    */
   @ClassRule
   public static TemporaryFolder folder = new TemporaryFolder();

   private static String path;
   private static JTree tree;

   @BeforeClass
   public static void startGui() throws Exception
   {
      path = new File(folder.getRoot(), "tasks.clz").getPath();
      // With a path argument, main opens that file directly and shows no file chooser.
      ClazoraGui.main(new String[] { path });
      // The tree may appear only after main returns, so its lookup is polled.
      tree = waitFor(() -> find(JTree.class, t -> true));
   }

   @Before
   public void removeAllTasks() throws Exception
   {
      // Deleting inside waitFor keeps the change on the event thread, where the GUI reads tasks;
      // returning true ends the wait after one pass.
      waitFor(() -> {
         for (Task task : Task.getAllTasks())
         {
            Task.deleteTask(task);
         }
         Messenger.sendMessage(this, "removed", null);
         return true;
      });
   }

   /** The first showing component of that type that matches, or null. */
   static <T extends Component> T find(Class<T> type, Predicate<T> match)
   {
      // Walks the windows and their showing children breadth first, and the first match in that
      // order wins. The list grows while the index loop reads it, which a for-each loop would not
      // allow. Hidden containers are never opened, so nothing inside them is found.
      List<Component> components = new ArrayList<>(Arrays.asList(Window.getWindows()));
      for (int i = 0; i < components.size(); i++)
      {
         Component component = components.get(i);
         if (component.isShowing() && type.isInstance(component) && match.test(type.cast(component)))
         {
            return type.cast(component);
         }
         if (component.isShowing() && (component instanceof Container))
         {
            components.addAll(Arrays.asList(((Container) component).getComponents()));
         }
      }
      return null;
   }

   /** Asks the probe on the event thread until it gives something. */
   static <T> T waitFor(Callable<T> probe) throws Exception
   {
      // 200 tries, 50 ms apart, allow about ten seconds. A FutureTask runs only once, so each try
      // makes a new one. A null result means "not yet", and get rethrows anything the probe threw,
      // wrapped in ExecutionException.
      for (int i = 0; i < 200; i++)
      {
         FutureTask<T> task = new FutureTask<>(probe);
         SwingUtilities.invokeAndWait(task);
         if (task.get() != null)
         {
            return task.get();
         }
         Thread.sleep(50);
      }
      throw new AssertionError("nothing showed up");
   }

   private static void click(String text) throws Exception
   {
      // The text must match exactly. AbstractButton also covers menu items such as "New Epic" in
      // the pop-up.
      AbstractButton button = waitFor(() -> find(AbstractButton.class, b -> text.equals(b.getText())));
      // Uses invokeLater rather than invokeAndWait so the test thread is not held while a modal
      // dialog opened by the click stays up.
      SwingUtilities.invokeLater(button::doClick);
   }

   /** Right-clicks (pop-up) or double-clicks the last row once the tree has that many rows. */
   private static void mouse(int rows, boolean right) throws Exception
   {
      // Waiting for the row count also waits for the previous action to take effect. For example,
      // mouse(2, true) waits until the root and one epic show, then acts 5 pixels inside row 1.
      Rectangle bounds = waitFor(() -> (tree.getRowCount() == rows) ? tree.getRowBounds(rows - 1) : null);
      // A right action is a MOUSE_PRESSED with the pop-up flag set, one click and button 3. A left
      // action is a MOUSE_CLICKED with a click count of 2 on button 1, which is a double-click.
      SwingUtilities.invokeLater(() -> tree.dispatchEvent(new MouseEvent(tree,
            right ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_CLICKED, 0, 0, bounds.x + 5,
            bounds.y + 5, right ? 1 : 2, right, right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
   }

   @Test
   public void treeCreatesEpicStoryTaskAndRemoves() throws Exception
   {
      // Each pop-up offers the types allowed under the pressed row: the root offers Epic, an epic
      // offers Story and a story offers Task. Each new task shows as the last row.
      mouse(1, true);
      click("New Epic");
      mouse(2, true);
      click("New Story");
      mouse(3, true);
      click("New Task");
      mouse(4, true);
      click("Remove");
      // Removing the task row leaves three rows: the root, the epic and the story.
      waitFor(() -> (tree.getRowCount() == 3) ? true : null);
      // The assertions below rely on getAllTasks listing tasks in creation order, so index 0 is
      // the epic.
      List<Task> tasks = Task.getAllTasks();
      assertEquals("Epic", tasks.get(0).getSimpleName());
      assertEquals("Story", tasks.get(1).getSimpleName());
      assertSame(tasks.get(0), tasks.get(1).getParent());
      assertEquals(2, tasks.size());
      JLabel row = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, tasks.get(1),
            false, false, true, 2, false);
      // The tree's renderer gives the Story element an icon whose image description ends with
      // story.png.
      assertTrue(((ImageIcon) row.getIcon()).getDescription().endsWith("story.png"));
   }

   @Test
   public void doubleClickEditsTask() throws Exception
   {
      mouse(1, true);
      click("New Epic");
      mouse(2, false);
      // On the edit page, component 1 is the title field and component 7 is the due date, typed in
      // the yyyy-MM-dd form parsed below.
      GliderPage page = waitFor(() -> find(GliderPage.class, p -> true));
      ((JTextField) page.getComponent(1)).setText("Release");
      ((JTextField) page.getComponent(7)).setText("2000-01-02");
      click("OK");
      assertEquals("Release", waitFor(() -> tree.getPathForRow(1).getLastPathComponent().toString()));
      assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2000-01-02"),
            Task.getAllTasks().get(0).getDueDate());
   }

   @Test
   public void allTasksButtonFillsTheList() throws Exception
   {
      waitFor(() -> Task.createTask(TaskType.getTaskType("Story"), "Write", "", null)).setAssignee("Ann");
      click("All tasks");
      TaskInfoPanel row = waitFor(() -> find(TaskInfoPanel.class, p -> true));
      String cells = "";
      // Only the first four cells are read (title, type, state and assignee), each followed by one
      // space; the due date cell is left out.
      for (int i = 0; i < 4; i++)
      {
         cells += ((JLabel) row.getComponent(i)).getText() + " ";
      }
      assertEquals("Write Story To do Ann ", cells);
   }

   @Test
   public void lateTasksDialogListsLateTasksLatestFirst() throws Exception
   {
      TaskType epic = Clazora.getMasterTaskType();
      // 86400000 ms is one day, so this epic is due tomorrow and is not late.
      waitFor(() -> Task.createTask(epic, "Future", "", new Date(System.currentTimeMillis() + 86400000L)));
      click("Late tasks");
      // No dialog may show while nothing is late. Wrapping the possibly null find result in a list
      // gives waitFor a non-null value at once, so this is a single check rather than a wait for a
      // dialog.
      assertNull(waitFor(() -> Arrays.asList(find(JDialog.class, d -> true))).get(0));

      // The three late tasks are due one and two seconds after the epoch, plus a typeless Bug due
      // at the epoch itself; the typeless task is counted too.
      waitFor(() -> Task.createTask(epic, "Older", "", new Date(1000)));
      waitFor(() -> Task.createTask(epic, "Newer", "", new Date(2000)));
      waitFor(() -> (Task) new PossibleSubTask(Clazora.getGlider(), "Bug").createInstance()).setDueDate(new Date(0));
      click("Late tasks");
      JList<?> list = waitFor(() -> find(JList.class, l -> true));
      assertEquals(3, list.getModel().getSize());
      // Latest due date first: Newer (2000 ms) comes before Older (1000 ms).
      assertEquals("Newer", list.getModel().getElementAt(0).toString());
      click("OK");
   }

   @Test
   public void exitSavesTheDatabase() throws Exception
   {
      waitFor(() -> {
         // The receiver is evaluated before the argument, so Release is created before Write; that
         // is why index 1 below is Write.
         Task.createTask(Clazora.getMasterTaskType(), "Release", "", null)
               .addSubTask(Task.createTask(TaskType.getTaskType("Story"), "Write", "", null));
         return true;
      });
      // The last item of the first menu is taken to be Exit.
      JMenu file = find(JMenuBar.class, m -> true).getMenu(0);
      // Exit ends the program: here it only throws, so the test goes on.
      System.setSecurityManager(new SecurityManager()
      {
         // Every other permission check passes, so the GUI keeps working while this manager is
         // installed.
         @Override
         public void checkPermission(Permission permission)
         {
         }

         @Override
         public void checkExit(int status)
         {
            throw new SecurityException();
         }
      });
      try
      {
         file.getItem(file.getItemCount() - 1).doClick();
      }
      catch (SecurityException e)
      {
         // The manager is removed as soon as the exit is refused.
         System.setSecurityManager(null);
      }
      // Reading the file back from disk shows that Exit saved it before trying to end the program.
      Clazora.applyGlider(path);
      assertEquals("Release", Task.getAllTasks().get(1).getParent().getTitle());
   }
}
