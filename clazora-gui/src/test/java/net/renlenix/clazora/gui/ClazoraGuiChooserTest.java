/*
 * Starts ClazoraGui with no arguments, which shows a file chooser, and answers the chooser from
 * the test thread. Cancelling must leave no frame. Choosing a file that does not exist yet must
 * open the main window and let Bdd save to that path. The test borrows find and waitFor from
 * ClazoraGuiTest, so its lookups are polled on the event thread.
 */
package net.renlenix.clazora.gui;

import static net.renlenix.clazora.gui.ClazoraGuiTest.find;
import static net.renlenix.clazora.gui.ClazoraGuiTest.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.renlenix.glideui.bdd.Bdd;

public class ClazoraGuiChooserTest
{
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private static void runWithChooser(File chosen) throws Exception
   {
      // main runs on its own thread so that this thread stays free to find and answer the chooser.
      Thread main = new Thread(() -> ClazoraGui.main(new String[0]));
      main.start();
      JFileChooser chooser = waitFor(() -> find(JFileChooser.class, c -> true));
      SwingUtilities.invokeAndWait(() -> {
         chooser.setSelectedFile(chosen);
         // A null file means cancel; any other file approves the selection.
         if (chosen == null)
         {
            chooser.cancelSelection();
         }
         else
         {
            chooser.approveSelection();
         }
      });
      // Waits at most ten seconds for main to return.
      main.join(10000);
   }

   @Test
   public void cancelEndsWithNoWindowAndAChosenFileOpens() throws Exception
   {
      // The cancel run comes first, while this test has not yet opened any frame, so a null from
      // find means cancelling opened nothing.
      runWithChooser(null);
      assertNull(find(JFrame.class, f -> true));

      runWithChooser(new File(folder.getRoot(), "chosen.clz"));
      waitFor(() -> find(JFrame.class, f -> true));
      Bdd.save();
      // The chosen file did not exist before this test; it appears only through the save.
      assertTrue(new File(folder.getRoot(), "chosen.clz").exists());
   }
}
