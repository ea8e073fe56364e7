/*
 * Lays out one task as five labels in a single grid row, in this order: title, type name, state,
 * assignee and due date. The due date uses the default locale's default date style.
 */
package net.renlenix.clazora.gui.tasks;

import java.awt.GridLayout;
import java.text.DateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.clazora.data.Task;

/**
 * One row of the task list: title, type, state, assignee and due date.
 */
public class TaskInfoPanel extends JPanel
{
   public TaskInfoPanel(Task task)
   {
      super(new GridLayout(1, 5));
      add(new JLabel(task.getTitle()));
      add(new JLabel(task.getSimpleName()));
      // String.valueOf shows the state through its toString, and shows the text "null" when there
      // is no state.
      add(new JLabel(String.valueOf(task.getState())));
      add(new JLabel(task.getAssignee()));
      add(new JLabel(DateFormat.getDateInstance().format(task.getDueDate())));
   }
}
