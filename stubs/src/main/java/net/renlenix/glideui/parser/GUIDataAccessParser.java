// Stand-in for the maker's glideui library: reads which fields of each class the GUI shows.
package net.renlenix.glideui.parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GUIDataAccessParser
{
   private static final Map<String, List<String>> FIELDS = new HashMap<>();

   public void load(InputStream in)
   {
      try
      {
         NodeList classes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
               .getElementsByTagName("class");
         for (int i = 0; i < classes.getLength(); i++)
         {
            Element element = (Element) classes.item(i);
            NodeList fields = element.getElementsByTagName("field");
            List<String> names = new ArrayList<>();
            for (int j = 0; j < fields.getLength(); j++)
            {
               names.add(((Element) fields.item(j)).getAttribute("name"));
            }
            FIELDS.put(element.getAttribute("name"), names);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public static List<String> getFields(Class<?> elementClass)
   {
      return FIELDS.getOrDefault(elementClass.getName(), new ArrayList<>());
   }
}
