/*
 * Checks that App.main prints "Hello World!" by swapping System.out for a buffer and restoring it
 * in finally, even if main throws; trim drops the line separator.
 */
package net.renlenix.clazora;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AppTest
{
   @Test
   public void mainPrintsGreeting()
   {
      PrintStream out = System.out;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      System.setOut(new PrintStream(buffer, true));
      try
      {
         App.main(new String[0]);
      }
      finally
      {
         System.setOut(out);
      }
      assertEquals("Hello World!", buffer.toString().trim());
   }
}
