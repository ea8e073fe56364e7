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
    JMenu mnMenu = new JMenu("File");
    add(mnMenu);
    
    JMenuItem mntmToto = new JMenuItem("toto");
    mnMenu.add(mntmToto);
    JCheckBoxMenuItem chckbxmntmTiti = new JCheckBoxMenuItem("titi");
    mnMenu.add(chckbxmntmTiti);
    JRadioButtonMenuItem rdbtnmntmTutu = new JRadioButtonMenuItem("tutu");
    mnMenu.add(rdbtnmntmTutu);
    
    JMenuItem exitButton = new JMenuItem(MultiMessages.get("MainMenu.exit.label"));
    // The data is saved before System.exit(0), because exit ends the JVM and nothing after it
    // runs.
    exitButton.addActionListener(e -> {
      Bdd.save();
      System.exit(0);
    });

    mnMenu.add(exitButton);
  }
}
