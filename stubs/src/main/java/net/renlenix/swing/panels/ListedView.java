// Stand-in for the maker's swing library: a scrollable list of components, one row each.
package net.renlenix.swing.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ListedView extends JScrollPane
{
   private final JPanel rows = new JPanel(new GridLayout(0, 1));
   private int elementHeight = 30;

   public ListedView()
   {
      JPanel top = new JPanel(new BorderLayout());
      top.add(rows, BorderLayout.NORTH);
      setViewportView(top);
   }

   public void setElementHeight(int elementHeight)
   {
      this.elementHeight = elementHeight;
   }

   public void setContent(List<? extends Component> content)
   {
      rows.removeAll();
      for (Component component : content)
      {
         component.setPreferredSize(new Dimension(component.getPreferredSize().width, elementHeight));
         rows.add(component);
      }
      rows.revalidate();
      rows.repaint();
   }
}
