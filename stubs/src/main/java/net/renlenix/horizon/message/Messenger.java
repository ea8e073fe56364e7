// Stand-in for the maker's horizon library: delivers messages to whoever listens.
package net.renlenix.horizon.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Messenger
{
   public interface Listener
   {
      void messageReceived(Object source, String message, Object data);
   }

   private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

   private Messenger()
   {
   }

   public static void addListener(Listener listener)
   {
      LISTENERS.add(listener);
   }

   public static void sendMessage(Object source, String message, Object data)
   {
      for (Listener listener : LISTENERS)
      {
         listener.messageReceived(source, message, data);
      }
   }
}
