// Stand-in for the maker's glide library: the error of a graph operation.
package net.renlenix.glide;

public class GException extends Exception
{
   public GException(String message)
   {
      super(message);
   }

   public GException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
