package net.renlenix.clazora.gui.tasks;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.clazora.data.Task;
import net.renlenix.swing.panels.ListedView;

/**
 * The Class TasksContentView. A ListedView with Task information.
 */
public class TasksContentView extends ListedView
{

	/**
	 * Updates the content.
	 */
	public void updateContent(List<Task> list)
	{
	    // Each row is 60 high. There is one TaskInfoPanel per task, in list order, and an empty
	    // list gives an empty panel list.
	    setElementHeight(60);
	    List<TaskInfoPanel> panelsList = new LinkedList<TaskInfoPanel>();
	    for(Task task : list)
	    {
	      panelsList.add(new TaskInfoPanel(task));
	    }
	    setContent(panelsList);
	}
}
