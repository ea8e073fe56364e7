// Stand-in for the maker's glideui library: a tree of elements that creates, removes and edits them.
package net.renlenix.glideui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import net.renlenix.glide.Element;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glideui.pageelements.GliderPage;
import net.renlenix.horizon.message.Messenger;

public class GliderTree extends JScrollPane implements TreeModel
{
   private final ParentElement root;
   private final JTree tree;
   private final List<TreeModelListener> listeners = new ArrayList<>();

   public GliderTree(ParentElement root)
   {
      this.root = root;
      tree = new JTree(this);
      setViewportView(tree);
      tree.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mousePressed(MouseEvent e)
         {
            mouseReleased(e);
         }

         @Override
         public void mouseReleased(MouseEvent e)
         {
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if (e.isPopupTrigger() && (path != null))
            {
               showPopup(path, e);
            }
         }

         @Override
         public void mouseClicked(MouseEvent e)
         {
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if ((e.getClickCount() == 2) && (path != null)
                  && (path.getLastPathComponent() instanceof GlideElement))
            {
               openPage((GlideElement) path.getLastPathComponent());
            }
         }
      });
      Messenger.addListener((source, message, data) -> SwingUtilities.invokeLater(this::refresh));
   }

   public void setTreeCellRenderer(TreeCellRenderer renderer)
   {
      tree.setCellRenderer(renderer);
   }

   private void showPopup(TreePath path, MouseEvent e)
   {
      Object element = path.getLastPathComponent();
      JPopupMenu popup = new JPopupMenu();
      if (element instanceof ParentElement)
      {
         for (PossibleChild child : ((ParentElement) element).getPossibleChildren())
         {
            JMenuItem item = new JMenuItem("New " + child.getSimpleName());
            item.addActionListener(a -> create(path, child));
            popup.add(item);
         }
      }
      if (element instanceof Entity)
      {
         JMenuItem item = new JMenuItem("Remove");
         item.addActionListener(a -> remove((Entity) element));
         popup.add(item);
      }
      popup.show(tree, e.getX(), e.getY());
   }

   private void create(TreePath path, PossibleChild child)
   {
      GlideElement instance = child.createInstance();
      Object parent = path.getLastPathComponent();
      try
      {
         if ((instance != null) && (parent instanceof Entity))
         {
            instance.getGlider().createRelation((Entity) parent, instance,
                  ((ParentElement) parent).getChildrenLinkName(child.getCreationClass()));
         }
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
      refresh();
      tree.expandPath(path);
   }

   private void remove(Entity element)
   {
      try
      {
         element.getGlider().removeEntity(element);
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
      refresh();
   }

   private void openPage(GlideElement element)
   {
      GliderPage page = new GliderPage(element);
      if (JOptionPane.showConfirmDialog(tree, page, element.getName(),
            JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
      {
         page.save();
         refresh();
      }
   }

   private void refresh()
   {
      TreePath rootPath = new TreePath(root);
      Enumeration<TreePath> open = tree.getExpandedDescendants(rootPath);
      List<TreePath> expanded = (open == null) ? new ArrayList<>() : Collections.list(open);
      for (TreeModelListener listener : listeners)
      {
         listener.treeStructureChanged(new TreeModelEvent(this, rootPath));
      }
      expanded.forEach(tree::expandPath);
   }

   private static List<Element> children(Object node)
   {
      try
      {
         return (node instanceof ParentElement) ? ((ParentElement) node).getChildren()
               : new ArrayList<>();
      }
      catch (GException e)
      {
         e.printStackTrace();
         return new ArrayList<>();
      }
   }

   @Override
   public Object getRoot()
   {
      return root;
   }

   @Override
   public Object getChild(Object parent, int index)
   {
      return children(parent).get(index);
   }

   @Override
   public int getChildCount(Object parent)
   {
      return children(parent).size();
   }

   @Override
   public boolean isLeaf(Object node)
   {
      return getChildCount(node) == 0;
   }

   @Override
   public void valueForPathChanged(TreePath path, Object newValue)
   {
   }

   @Override
   public int getIndexOfChild(Object parent, Object child)
   {
      return children(parent).indexOf(child);
   }

   @Override
   public void addTreeModelListener(TreeModelListener listener)
   {
      listeners.add(listener);
   }

   @Override
   public void removeTreeModelListener(TreeModelListener listener)
   {
      listeners.remove(listener);
   }
}
