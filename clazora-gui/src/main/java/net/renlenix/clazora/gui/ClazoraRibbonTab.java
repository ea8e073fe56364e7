/*
 * Builds the Clazora ribbon tab and adds itself to the given ribbon in its constructor, so
 * creating the tab is all it takes to show it. "All tasks" reloads every task into the shared
 * content view. "Late tasks" opens the late-task dialog through ClazoraGui.
 */
package net.renlenix.clazora.gui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.renlenix.clazora.data.Task;
import net.renlenix.clazora.gui.tasks.TasksContentView;
import net.renlenix.glide.GException;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.utils.MultiMessages;

/**
 * The Clazora tab of the ribbon: shows all tasks in the content view, or the late tasks.
 */
public class ClazoraRibbonTab extends JPanel
{
   public ClazoraRibbonTab(GliderRibbon ribbon, TasksContentView contentView)
   {
      super(new FlowLayout(FlowLayout.LEFT));
      JButton allTasks = new JButton(MultiMessages.get("ClazoraRibbonTab.alltasks.label"));
      allTasks.addActionListener(e -> {
         try
         {
            // Task.getAllTasks runs before updateContent is called, so if it throws, the view
            // keeps what it already showed and the error goes only to the stack trace.
            contentView.updateContent(Task.getAllTasks());
         }
         catch (GException ex)
         {
            ex.printStackTrace();
         }
      });
      add(allTasks);
      JButton lateTasks = new JButton(MultiMessages.get("ClazoraRibbonTab.latetasks.label"));
      lateTasks.addActionListener(e -> ClazoraGui.showLateTasksDialog());
      add(lateTasks);
      ribbon.addTab(MultiMessages.get("ClazoraRibbonTab.title"), this);
   }
}
