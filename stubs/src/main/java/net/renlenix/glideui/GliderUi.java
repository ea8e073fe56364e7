// Stand-in for the maker's glideui library: the main window with its ribbon, folders and cards.
package net.renlenix.glideui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.renlenix.glide.GException;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.utils.MultiMessages;

public abstract class GliderUi
{
   private static VerticalFolder verticalFolder;
   private final JPanel cards = new JPanel(new CardLayout());

   public static VerticalFolder getVerticalFolder()
   {
      if (verticalFolder == null)
      {
         verticalFolder = new VerticalFolder();
      }
      return verticalFolder;
   }

   public void addCardPane(String name, Component pane)
   {
      cards.add(pane, name);
   }

   protected abstract JMenuBar loadMainMenuBar();

   protected abstract Ribbon loadRibbon();

   public void start()
   {
      JFrame frame = new JFrame(getClass().getSimpleName());
      frame.setJMenuBar(loadMainMenuBar());
      frame.add(loadRibbon(), BorderLayout.NORTH);
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getVerticalFolder(), cards);
      split.setDividerLocation(300);
      frame.add(split, BorderLayout.CENTER);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(1000, 700);
      frame.setVisible(true);
   }

   public static boolean chooseBdd(String typeKey, String labelKey, String extension)
   {
      JFileChooser chooser = new JFileChooser(".");
      chooser.setFileFilter(new FileNameExtensionFilter(MultiMessages.get(typeKey), extension));
      if (chooser.showDialog(null, MultiMessages.get(labelKey)) != JFileChooser.APPROVE_OPTION)
      {
         return false;
      }
      try
      {
         Bdd.open(chooser.getSelectedFile().getPath());
         return true;
      }
      catch (GException e)
      {
         e.printStackTrace();
         return false;
      }
   }
}
