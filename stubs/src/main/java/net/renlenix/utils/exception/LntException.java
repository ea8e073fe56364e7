// Stand-in for the maker's utils library: an error that reports itself when created.
package net.renlenix.utils.exception;

public class LntException extends RuntimeException
{
   public LntException(String message, Throwable cause)
   {
      super(message, cause);
      printStackTrace();
   }
}
