// Stand-in for the maker's glideui library: the open database, a glider kept in a file.
package net.renlenix.glideui.bdd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;

public final class Bdd
{
   private static Glider glider;
   private static File file;

   private Bdd()
   {
   }

   public static void open(String path) throws GException
   {
      File newFile = new File(path);
      if (!newFile.exists())
      {
         glider = new Glider();
         file = newFile;
         return;
      }
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(newFile)))
      {
         glider = (Glider) in.readObject();
         file = newFile;
      }
      catch (IOException | ClassNotFoundException | ClassCastException e)
      {
         throw new GException("Cannot open database " + path, e);
      }
   }

   public static Glider getGlider()
   {
      return glider;
   }

   public static void save()
   {
      try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
      {
         out.writeObject(glider);
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }
}
