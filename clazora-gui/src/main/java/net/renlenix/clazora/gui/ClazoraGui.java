package net.renlenix.clazora.gui;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import net.renlenix.clazora.Clazora;
import net.renlenix.clazora.data.PossibleSubTask;
import net.renlenix.clazora.data.Task;
import net.renlenix.clazora.gui.menu.MainMenuBar;
import net.renlenix.clazora.gui.tasks.Tasks;
import net.renlenix.clazora.gui.tasks.TasksContentView;
import net.renlenix.clazora.gui.utils.LabelBasedTreeCellRenderer;
import net.renlenix.glide.GException;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.pageelements.GliderPage;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.swing.misc.ResourceManager;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.utils.Lister;
import net.renlenix.utils.MultiMessages;

/**
 * The Class ClazoraGui.
 */
public final class ClazoraGui extends GliderUi
{ 
  
  /** This is the static block used to define the gui messages bundle. */
  static
  {
    // The static block runs when the class is loaded, before main, so this bundle is registered
    // before any MultiMessages.get call made from this class.
    MultiMessages.addBundle("net.renlenix.clazora.gui.Clazora");
  }

  /** The task list shown in card "clazora" and filled from the ribbon. */
  private final TasksContentView contentView = new TasksContentView();

	/**
	 * The main method.
	 *
	 * @param args the arguments
	 */
  public static void main(String[] args) 
	{
    try
    {
      boolean clearToGo = false;
      // Exactly one argument is used as the database to open and skips the chooser. Any other
      // count, including none, goes through chooseBdd.
      if(args.length == 1)
      {
      	clearToGo = true;
        Clazora.applyGlider(args[0]);
      }
      else
      {
      	clearToGo = GliderUi.chooseBdd("BddChoose.type", "BddChoose.label", "clz");
        Clazora.applyGlider(Bdd.getGlider());
      }

      // The GUI is built only when a database was given or the chooser returned true.
      if(clearToGo)
      {
        new ClazoraGui().start();
      }
    } 
    catch (GException e) 
    {
      e.printStackTrace();
    }
  }


  /**
   * Instantiates a new clazora GUI.
   */
  private ClazoraGui() 
  {
   // startTasks adds the Tasks folder to the vertical folder, so it must run before select(0)
   // picks the first folder.
   startTasks(this);
    
    getVerticalFolder().select(0);
    addCardPane("clazora", contentView);
  }

  @Override
  protected Ribbon loadRibbon() 
  {
    GliderRibbon ribbon = new GliderRibbon();
    new ClazoraRibbonTab(ribbon, contentView);
    return ribbon;
  }

  /**
   *  Start tasks tree.
   *
   * @param gui the gui
   * @return the tasks
   */
  public static Tasks startTasks(GliderUi gui) 
  {
    //Start Clazora
    try 
    {
      // A failure here is only printed, and the panel is still built.
      Clazora.applyGlider(Bdd.getGlider());
    } 
    catch (GException e) 
    {
      e.printStackTrace();
    }

    //Load instances
    GUIDataAccessParser parser = new GUIDataAccessParser();
    // dataaccess.xml is read from the classpath through GliderPage's class loader, not from the
    // file system.
    parser.load(GliderPage.class.getClassLoader().getResourceAsStream("net/renlenix/clazora/gui/dataaccess.xml")); //$NON-NLS-1$
    
    //Start tasks panel
    Tasks tasks = new Tasks();
    // The master type comes from the current glider, so the glider must already be applied, as it
    // is above.
    tasks.setMasterType(new PossibleSubTask(Clazora.getGlider(), Clazora.getMasterTaskType().getName()));
    
    //Add it to main vertical folder
    getVerticalFolder().addFolder(tasks, "Tasks", 
        ResourceManager.getImage("Tasks.png"), "VerticalFolder.clazora.tooltip");
    
    //Set renderer images
    LabelBasedTreeCellRenderer.setIcon("Epic", "epic.png");
    LabelBasedTreeCellRenderer.setIcon("Story", "story.png");
    LabelBasedTreeCellRenderer.setIcon("Task", "task.png");
    tasks.getTree().setTreeCellRenderer(new LabelBasedTreeCellRenderer());
    
    return tasks;
  }


	/**
	 * This method loads the main menu bar.
	 * @return the main menu bar
	 * @see net.renlenix.glideui.menu.EmptyMainMenuBar
	 */
  @Override
  protected JMenuBar loadMainMenuBar() 
  {
  	return new MainMenuBar();
  }
  
  /**
   * Show dialog with tasks past due date.
   */
  public static void showLateTasksDialog()
  {
    // now is read once, so every task is compared against the same instant.
    Date now = new Date();
    try 
    {
      List<Task> lateTasks = Lister.getElementsByFilter(Task.getAllTasks(), t -> t.getDueDate().getTime() < now.getTime() && (t.getState() == null || !t.getState().getName().equals("Done")));
      // When no task is late, no dialog is shown.
      if(!lateTasks.isEmpty())
      {
        //Order by due date.
        lateTasks = Lister.getElementsByComparison(lateTasks, (a,b) -> b.getDueDate().compareTo(a.getDueDate()));
        
        //Construct panel
        JPanel panel = new JPanel(new BorderLayout());
        
        //Add title label.
        JLabel label = new JLabel(MultiMessages.get("ClazoraGui.latepanel.title")); //$NON-NLS-1$
        label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        panel.add(label, BorderLayout.NORTH);
        JList<Task> list = new JList<>();
        panel.add(list, BorderLayout.CENTER);
        
        // Tasks are added in sorted order, and the list shows them in that order.
        DefaultListModel<Task> listModel = new DefaultListModel<>();
        for(Task task : lateTasks)
        {
          listModel.addElement(task);
        }
        //Set list model
        list.setModel(listModel);
        
        //Show dialog
        SwingUtils.showInformPanelDialog(null, "ClazoraGui.latepanel", panel);
      }
    } 
    catch (GException e) 
    {
      e.printStackTrace();
    }
  }
}
