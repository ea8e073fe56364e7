/*
 * Builds a menu bar with one File menu holding three items that have no action attached, plus an
 * exit item whose listener calls Bdd.save() and then ends the process.
 */
package net.renlenix.clazora.gui.menu;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.menu.EmptyMainMenuBar;
import net.renlenix.utils.MultiMessages;

/**
 * Menu bar for ClazoraGui.
 */
public class MainMenuBar extends EmptyMainMenuBar
{
  
  /**
   * Instantiates a new main menu bar.
   */
  public MainMenuBar()
 {
    JMenu mnFile = new JMenu("File");
    add(mnFile);
    
    JMenuItem mntmToto = new JMenuItem("toto");
    mnFile.add(mntmToto);
    JCheckBoxMenuItem chckbxmntmTiti = new JCheckBoxMenuItem("titi");
    mnFile.add(chckbxmntmTiti);
    JRadioButtonMenuItem rdbtnmntmTutu = new JRadioButtonMenuItem("tutu");
    mnFile.add(rdbtnmntmTutu);
    
    JMenuItem exitButton = new JMenuItem(MultiMessages.get("MainMenu.exit.label"));
    exitButton.addActionListener(e -> {
      // Saving must come before System.exit, because nothing after that call runs.
      Bdd.save();
      System.exit(0);
    });

    mnFile.add(exitButton);
  }
}
