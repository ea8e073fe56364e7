// Stand-in for the maker's glideui library: edits the fields that dataaccess.xml names.
package net.renlenix.glideui.pageelements;

import java.awt.GridLayout;
import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.renlenix.glide.GlideElement;
import net.renlenix.glideui.parser.GUIDataAccessParser;

public class GliderPage extends JPanel
{
   private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
   private final GlideElement element;
   private final Map<PropertyDescriptor, JTextField> fields = new LinkedHashMap<>();

   public GliderPage(GlideElement element)
   {
      super(new GridLayout(0, 2));
      this.element = element;
      for (String field : GUIDataAccessParser.getFields(element.getClass()))
      {
         try
         {
            PropertyDescriptor property = new PropertyDescriptor(field, element.getClass());
            Object value = property.getReadMethod().invoke(element);
            JTextField text = new JTextField((value instanceof Date) ? dateFormat.format(value)
                  : (value == null) ? "" : value.toString(), 20);
            add(new JLabel(field));
            add(text);
            fields.put(property, text);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
   }

   /**
    * Writes each field back through the element's setter; a date that does not parse is kept.
    */
   public void save()
   {
      for (Map.Entry<PropertyDescriptor, JTextField> field : fields.entrySet())
      {
         try
         {
            String text = field.getValue().getText();
            field.getKey().getWriteMethod().invoke(element,
                  (field.getKey().getPropertyType() == Date.class) ? dateFormat.parse(text) : text);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
   }
}
